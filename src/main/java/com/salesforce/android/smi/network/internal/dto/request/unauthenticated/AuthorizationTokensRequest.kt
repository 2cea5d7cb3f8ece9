/*
 * Shared by token request bodies such as UserVerificationAuthTokenRequest, which add their own
 * fields to these four.
 */
package com.salesforce.android.smi.network.internal.dto.request.unauthenticated

/** What every access token request names: the org, deployment and device. */
internal interface AuthorizationTokensRequest {
    val orgId: String
    val developerName: String
    val deviceId: String
    val capabilitiesVersion: String
}
