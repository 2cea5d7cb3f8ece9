package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Uses [AuthorizationService] to perform an auth request.
 *
 * Updates [Request] to include JWT.
 */
internal class AuthorizationInterceptor(
    private val authorizationService: AuthorizationService,
) : AbstractInterceptor() {

    companion object {
        private val logTag = AuthorizationInterceptor::class.java.name
    }

    private val logger: Logger = Logger.getLogger(logTag)

    /**
     * Replaces any existing Authorization header rather than adding a second one.
     */
    private fun buildAuthorizedRequest(request: Request, auth: Auth): Request {
        return request.newBuilder()
            .header("Authorization", "Bearer ${auth.rawJwt}")
            .build()
    }

    /**
     * Intercepts outgoing [Request] to update Authorization header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // If auth is failing, DO NOT attempt further requests until auth is obtained.
        val authResult = synchronized(this) {
            // OkHttp calls intercept on a plain thread, so the suspend service call is bridged
            // with runBlocking.
            runBlocking {
                authorizationService.authorization()
            }
        }
        return if (authResult is Result.Success) {
            // Attempt to perform original call with new auth
            val authorizedRequest = buildAuthorizedRequest(request, authResult.data)
            val response = chain.proceed(authorizedRequest)

            // A 401 means the token was rejected; the request is retried exactly once with a
            // forced refresh, so a second 401 is returned to the caller rather than looping.
            if (response.code == 401) {
                // Auth is no longer valid, so run an auth with forced refresh
                response.close()
                logger.log(Level.INFO, "Re-authorization: statusCode ${response.code}")
                val newAuthResult = synchronized(this) {
                    runBlocking {
                        authorizationService.authorization(forceRefresh = true)
                    }
                }

                if (newAuthResult is Result.Success) {
                    // Attempt to perform original call with new auth
                    val newAuthorizedRequest = buildAuthorizedRequest(request, newAuthResult.data)
                    chain.proceed(newAuthorizedRequest) // Passes result to a final calling thread.
                } else {
                    // Re-authorization failed; respond based on the first auth result
                    failureResponse(authResult, request) // Passes result to a final calling thread.
                }
            } else {
                // Return received response as-is.
                response // Passes result to a final calling thread.
            }
        } else {
            failureResponse(authResult, request)
        }
    }
}
