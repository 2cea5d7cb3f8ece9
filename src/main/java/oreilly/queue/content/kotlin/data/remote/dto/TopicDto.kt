/*
 * Serializable topic record whose name, slug and uuid all default to null.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopicDto(
    val name: String? = null,
    val slug: String? = null,
    val uuid: String? = null,
)
