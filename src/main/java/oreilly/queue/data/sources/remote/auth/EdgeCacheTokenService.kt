/*
 * Retrofit call that fetches an edge cache token from edge_token/.
 */
package oreilly.queue.data.sources.remote.auth

import retrofit2.Call
import retrofit2.http.GET

interface EdgeCacheTokenService {
    @GET("edge_token/")
    fun getToken(): Call<EdgeCacheToken>
}
