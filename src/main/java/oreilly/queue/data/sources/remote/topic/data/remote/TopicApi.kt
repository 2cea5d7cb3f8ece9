/*
 * Retrofit endpoints for topics: the full list arrives as a map keyed by string, and a single
 * topic is fetched by id.
 */
package oreilly.queue.data.sources.remote.topic.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface TopicApi {

    @GET("api/graph/v1/topics.json")
    suspend fun getAllTopics(): Response<Map<String, TopicResponseDto>>

    @GET("api/graph/v2/topics/{id}/")
    suspend fun getTopic(@Path("id") id: String): Response<TopicResponseDto>

}
