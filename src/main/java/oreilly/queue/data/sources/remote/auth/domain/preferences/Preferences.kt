package oreilly.queue.data.sources.remote.auth.domain.preferences

/**
 * This interface is in charge of saving the JWT token and refresh tokens for the queue logged in
 * user.
 */
interface Preferences {
    /**
     * Saving overwrites any previously stored token.
     */
    fun saveJwt(jwt: String)
    fun saveRefreshToken(refreshToken: String)

    /**
     * Null means no user token is stored; the interceptor then adds no Authorization header.
     */
    val jwt: String?
    val refreshToken: String?

    val shouldHistoryForceReload: Boolean

    fun disableHistoryForceReload()

    fun deleteJwt()
    fun deleteRefreshToken()

    companion object {
        // Storage keys; changing them orphans values already saved.
        const val KEY_JWT = "jwt"
        const val KEY_REFRESH_TOKEN = "refreshToken"
        const val SHOULD_HISTORY_RELOAD = "shouldHistoryForceReload"
    }
}
