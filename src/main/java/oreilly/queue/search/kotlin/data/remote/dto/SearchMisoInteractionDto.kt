/*
 * Holds one interaction record with its ids, product ids, type and optional search details, mapped
 * to snake_case JSON keys.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when keys are missing; userId is private, so callers can only set
 * it through the constructor.
 */
@Serializable
data class SearchMisoInteractionDto(
    @SerialName("anonymous_id") val anonymousId: String? = null,
    @SerialName("miso_id") val misoId: String = "",
    @SerialName("product_ids") val productIds: List<String> = listOf(),
    @SerialName("type") val misoInteractionType: String = "",
    @SerialName("user_id") private val userId: String? = null,
    @SerialName("search") val search: InteractionSearchFieldDto? = null,
)
