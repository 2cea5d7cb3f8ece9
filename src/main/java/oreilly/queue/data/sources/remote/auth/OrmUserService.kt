/*
 * Retrofit endpoints under api/v2/me/ for fetching the profile and changing the password. Neither
 * call converts a response body.
 */
package oreilly.queue.data.sources.remote.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OrmUserService {

    @GET("api/v2/me/")
    fun getProfile(@Path("uuid") uuid: String): Call<Void>

    @POST("api/v2/me/change-password/")
    fun resetPassword(@Body requestBody: Map<String, String>): Call<Void>
}
