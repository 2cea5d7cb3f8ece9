/*
 * Four non-null strings that fulfil AuthorizationTokensRequest's properties; a generated Moshi
 * adapter converts it to and from JSON.
 */
package com.salesforce.android.smi.network.internal.dto.request.unauthenticated

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UnauthenticatedTokenRequest(
    override val orgId: String,
    override val developerName: String,
    override val deviceId: String,
    override val capabilitiesVersion: String,
) : AuthorizationTokensRequest
