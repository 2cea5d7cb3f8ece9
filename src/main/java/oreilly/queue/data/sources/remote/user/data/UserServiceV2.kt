/*
 * Retrofit suspend endpoints for the signed-in user's profile and topic list. Each returns the raw
 * Response, so callers check status codes and bodies themselves.
 */
package oreilly.queue.data.sources.remote.user.data

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.remote.content.RestResultSetV2
import retrofit2.Response
import retrofit2.http.GET

interface UserServiceV2 {
    @GET("api/m/v2/auth/user")
    suspend fun getUser(): Response<User>

    @GET("api/v1/user_topics/")
    suspend fun getUserTopicsV2(): Response<RestResultSetV2>
}
