/*
 * Pairs a token string with its type; JWT is the only type.
 */
package com.salesforce.android.smi.network.api.auth

/** A token that verifies the app's user to the messaging service. */
data class UserVerificationToken(
    val type: UserVerificationType,
    val token: String,
) {
    enum class UserVerificationType { JWT }
}
