/*
 * Serializable list of topic strings; a missing topics field decodes as an empty list.
 */
package oreilly.queue.recommendations.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationTopicDto(
	val topics: List<String> = emptyList()
)
