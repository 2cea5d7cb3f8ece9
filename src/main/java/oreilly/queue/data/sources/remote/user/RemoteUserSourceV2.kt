/*
 * Performs remote sign-in, token, signing key, topic and user calls through injected services and
 * returns AuthenticationResponse values rather than a User. The class also persists the session:
 * each successful email, pairing code or authorization code sign-in writes the id token and
 * refresh token to Preferences before returning, so callers find them already saved. Installation
 * details arrive as parameters, so the class reads no application state. Failures throw or return
 * null depending on the method. Email sign-in and pairing validation failures carry the server's
 * raw error body as the exception message.
 */
package oreilly.queue.data.sources.remote.user

import android.os.Build

import com.quadalor.queue.R

import java.io.IOException

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import oreilly.queue.Secrets
import oreilly.queue.grootClientId
import oreilly.queue.grootClientSecret
import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwks
import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.remote.auth.GrootServiceBodies
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse
import oreilly.queue.data.sources.remote.auth.data.repository.AuthenticationServiceV2
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.data.sources.remote.user.data.UserServiceV2
import oreilly.queue.logging.AppLogger

import org.json.JSONObject

private const val AUTHORIZATION_CODE = "authorization_code"

private const val PAIRED_KEY = "paired"

/**
 * Built by Hilt. The two services and Preferences are its only state, and no results are cached
 * between calls.
 */
