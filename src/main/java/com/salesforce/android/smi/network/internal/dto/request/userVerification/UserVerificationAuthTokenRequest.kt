/*
 * Body of a token request for a verified user: the four shared identifiers plus the verification
 * type and customer identity token. No field has a default, so Moshi's generated adapter treats
 * every field as required when reading.
 */
package com.salesforce.android.smi.network.internal.dto.request.userVerification

import com.salesforce.android.smi.network.api.auth.UserVerificationToken
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.AuthorizationTokensRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVerificationAuthTokenRequest(
    override val orgId: String,
    override val developerName: String,
    override val deviceId: String,
    override val capabilitiesVersion: String,
    val userVerificationType: UserVerificationToken.UserVerificationType,
    val customerIdentityToken: String,
) : AuthorizationTokensRequest
