/*
 * Serializable publisher entry whose name defaults to null when absent.
 */
package oreilly.queue.recommendations.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublisherDto(
    @SerialName("name")
    val name: String? = null
)
