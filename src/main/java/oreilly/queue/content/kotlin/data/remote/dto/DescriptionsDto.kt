/*
 * Holds a description as HTML and as plain text, keyed by MIME type in JSON; a missing key is read
 * as an empty string.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DescriptionsDto(
    @SerialName("text/html")
    val html: String = "",
    @SerialName("text/plain")
    val plain: String = ""
)
