/*
 * Carries the optional keyword text of a search interaction, null by default.
 */
package oreilly.queue.search.kotlin.domain.model

data class InteractionSearchFieldModel(
    val keywords: String? = null
)
