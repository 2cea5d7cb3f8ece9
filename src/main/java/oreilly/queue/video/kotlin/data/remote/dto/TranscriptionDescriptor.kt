/*
 * Holds transcription lines as a kotlinx-serializable list.
 */
package oreilly.queue.video.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * The serialized field name is "lines".
 */
@Serializable
data class TranscriptionDescriptor(
    val lines: List<Transcription>
)
