/*
 * Calls the authentication and user HTTP services and turns their Retrofit responses into a User,
 * tokens or localized error text. Both services are taken from the application's service store
 * once, at construction. Shared state lives on the application object: a successful email or
 * pairing code sign-in writes the token response onto application.user and returns that same User.
 * Sign-in failures throw exceptions whose message is a resource string that getErrorFromJson picks
 * from the server's error JSON. The key lookups and the single sign-on lookup return null instead
 * of throwing.
 */
package oreilly.queue.data.sources.remote.user

import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quadalor.queue.R
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import oreilly.queue.QueueApplication
import oreilly.queue.Secrets
import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwks
import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.remote.auth.AuthenticationService
import oreilly.queue.data.sources.remote.auth.GrootServiceBodies
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse
import oreilly.queue.data.sources.remote.auth.UserService
import oreilly.queue.grootClientId
import oreilly.queue.grootClientSecret
import oreilly.queue.logging.AppLogger
import org.json.JSONObject
import retrofit2.Response

private const val AUTHORIZATION_CODE = "authorization_code"

private const val PAIRED_KEY = "paired"

open class RemoteUserSource : IRemoteUserSource {
    var application: QueueApplication
    private val authenticationService: AuthenticationService
    private val userService: UserService

    constructor(application: QueueApplication) {
        this.application = application
        // Resolved once and reused by every call below, except pairing code validation, which asks
        // the service store again.
        authenticationService = this.application.serviceStore.getAuthenticationService()
        userService = this.application.serviceStore.getUserService()
    }

    /**
     * Sends the client id, client secret, code, redirect URI and grant type as separate text/plain
     * parts and returns the parsed token response without storing it. A non-2xx status or an empty
     * body throws IllegalStateException.
     */
    override suspend fun executeCodeExchange(code: String): AuthenticationResponse {
        AppLogger.d(TAG, "executeCodeExchange")

        val MEDIA_TYPE_TEXT: MediaType? = "text/plain".toMediaTypeOrNull()

        val clientId = Secrets().grootClientId
        val clientSecret = Secrets().grootClientSecret

        val clientIdRequestBody =
            RequestBody.create(MEDIA_TYPE_TEXT, clientId)
        val clientSecretRequestBody =
            RequestBody.create(
                MEDIA_TYPE_TEXT,
                clientSecret,
            )
        val codeRequestBody = RequestBody.create(MEDIA_TYPE_TEXT, code)
        // Under the OAuth authorization code grant, this must match the redirect URI of the
        // authorization request that produced the code, or the token endpoint rejects the
        // exchange.
        val redirectUriRequestBody =
            RequestBody.create(MEDIA_TYPE_TEXT, "oreilly://oauth/complete")
        val grantTypeRequestBody =
            RequestBody.create(MEDIA_TYPE_TEXT, AUTHORIZATION_CODE)

        val response =
            authenticationService.exchangeCodeForJwt(
                clientIdRequestBody,
                clientSecretRequestBody,
                codeRequestBody,
                redirectUriRequestBody,
                grantTypeRequestBody,
            )
        // Requiring a non-null body as well as a 2xx status turns an empty success into a failure
        // and keeps the !! below from throwing.
        when (response.isSuccessful && response.body() != null) {
            true -> return response.body()!!
            else -> throw IllegalStateException("Code exchange request for jwt failed")
        }
    }


    /**
     * Returns the first key in the fetched key set whose kid equals the JWT's key id. For keys
     * with kids A and B and a JWT key id of B, the second key comes back. A non-2xx response and a
     * missing kid both give null.
     */
    override suspend fun fetchJwk(jwt: Jwt): Jwks.Jwk? {
        val response = authenticationService.getJwks()
        var jwk: Jwks.Jwk? = null

        if (!response.isSuccessful) return null

        val jwks = response.body() as Jwks
        for (currentJwk in jwks.keys) {
            if (currentJwk.kid == jwt.keyId) {
                jwk = currentJwk
                break
            }
        }
        return jwk
    }

