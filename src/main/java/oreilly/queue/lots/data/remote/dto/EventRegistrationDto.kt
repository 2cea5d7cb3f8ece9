/*
 * Holds an event's registration state, decoded by kotlinx.serialization. The JSON keys isCancelled
 * and lastModified are mapped onto renamed properties, and every field is nullable.
 */
package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventRegistrationDto(
    val status: String?,
    @SerialName("isCancelled") val isCanceled: Boolean?,
    val isOpen: Boolean?,
    val hasWaitlist: Boolean?,
    @SerialName("lastModified") val lastModifiedTime: String?
)
