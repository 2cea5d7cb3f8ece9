/*
 * Retrofit calls that remove playlist data: deleting a playlist, removing content from one, and
 * unfollowing it. Each call suspends and returns the raw Response, so the caller checks the status
 * itself.
 */
package oreilly.queue.playlists.kotlin.data.remote.api

import oreilly.queue.playlists.kotlin.data.remote.dto.AddItemToPlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsInfoResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface PlaylistsDeleteApi {
    @DELETE("playlists/{id}")
    suspend fun deletePlaylist(
        @Path("id") id: String,
    ): Response<String>

    /**
     * Removal is sent as a POST, with the same content-list body that adding uses.
     */
    @POST("playlists/{id}/remove-content")
    suspend fun deleteItemFromPlaylists(
        @Path("id") id: String,
        @Body items: AddItemToPlaylistsRequestDto,
    ): Response<PlaylistsInfoResponseDto>

    @DELETE("playlists/{id}/follow")
    suspend fun unfollowPlaylist(
        @Path("id") id: String,
    ): Response<Unit>
}
