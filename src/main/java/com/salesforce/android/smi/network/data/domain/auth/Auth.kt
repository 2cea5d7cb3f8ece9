/*
 * Holds a session's JWT and refresh token with claims read from the JWT payload. parseJwt does the
 * reading, and isExpired compares the expiry with the clock.
 */
package com.salesforce.android.smi.network.data.domain.auth

import android.util.Base64
import org.json.JSONObject

/** The access token of a conversation session and what its JWT claims. */
data class Auth(
    val rawJwt: String,
    val refreshToken: String,
    val claims: Claims,
    val lastEventId: String = "0",
    val isAuthenticated: Boolean = false,
) {
    data class Claims(val subject: String?, val issuedAt: Long, val expiresAt: Long)

    /**
     * An exp of 0, meaning missing or unreadable, never counts as expired; for example, exp 100
     * with the clock at 200 seconds is expired.
     */
    val isExpired: Boolean get() = claims.expiresAt in 1..(System.currentTimeMillis() / 1000)

    companion object {
        fun parseJwt(
            jwt: String,
            refreshToken: String,
            lastEventId: String = "0",
            isAuthenticated: Boolean = false,
        ): Auth {
            // The payload is the second dot-separated part, decoded as unpadded URL-safe base64; a
            // missing part or bad JSON gives a null payload rather than an error.
            val payload = jwt.split('.').getOrNull(1)?.let {
                runCatching {
                    JSONObject(String(Base64.decode(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
                }.getOrNull()
            }
            // With no payload, or a missing field, an empty sub becomes null and iat and exp
            // become 0.
            val claims = Claims(
                subject = payload?.optString("sub")?.takeIf { it.isNotEmpty() },
                issuedAt = payload?.optLong("iat") ?: 0L,
                expiresAt = payload?.optLong("exp") ?: 0L,
            )
            return Auth(jwt, refreshToken, claims, lastEventId, isAuthenticated)
        }
    }
}
