package oreilly.queue.data.sources.remote.auth.domain.repository

/**
 * This interface will inform the auth that our bearer token is not valid anymore.
 */
interface AuthorizationJwtRepository {
    /**
     * Implementations may throw; the view model treats any failure as a forced sign-off.
     */
    fun invalidateJwtToken()

    fun clearSharedPreferences()

    fun invalidateRefreshToken()

    suspend fun refreshJwt()
}
