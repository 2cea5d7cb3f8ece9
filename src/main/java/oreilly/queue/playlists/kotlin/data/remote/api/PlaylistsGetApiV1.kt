/*
 * Declares two suspend Retrofit GET calls, one for the playlists collection and one for a topic
 * whose id fills the path, both returning the raw Response.
 */
package oreilly.queue.playlists.kotlin.data.remote.api

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsInfoResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PlaylistsGetApiV1 {
    @GET("playlists")
    suspend fun fetchPlaylistsCollection(): Response<List<PlaylistsInfoResponseDto>>
    @GET("api/graph/v2/topics/{id}/")
    suspend fun getTopic(@Path("id") id: String): Response<Topic>
}
