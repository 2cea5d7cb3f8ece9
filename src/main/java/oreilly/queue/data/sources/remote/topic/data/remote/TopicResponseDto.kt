/*
 * Serializable topic payload returned by TopicApi; slug may be null.
 */
package oreilly.queue.data.sources.remote.topic.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TopicResponseDto(
    val id: String,
    val name: String,
    val slug: String?
)
