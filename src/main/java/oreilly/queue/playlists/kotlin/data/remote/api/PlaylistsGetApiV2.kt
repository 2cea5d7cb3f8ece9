/*
 * Retrofit read calls that fetch the playlist collection, one playlist by id, and a topic from a
 * graph route resolved against the same base URL.
 */
package oreilly.queue.playlists.kotlin.data.remote.api

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsInfoResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaylistsGetApiV2 {
    @GET("playlists")
    suspend fun fetchPlaylistsCollection(
        @Query(TIME_QUERY) time: String?,
    ): Response<List<PlaylistsInfoResponseDto>>

    @GET("playlists/{id}")
    suspend fun getPlaylistsById(
        @Path("id") id: String,
    ): Response<PlaylistsInfoResponseDto>

    @GET("api/graph/v2/topics/{id}/")
    suspend fun getTopic(
        @Path("id") id: String,
    ): Response<Topic>
}

private const val TIME_QUERY = "last_modified_time__gte"
