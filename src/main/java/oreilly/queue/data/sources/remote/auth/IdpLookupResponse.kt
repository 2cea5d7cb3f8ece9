/*
 * Holds the response to an identity-provider lookup. Each field has a default, so a field missing
 * from the JSON leaves an empty list or false.
 */
package oreilly.queue.data.sources.remote.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdpLookupResponse(

    @SerialName("identity_providers")
    var identityProviders: List<IdentityProvider> = emptyList(),

    @SerialName("pairing_code_required_for_user")
    var pairingCodeRequiredForUser: Boolean = false,

    @SerialName("password_login_allowed")
    var passwordLoginAllowed: Boolean = false,
)
