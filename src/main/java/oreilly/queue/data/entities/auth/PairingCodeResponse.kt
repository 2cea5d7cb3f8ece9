/*
 * Holds a pairing-code reply decoded with kotlinx.serialization, mapping snake_case JSON keys such
 * as user_id and expires_in to camelCase properties through SerialName.
 */
package oreilly.queue.data.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to an empty string, zero or a
 * null jwt.
 */
@Serializable
data class PairingCodeResponse(
    var jwt: AuthenticationResponse? = null,
    @SerialName("user_id")
    var userId: String = "",
    var code: String = "",
    @SerialName("device_id")
    var deviceId: String = "",
    var status: String = "",
    @SerialName("attempts_remaining")
    var remainingAttempts: Long = 0,
    @SerialName("expires_in")
    var expiresIn: Long = 0,
    @SerialName("created_time")
    var createdTime: String = "",
    @SerialName("last_modified_time")
    var lastModifiedTime: String = "",
)
