/*
 * Holds one interaction record; only misoId and misoInteractionType are required, and the other
 * fields default to null or an empty list.
 */
package oreilly.queue.search.kotlin.domain.model

data class SearchInteractionModel(
        val anonymousId: String? = null,
        val misoId: String,
        val productIds: List<String> = emptyList(),
        val misoInteractionType: InteractionType,
        val userId: String? = null,
        val search: InteractionSearchFieldModel? = null
)
