/*
 * Retrofit interface exposing only the JWT refresh call, on the same path as
 * AuthenticationServiceV2.refreshJwt.
 */
package oreilly.queue.data.sources.remote.auth.data.repository

import oreilly.queue.data.entities.auth.AuthenticationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorizationJwtService {

    @POST("api/v1/auth/refresh-jwt/")
    suspend fun refreshJwt(
        @Body refreshToken: Map<String, String>
    ): Response<AuthenticationResponse>
}
