/*
 * Serializable payload that holds optional search keywords, with keywords defaulting to null.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class InteractionSearchFieldDto(
    val keywords: String? = null
)
