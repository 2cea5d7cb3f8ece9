/*
 * Declares Retrofit endpoints for sign-in, identity-provider lookup, social login, OpenID code
 * exchange, JWKS keys, JWT refresh, device pairing, profile and password reset. Suspend methods
 * return Response, so callers check the status and body themselves. getJwksLegacy and
 * getProfileDetails return a Call, which the caller must execute or enqueue. Request bodies are
 * mostly string maps whose keys the caller supplies.
 */
package oreilly.queue.data.sources.remote.auth.data.repository

import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwks
import oreilly.queue.data.entities.auth.PairingCodeResponse
import oreilly.queue.data.entities.auth.UserProfile
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthenticationServiceV2 {
    @GET("api/v1/auth/social-providers/")
    suspend fun getSocialProviders(): Response<Map<String, String>>

    @POST("api/m/v2/auth/lookup/")
    suspend fun lookupIdpSignOn(
        @Body request: Map<String, String>
    ): Response<IdpLookupResponse>

    @POST("api/v1/auth/login/")
    suspend fun authenticate(
        @Body credentials: Map<String, String>
    ): Response<AuthenticationResponse>

    @GET("api/v1/auth/partial-social-user/")
    suspend fun lookupPartialSocialUser(
        @Query("partial_token") partialToken: String
    ): Response<Unit>

    /**
     * Sent as multipart form parts, each value wrapped in a RequestBody by the caller; the path
     * starts with a slash, so Retrofit resolves it from the host root instead of appending it to
     * any path in the base URL.
     */
    @Multipart
    @POST("/api/v1/auth/openid/token/")
    suspend fun exchangeCodeForJwt(
        @Part("client_id") clientId: RequestBody,
        @Part("client_secret") clientSecret: RequestBody,
        @Part("code") code: RequestBody,
        @Part("redirect_uri") redicrectUri: RequestBody,
        @Part("grant_type") grantType: RequestBody,
    ): Response<AuthenticationResponse>

    /**
     * Same JWKS endpoint as getJwks below, but as a Call for code that is not running in a
     * coroutine.
     */
    @GET("api/v1/auth/openid/jwks/")
    fun getJwksLegacy(): Call<Jwks>

    @GET("api/v1/auth/openid/jwks/")
    suspend fun getJwks(): Response<Jwks>

    @POST("api/v1/auth/refresh-jwt/")
    suspend fun refreshJwt(
        @Body refreshToken: Map<String, String>
    ): Response<AuthenticationResponse>

    /**
     * PUT keyed by the device identifier; the reply has no body, so only the status code tells the
     * caller the outcome.
     */
    @PUT("api/v2/devices/{device-uuid}/")
    suspend fun requestPairingCode(
        @Path("device-uuid") uniqueDeviceId: String,
        @Body deviceDetails: Map<String, String>
    ): Response<Unit>

    /**
     * Uses the same device identifier as requestPairingCode, sends the code in the map body and
     * parses the reply as PairingCodeResponse.
     */
    @PATCH("api/v2/pairing-codes/{device-uuid}/")
    suspend fun validatePairingCode(
        @Path("device-uuid") uniqueDeviceId: String,
        @Body pairingCode: Map<String, String>
    ): Response<PairingCodeResponse>

    @GET("api/v2/me/")
    fun getProfileDetails(): Call<UserProfile>

    @POST("api/v1/auth/password-reset/")
    suspend fun requestPasswordReset(
        @Body details: Map<String, String>
    ): Response<Unit>

    @POST("api/v1/auth/password-reset/confirmation/")
    suspend fun completePasswordReset(
        @Body details: Map<String, String>
    ): Response<Unit>
}
