/*
 * Manages the stored JWT and refresh token: it clears them, corrupts them on purpose, and
 * exchanges the refresh token through AuthorizationJwtService, writing new tokens back to
 * Preferences.
 */
package oreilly.queue.data.sources.remote.auth.data.repository

import javax.inject.Inject
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.data.sources.remote.auth.domain.repository.AuthorizationJwtRepository

class AuthorizationJwtRepositoryImpl @Inject constructor(
    private val service: AuthorizationJwtService,
    private val preferences: Preferences
) : AuthorizationJwtRepository {

    override fun clearSharedPreferences() {
        preferences.deleteJwt()
        preferences.deleteRefreshToken()
    }

    override fun invalidateJwtToken() {
        // Appending text leaves a non-empty stored value that differs from the issued token.
        preferences.saveJwt(preferences.jwt + "invalid")
    }

    override fun invalidateRefreshToken() {
        preferences.saveRefreshToken("invalid")
    }

    override suspend fun refreshJwt() {
        // With no stored refresh token, the call does nothing and throws nothing.
        preferences.refreshToken?.let { refreshToken ->
            service.refreshJwt(
                mapOf("refresh_token" to refreshToken)
            ).let { response ->
                if (response.isSuccessful && response.body() != null) {
                    // Each token is saved only when present, so a reply lacking one keeps the old
                    // value.
                    response.body()?.run {
                        idToken?.let {
                            preferences.saveJwt(it)
                        }
                    }
                    response.body()?.run {
                        this.refreshToken?.let {
                            preferences.saveRefreshToken(it)
                        }
                    }
                } else {
                    // Any non-2xx status or empty body ends here with both stored tokens
                    // unchanged.
                    throw IllegalStateException("Unable to parse authentication response during JWT exchange")
                }
            }
        }
    }
}
