/*
 * OkHttp authenticator that refreshes the JWT from the stored refresh token and retries the
 * rejected request with the new bearer token. Refresh runs inside a ConcurrentActionHandler. A
 * missing refresh token or a 4xx refresh reply raises LogoutException.
 */
package oreilly.queue.data.sources.remote.auth.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.utils.ConcurrentActionHandler

@Singleton
class OrmAuthenticator @Inject constructor(
    private val preferences: Preferences,
    private val authorizationJwtRepository: AuthorizationJwtService
) : Authenticator {
    private val concurrencyHandler = ConcurrentActionHandler()

    /**
     * OkHttp calls this synchronously, so runBlocking bridges to the suspend refresh call;
     * returning null stops the retries.
     */
    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        // The count includes the current response, so a value of 3 means two earlier responses
        // already came back in this chain.
        if (response.responseCount >= 3) {
            return@runBlocking null // After 3 attempts in the response chain, give up.
        }

        concurrencyHandler.execute {
            val refreshToken = preferences.refreshToken ?: throw LogoutException("Signing Out")
            val refreshJwtResponse =
                authorizationJwtRepository.refreshJwt(mapOf("refresh_token" to refreshToken)) ?: throw LogoutException(
                    "Signing Out"
                )
            // If http 4xx, force logout
            if (refreshJwtResponse.code() in 400..499) {
                throw LogoutException("Signing Out")
            }

            // After a 5xx reply the body is null, so nothing is saved and the retry reuses the old
            // JWT.
            val authResponse = refreshJwtResponse.body()

            authResponse?.idToken?.let { newToken ->
                preferences.saveJwt(newToken)
            }
            authResponse?.refreshToken?.let { newRefreshToken ->
                preferences.saveRefreshToken(newRefreshToken)
            }
        }

        // Reads the token after the block, so the retry uses whatever JWT is stored now.
        return@runBlocking response.request.newBuilder()
            .header("Authorization", "Bearer ${preferences.jwt}")
            .build()
    }
}
