/*
 * Serializable record that pairs an id and a language with a transcription descriptor.
 */
package oreilly.queue.video.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedTranscription(
    val id: String,
    val language: String,
    val transcription: TranscriptionDescriptor
)
