/*
 * Retrofit endpoints for the user, their topics and highlight privacy. Most methods return a
 * callback-style Call, and one is a suspend method.
 */
package oreilly.queue.data.sources.remote.auth

import oreilly.queue.data.entities.auth.HighlightPrivacy
import oreilly.queue.data.entities.auth.User

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {

    @GET(".")
    fun getUserLegacy(): Call<User?>

    /**
     * A leading slash resolves to the host root, unlike "." above, which stays relative to the
     * base URL path.
     */
    @GET("/")
    suspend fun getUser(): Response<User?>

    @FormUrlEncoded
    @POST("password_reset/")
    fun resetPassword(@Field("email") email: String?): Call<Void?>?

    @GET("user_topics/")
    fun getUserTopics(): Call<UserTopicResults?>?

    @POST(".")
    fun updateHighlightPrivacy(@Body highlightPrivacy: HighlightPrivacy?): Call<HighlightPrivacy?>?
}
