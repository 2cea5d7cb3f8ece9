package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The table of contents of a video or audio title from its stream endpoint.
 */
@Serializable
data class MediaTableOfContentsResponse(
    @SerialName("table_of_contents")
    val tableOfContents: List<MediaTableOfContentsItemDto> = emptyList(),
)