class RemoteUserSourceV2 @Inject constructor(
  private val authenticationService: AuthenticationServiceV2,
  private val userService: UserServiceV2,
  private val preferences: Preferences
) : IRemoteUserSourceV2 {

  /**
   * Never throws or broadcasts. A 401 or 403 is logged with its code and message, any other
   * non-2xx status or empty body is logged too, and every one of these failures returns null.
   */
  override suspend fun fetchUserDetails(): User? {
    AppLogger.d(TAG, "fetchUserDetails")
    val response = userService.getUser()

    if (response.code() == 401 || response.code() == 403) {
      AppLogger.d(TAG, "fetchUserDetails error ${response.code()} ${response.message()}")
      return null
    } else if (!response.isSuccessful || response.body() == null) {
      AppLogger.d("RemoteUserSource", "failed to fetch user details")
      return null
    } else {
      return response.body()
    }
  }

  /**
   * Returns the results list of the paged topic response, throwing IllegalStateException on a
   * non-2xx status or a missing body.
   */
  override suspend fun fetchUserTopics(): List<Topic> {
    AppLogger.d(TAG, "fetchUserTopics")

    val response = userService.getUserTopicsV2()

    if (!response.isSuccessful || response.body() == null) {
      throw IllegalStateException("Could not parse user topics")
    }

    return response.body()?.results ?: emptyList()
  }

  /**
   * Failure throws with the raw error body text as the message, not a localized string. Success
   * saves the id token and then the refresh token before returning the response.
   */
  override suspend fun performEmailPassSignIn(email: String, password: String): AuthenticationResponse? {
    // Create the authentication body, then await the response from the server.
    val authenticationBody = GrootServiceBodies.createAuthenticationBody(email, password)
    val authenticationResponse = authenticationService.authenticate(authenticationBody)

    if (!authenticationResponse.isSuccessful || authenticationResponse.body() == null) {
      throw Exception(authenticationResponse.errorBody()?.string())
    }

    // Save the JWT and refresh token.
    val jwt = authenticationResponse.body()!!

    preferences.saveJwt(jwt.idToken!!)
    preferences.saveRefreshToken(jwt.refreshToken!!)

    return jwt
  }

  /**
   * Requests a pairing code for the given installation id, sending the device type, Build.MODEL as
   * the name, and the email, then returns the body's toString(). A non-2xx status throws.
   */
  override suspend fun performPairingCodeSignIn(
    installUuid: String,
    deviceType: String,
    email: String
  ): String {
    val body = mapOf(
      "type" to deviceType,
      "name" to Build.MODEL,
      "email" to email
    )

    val response = authenticationService.requestPairingCode(installUuid, body)

    if (!response.isSuccessful) {
      throw Exception("Failed to request pairing code")
    }

    return response.body().toString()
  }

  /**
   * Sends the email, the installation id as device_id and the paired status. Success saves the
   * jwt's id and refresh tokens from the body to Preferences and returns that jwt. Failure throws
   * with the raw error body as the message.
   */
  override suspend fun performPairingCodeValidation(
    isTv: Boolean,
    installUuid: String,
    pairingCode: String,
    email: String
  ): AuthenticationResponse? {
    val body = mapOf(
      "email" to email,
      "device_id" to installUuid,
      "status" to PAIRED_KEY
    )

    // Try to validate pairing code and retrieve API JWT
    val response = authenticationService.validatePairingCode(pairingCode, body)

    if (!response.isSuccessful) {
      val errorBody = response.errorBody()?.string()
      throw Exception(errorBody)
    }

    preferences.saveJwt(response.body()?.jwt?.idToken!!)
    preferences.saveRefreshToken(response.body()?.jwt?.refreshToken!!)

    return response.body()?.jwt
  }

  /**
   * Null for a non-2xx status or an empty body, otherwise the lookup result.
   */
  override suspend fun performSingleSignOnLookup(email: String): IdpLookupResponse? {
    val requestBody = mapOf("email" to email)
    val response = authenticationService.lookupIdpSignOn(requestBody)
    return if (response.isSuccessful && response.body() != null) {
      response.body()
    } else {
      null
    }
  }

  /**
   * Sends the client id, client secret, code, redirect URI and grant type as text/plain parts,
   * then saves both returned tokens before returning, so this login path leaves Preferences in the
   * same state as the other sign-ins. Any other outcome throws IllegalStateException.
   */
  override suspend fun executeCodeExchange(code: String): AuthenticationResponse? {
    AppLogger.d(TAG, "executeCodeExchange")

    // create request body parts
    val plainText = "text/plain".toMediaTypeOrNull()
    val clientId = Secrets().grootClientId.toRequestBody(plainText)
    val clientSecret = Secrets().grootClientSecret.toRequestBody(plainText)
    // Shadows the code parameter with its request body form.
    val code = code.toRequestBody(plainText)
    val redirectUrl = "oreilly://oauth/complete".toRequestBody(plainText)
    val grantType = AUTHORIZATION_CODE.toRequestBody(plainText)

    // make a request for a JWT
    val jwtResponse = authenticationService.exchangeCodeForJwt(
      clientId,
      clientSecret,
      code,
      redirectUrl,
      grantType
    )

    // parse the successful JWT response
    if (jwtResponse.isSuccessful && jwtResponse.body() != null) {
      val jwt = jwtResponse.body()!!
      preferences.saveJwt(jwt.idToken!!)
      preferences.saveRefreshToken(jwt.refreshToken!!)
      return jwt
    } else {
      throw IllegalStateException("Code exchange request for jwt failed")
    }
  }

  /**
   * Picks the first key whose kid equals the JWT's key id: keys with kids A and B and a JWT key id
   * of B give the second key. A non-2xx response or no match gives null.
   */
  override suspend fun fetchJwk(jwt: Jwt): Jwks.Jwk? {
    val jwksResponse = authenticationService.getJwks()

    return if (jwksResponse.isSuccessful) {
      val jwks = jwksResponse.body()!!
      jwks.keys.firstOrNull { key ->
        key.kid == jwt.keyId
      }
    } else {
      null
    }
  }

  // Blocking variant of fetchJwk.
  @Throws(IOException::class)
  override fun fetchJwkLegacy(jwt: Jwt): Jwks.Jwk? {
    // execute() blocks the calling thread until the response arrives, so this must not run on
    // Android's main thread.
    val jwksResponse = authenticationService.getJwksLegacy().execute()

    return if (jwksResponse.isSuccessful) {
      val jwks = jwksResponse.body()!!
      jwks.keys.firstOrNull { key ->
        key.kid == jwt.keyId
      }
    } else {
      null
    }
  }

  /**
   * Throws on a non-2xx status or a missing body, so any value that is returned is never null.
   */
  override suspend fun fetchSocialProviders(): Map<String, String>? {
    val providers = authenticationService.getSocialProviders()
    if (!providers.isSuccessful || providers.body() == null) {
      throw Exception("Failed to fetch social auth providers")
    }

    return providers.body()
  }

  private fun determineUserPassError(errorString: String): Int {
    return if (Strings.validate(errorString)) {
      val errorJson = JSONObject(errorString)
      getErrorFromJson(errorJson = errorJson)
    } else {
      R.string.login_error_general
    }
  }

  private fun determinePairingCodeError(isTv: Boolean, errorString: String): Int {
    return if (Strings.validate(errorString)) {
      val errorJson = JSONObject(errorString)

      try {
        getErrorFromJson(isTv, errorJson)
      } catch (e: IOException) {
        R.string.pairing_code_generic_error_message
      }
    } else {
      R.string.pairing_code_generic_error_message
    }
  }

  private fun getErrorFromJson(isTv: Boolean = false, errorJson: JSONObject): Int {
    return if (errorJson.has("detail")) {
      val detail = errorJson.getString("detail")

      if (Strings.validate(detail)) when (detail) {
        "password_login_not_allowed" -> R.string.password_not_allowed_error_message
        "Not found." -> if (isTv) {
          R.string.tv_login_pairing_incorrect
        } else {
          R.string.pairing_code_invalid_error_message
        }

        "no_free_seats" -> R.string.login_error_no_free_seats
        else -> R.string.login_error_general
      } else {
        R.string.login_error_general
      }
    } else if (errorJson.has("credentials")) {
      val credentialsValue = errorJson.getString("credentials")
      if (Strings.validate(credentialsValue)) when (credentialsValue) {
        "invalid_credentials" -> R.string.login_error_invalid_credentials
        else -> R.string.login_error_general
      } else {
        R.string.login_error_general
      }
    } else {
      R.string.login_error_general
    }
  }

  companion object {
    private val TAG = RemoteUserSource::class.java.simpleName
  }
}
