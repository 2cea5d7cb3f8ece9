package oreilly.queue.data.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tokens the sign-in and JWT refresh calls return; keys as AuthenticationResponseTypeAdapter
 * reads and writes them.
 */
@Serializable
data class AuthenticationResponse(
    @SerialName("id_token")
    var idToken: String? = null,
    @SerialName("refresh_token")
    var refreshToken: String? = null,
    @SerialName("logged_in")
    var loggedIn: Boolean? = null,
    @SerialName("redirect_uri")
    var redirectUri: String? = null,
    var uuid: String? = null,
) {
    /** A copy without the tokens, fit for logging. */
    fun redact(): AuthenticationResponse = copy(idToken = null, refreshToken = null)
}
