/*
 * Serializable live event topic that nests child topics of its own type, forming a tree.
 */
package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * eventCount is Transient, so serialization skips it and decoding always leaves it 0.
 */
@Serializable
data class LiveEventTopicDto(
    val name: String?,
    val id: String?,
    val slug: String?,
    val baseSlug: String?,
    val level: Int?,
    @Transient val eventCount: Int? = 0,
    val subTopics: List<LiveEventTopicDto>? = emptyList(),
) {
    companion object
}
