/*
 * Serializable remote payload that pairs a video clip id with its localized transcriptions.
 */
package oreilly.queue.video.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VideoClipModel(
    val id: String,
    val transcriptions: List<LocalizedTranscription>,
)
