package oreilly.queue.video.kotlin.data.remote.dto

/**
 * The stream endpoint's answer for one video clip; a missing key leaves its field null.
 */
data class VideoClipDto(
    val streamUrl: String? = null,
    val expiresAt: String? = null,
    val duration: Int? = null,
    val ourn: String? = null,
)
