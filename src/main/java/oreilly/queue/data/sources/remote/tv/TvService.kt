/*
 * Retrofit declaration of the discover endpoint, returning a Call that yields featured result sets
 * when it is executed or enqueued.
 */
package oreilly.queue.data.sources.remote.tv

import oreilly.queue.data.sources.remote.content.TitledContentElementResultSet
import retrofit2.Call
import retrofit2.http.GET

interface TvService {
    @GET("discover")
    fun getFeaturedResults(): Call<List<TitledContentElementResultSet>>
}
