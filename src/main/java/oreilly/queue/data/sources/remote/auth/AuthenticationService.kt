/*
 * Declares the Retrofit interface for the auth backend's HTTP endpoints: login, JWT refresh and
 * code exchange, social and identity-provider lookups, password reset, device pairing, signing
 * keys and the user profile. Suspend methods hand coroutine callers a Response directly. The other
 * methods return a Call, which the caller must execute or enqueue. Most request bodies are plain
 * string maps built by helpers such as GrootServiceBodies.
 */
package oreilly.queue.data.sources.remote.auth

import okhttp3.RequestBody
import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwks
import oreilly.queue.data.entities.auth.PairingCodeResponse
import oreilly.queue.data.entities.auth.UserProfile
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

interface AuthenticationService {

    /**
     * Expects the email and password map produced by GrootServiceBodies.createAuthenticationBody.
     */
    @POST("api/v1/auth/login/")
    suspend fun authenticate(@Body requestBody: Map<String, String>): Response<AuthenticationResponse?>

    @GET("api/v1/auth/social-providers/")
    fun getSocialProviders(): Call<Map<String, String>>

    @POST("api/m/v2/auth/lookup/")
    suspend fun lookupIdpSignOn(@Body requestBody: Map<String, String>): Response<IdpLookupResponse?>

    /**
     * Returns no body, so callers can read only the status of the executed call.
     */
    @GET("api/v1/auth/partial-social-user/")
    fun lookupPartialSocialUser(@Query("partial_token") partialToken: String): Call<Void?>

    /**
     * Takes the single refresh_token map produced by createRefreshJwtBody.
     */
    @POST("api/v1/auth/refresh-jwt/")
    suspend fun refreshJwt(@Body requestBody: Map<String, String>): Response<AuthenticationResponse?>

    @POST("api/v1/auth/password-reset/confirmation/")
    fun completePasswordReset(@Body requestBody: Map<String, String>): Call<Void?>

    /**
     * The same device UUID is later the path key when validatePairingCode PATCHes the code.
     */
    @PUT("api/v2/devices/{device-uuid}/")
    fun requestPairingCode(
        @Path("device-uuid") deviceUuid: String,
        @Body requestBody: Map<String, String>
    ): Call<Void?>

    @POST("api/v1/auth/password-reset/")
    fun requestPasswordReset(@Body requestBody: Map<String, String>): Call<Void?>

    @PATCH("api/v2/pairing-codes/{device-uuid}/")
    fun validatePairingCode(
        @Path(value = "device-uuid") deviceUuid: String,
        @Body requestBody: Map<String, String>
    ): Call<PairingCodeResponse?>

    /**
     * Same endpoint as getJwks, exposed as a Call for callers outside coroutines.
     */
    @GET("api/v1/auth/openid/jwks/")
    fun getJwksLegacy(): Call<Jwks?>

    @GET("api/v1/auth/openid/jwks/")
    suspend fun getJwks(): Response<Jwks?>

    @GET("api/v2/me/")
    fun getProfileDetails(): Call<UserProfile?>

    // amazonq-ignore-next-line
  @Multipart
    @POST("/api/v1/auth/openid/token/")
    suspend fun exchangeCodeForJwt(
        @Part("client_id") clientId: RequestBody,
        @Part("client_secret") clientSecret: RequestBody,
        @Part("code") code: RequestBody,
        @Part("redirect_uri") redirect: RequestBody,
        @Part("grant_type") grant: RequestBody
    ) : Response<AuthenticationResponse>
}