    /**
     * Runs the request through execute() and returns the provider map from the body, throwing on a
     * non-2xx status or a missing body.
     */
    override suspend fun fetchSocialProviders(): Map<String, String> {
        val response = authenticationService.getSocialProviders().execute()
        if (!response.isSuccessful || response.body() == null) {
            throw Exception("Failed to fetch social auth providers")
        }

        return response.body()!!
    }

    /**
     * Only a 401 returns null, which lets callers tell an unauthorized session apart from other
     * failures. Any other non-2xx status or empty body sends a local user_details_errored
     * broadcast before throwing, so receivers in this process hear of it even if the exception is
     * caught.
     */
    override suspend fun fetchUserDetails(): User? {
        AppLogger.d(TAG, "fetchUserDetails")
        val response = userService.getUser()
        return when (response.code()) {
            401 -> {
                AppLogger.d(TAG, "fetchUserDetails - " + response.code())
                return null
            }
            else -> {
                if (!response.isSuccessful || (response.body() == null)) {
                    AppLogger.d("RemoteUserSource", "failed to fetch user details")
                    val intent = Intent("user_details_errored")
                    LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
                    throw IllegalStateException("Failed to parse user details response")
                }
                return response.body()
            }
        }
    }

    /**
     * Starts from the generic pairing error and replaces it with getErrorFromJson's choice only
     * when the error body passes Strings.validate.
     */
    private fun determinePairingCodeError(errorString: String?): String {
        var error =
            application.resources.getString(R.string.pairing_code_generic_error_message)

        if (Strings.validate(errorString)) {
            val errorJson = JSONObject(errorString)
            try {
                error = getErrorFromJson(errorJson)
            } catch (e: IOException) {
            }
        }
        return error
    }

    /**
     * Uses the same mapping as the pairing variant, but when the body fails Strings.validate it
     * falls back to the general login error.
     */
    private fun determineUserPassError(errorString: String?): String {
        var error: String

        if (Strings.validate(errorString)) {
            val errorJson = JSONObject(errorString)
            error = getErrorFromJson(errorJson)
        } else {
            error =
                application.resources.getString(R.string.login_error_general)
        }
        return error
    }

    /**
     * Maps the server's error JSON to a localized message, checking a detail field before a
     * credentials field. An unknown, failing or absent value gives the general login error. For
     * example, {"detail": "no_free_seats"} gives the no free seats message and {"credentials":
     * "invalid_credentials"} gives the invalid credentials message. A body with both fields is
     * decided by detail alone.
     */
    private fun getErrorFromJson(errorJson: JSONObject): String {
        var error: String
        val resources = application.resources

        if (errorJson.has("detail")) {
            val errorMessage = errorJson.getString("detail")
            if (Strings.validate(*arrayOf(errorMessage))) {
                error =
                    when (errorMessage) {
                        "no_free_seats" ->
                            resources.getString(R.string.login_error_no_free_seats)
                        "Not found." -> {
                            when (application.isTv()) {
                                true ->
                                    resources.getString(
                                        R.string.tv_login_pairing_incorrect,
                                    )
                                else ->
                                    resources.getString(R.string.pairing_code_invalid_error_message)
                            }
                        }
                        "password_login_not_allowed" ->
                            resources.getString(R.string.password_not_allowed_error_message)

                        else ->
                            resources.getString(R.string.login_error_general)
                    }
            } else {
                error = resources.getString(R.string.login_error_general)
            }
        } else if (errorJson.has("credentials")) {
            val errorMessage = errorJson.getString("credentials")
            if (Strings.validate(*arrayOf(errorMessage))) {
                when {
                    errorMessage == "invalid_credentials" -> {
                        error =
                            resources.getString(R.string.login_error_invalid_credentials)
                    }
                    else -> {
                        error = resources.getString(R.string.login_error_general)
                    }
                }
            } else {
                error = resources.getString(R.string.login_error_general)
            }
        } else {
            error = resources.getString(R.string.login_error_general)
        }

        return error
    }

