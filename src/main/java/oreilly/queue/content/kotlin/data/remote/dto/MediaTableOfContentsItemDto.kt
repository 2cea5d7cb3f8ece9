/*
 * Describes one media table-of-contents entry decoded from JSON, mapping snake_case keys to
 * properties.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A missing depth key decodes as 1. Order is never read from or written to JSON, so it stays 0
 * until set after decoding.
 */
@Serializable
data class MediaTableOfContentsItemDto(
    val ourn: String?,
    @SerialName("reference_id") val referenceId: String?,
    @SerialName("streaming_url") val streamingUrl: String?,
    val title: String?,
    val depth: Int? = 1,
    val duration: Int?,
    @Transient var order: Int = 0,
)
