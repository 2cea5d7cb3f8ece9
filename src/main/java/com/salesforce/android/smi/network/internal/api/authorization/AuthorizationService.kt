/*
 * Supplies an Auth for API calls. A stored, unexpired token is returned directly; otherwise a JSON
 * token request is posted, and the answer is parsed into an Auth and stored before it is returned.
 * Every step runs on the IO dispatcher, and any failure, whether HTTP or parsing, comes back as
 * Result.Error rather than being thrown.
 */
package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.network.internal.dto.response.UnauthenticatedTokenResponse
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Gets the session's access token from the service, once, and keeps it in [store]. */
internal class AuthorizationService(
    private val serviceApi: URL,
    private val orgId: String,
    private val developerName: String,
    private val deviceInfo: DeviceInfo,
    private val capabilitiesVersion: String,
    private val store: AuthorizationDomainDao,
) : AbstractHttpService() {
    /**
     * Only logging is added, so token requests are not retried and pass through none of
     * RestService's interceptors.
     */
    private val client = getOkHttpClientBuilder().addInterceptor(getLoggingInterceptor()).build()

    suspend fun authorization(forceRefresh: Boolean = false): Result<Auth> = withContext(Dispatchers.IO) {
        try {
            // A forceRefresh of true skips the stored value even when it has not expired.
            store.read(false)?.takeIf { !forceRefresh && !it.isExpired }?.let { return@withContext Result.Success(it) }
            val body = getMoshi().adapter(UnauthenticatedTokenRequest::class.java)
                .toJson(UnauthenticatedTokenRequest(orgId, developerName, deviceInfo.deviceId, capabilitiesVersion))
            // The path is resolved relative to serviceApi: a base path without a trailing slash
            // loses its last segment, while one with a trailing slash has the path appended.
            val request = Request.Builder()
                .url(URL(serviceApi, PATH_ACCESS_TOKEN))
                .post(body.toRequestBody(JSON))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext Result.Error(Exception("Authorization failed: ${response.code}"))
                val token = getMoshi().adapter(UnauthenticatedTokenResponse::class.java).fromJson(response.body!!.string())
                    ?: return@withContext Result.Error(Exception("Authorization failed: empty answer"))
                val auth = Auth.parseJwt(token.accessToken, token.refreshToken, token.lastEventId)
                // Saved before returning, so the next call finds it in the store until it expires.
                store.save(auth)
                Result.Success(auth)
            }
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }

    companion object {
        const val PATH_ACCESS_TOKEN = "iamessage/v1/authorization/unauthenticated/access-token"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
