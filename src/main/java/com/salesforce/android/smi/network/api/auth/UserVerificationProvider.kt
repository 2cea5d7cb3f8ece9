/*
 * Interface the app implements to hand back a verification token, told by ChallengeReason why one
 * is asked for.
 */
package com.salesforce.android.smi.network.api.auth

/** Supplies a [UserVerificationToken] when the service asks for one. */
interface UserVerificationProvider {
    suspend fun userVerificationChallenge(reason: ChallengeReason): UserVerificationToken

    enum class ChallengeReason { INITIAL, REFRESH, EXPIRED, MALFORMED }
}
