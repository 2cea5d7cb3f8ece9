/*
 * Serializable topic record; every field is nullable with a null default.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopicPayloadDto(
    val uuid: String? = null,
    val slug: String? = null,
    val name: String? = null,
    val score: Float? = null,
)
