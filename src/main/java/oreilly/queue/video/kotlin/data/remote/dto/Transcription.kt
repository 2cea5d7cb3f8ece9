/*
 * Serializable holder for a transcription's text.
 */
package oreilly.queue.video.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class Transcription(
    val text: String
)
