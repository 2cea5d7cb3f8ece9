/*
 * Serializable list of recommended items; the recommendations field has no default, so decoding
 * requires it.
 */
package oreilly.queue.recommendations.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationsDto(
	val recommendations: List<RecommendedItemDto>
)
