/*
 * Both members are non-null strings that every implementer must supply.
 */
package com.salesforce.android.smi.network.internal.dto.response

/** The access token the service grants, and the id of the last event it has for it. */
interface AuthorizationTokenResponse {
    val accessToken: String
    val lastEventId: String
}
