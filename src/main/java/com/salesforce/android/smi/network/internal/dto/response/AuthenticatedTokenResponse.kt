/*
 * Holds the access token and last event id from an authenticated token response.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticatedTokenResponse constructor(
    override val accessToken: String,
    override val lastEventId: String
) : AuthorizationTokenResponse