    /**
     * On success the token response is stored on the shared application.user and that same User is
     * returned, so every holder of it sees the new tokens. On failure the exception message is
     * already user-facing text from determineUserPassError.
     */
    override suspend fun performEmailPassSignIn(email: String, password: String): User {
        val body = GrootServiceBodies.createAuthenticationBody(email, password)

        val response = authenticationService.authenticate(body)
        if (!response.isSuccessful || (response.body() == null)) {
            val error = determineUserPassError(response.errorBody()?.string())
            throw Exception(error)
        }

        application.user.authenticationResponse = response.body()
        return application.user
    }
    /**
     * Asks for a pairing code keyed by this installation's UUID, sending the device type,
     * Build.MODEL as the name, and the email. The request runs through execute(), and the string
     * form of the body is returned.
     */
    override suspend fun performPairingCodeSignIn(deviceType: String, email: String): String {
        val params = mapOf(
            "type" to deviceType,
            "name" to Build.MODEL,
            "email" to email
        )
        val installUUID = application.installationSettings.installUuid
        
        val response = authenticationService.requestPairingCode(installUUID, params).execute()
        if (!response.isSuccessful) {
            throw Exception("Failed to request pairing code")
        }

        return "${response.body()}"
    }

    /**
     * Sends the email, the installation UUID as device_id and the paired status. On success the
     * jwt nested in the body becomes application.user's token response and that shared User is
     * returned. On failure the message comes from determinePairingCodeError.
     */
    override suspend fun performPairingCodeValidation(pairingCode: String, email: String): User {
        val params = mapOf(
            "email" to email,
            "device_id" to application.installationSettings.installUuid,
            "status" to PAIRED_KEY
        )

        val response = application.serviceStore.getAuthenticationService()
            .validatePairingCode(pairingCode, params).execute()

        if (!response.isSuccessful) {
            println("Unsuccessful pairing code validation response: $response")
            throw Exception(determinePairingCodeError(response.errorBody()?.string()))
        } else {
            application.user.authenticationResponse = response.body()?.jwt
            return application.user
        }
    }

    /**
     * Returns the identity provider lookup for the email, or null for a non-2xx status or an empty
     * body, so a null result does not say which of the two happened.
     */
    override suspend fun performSingleSignOnLookup(email: String): IdpLookupResponse? {
        val body = mapOf("email" to email)

        val response = authenticationService.lookupIdpSignOn(body)
        return when (response.isSuccessful && response.body() != null) {
            true -> response.body()
            else -> null
        }
    }

    /**
     * Posts the caller's body unchanged and returns the new token response without writing it to
     * application.user, which leaves storing it to the caller. A non-2xx status or an empty body
     * throws IllegalStateException.
     */
    override suspend fun refreshJwt(body: Map<String, String>): AuthenticationResponse {
        AppLogger.d(TAG, "calling groot's refresh-jwt")
        val response = authenticationService.refreshJwt(body)

        when (response.isSuccessful && response.body() != null) {
            true -> {
                AppLogger.d(TAG, "result: " + response.body())
                return response.body()!!
            }
            false ->
                throw IllegalStateException(
                    "Unable to parse authentication response during JWT exchange",
                )
        }
    }

    /**
     * Blocking counterpart of fetchJwk. It reads the legacy key set through execute(), uses the
     * same first-match kid search and the same null results, and can throw IOException from the
     * network call.
     */
    @Throws(IOException::class)
    fun fetchJwkLegacy(jwt: Jwt): Jwks.Jwk? {
        val response = authenticationService.getJwksLegacy().execute()
        var jwk: Jwks.Jwk? = null

        if (!response.isSuccessful) return null

        val jwks = response.body() as Jwks
        for (currentJwk in jwks.keys) {
            if (currentJwk.kid == jwt.keyId) {
                jwk = currentJwk
                break
            }
        }
        return jwk
    }

    companion object {
        private val TAG = RemoteUserSource::class.java.simpleName
    }
}
