/*
 * Retrofit POST calls that create playlists, add content, follow, duplicate, and report views of
 * playlists and of their content. Each call suspends and returns the raw Response, so callers read
 * the status and body themselves. The two view-reporting calls take a list, so several events go
 * out in one request.
 */
package oreilly.queue.playlists.kotlin.data.remote.api

import oreilly.queue.playlists.kotlin.data.remote.dto.AddItemToPlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateMarkPlaylistContentAsViewedRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateMarkPlaylistsAsViewedRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreatePlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.data.remote.dto.DuplicatePlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsInfoResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PlaylistsPostApiV1 {
    @POST("playlists")
    suspend fun createPlaylists(
        @Body playlistInfo: CreatePlaylistsRequestDto,
    ): Response<CreateUpdatePlaylistsResponseDto>

    /**
     * Sends the content-list body that remove-content also uses, and the reply is parsed as
     * playlist info.
     */
    @POST("playlists/{id}/add-content")
    suspend fun addItemToPlaylist(
        @Path("id") id: String,
        @Body items: AddItemToPlaylistsRequestDto,
    ): Response<PlaylistsInfoResponseDto>

    @POST("playlists/events")
    suspend fun markPlaylistsAsViewed(
        @Body markPlaylistsAsViewed: List<CreateMarkPlaylistsAsViewedRequestDto>,
    ): Response<Unit>

    @POST("playlists/{id}/follow")
    suspend fun followPlaylist(
        @Path("id") id: String,
    ): Response<Unit>

    /**
     * The trailing slash is part of the route, so it must stay when the path is edited.
     */
    @POST("playlists/{id}/duplicate/")
    suspend fun duplicatePlaylists(
        @Path("id") id: String,
        @Body duplicatePlaylistsRequestDto: DuplicatePlaylistsRequestDto,
    ): Response<CreateUpdatePlaylistsResponseDto>

    /**
     * Content view events go to their own endpoint, separate from whole-playlist events, and are
     * also sent as a batch.
     */
    @POST("playlists/content-events")
    suspend fun markPlaylistsContentAsViewed(
        @Body markPlaylistContentAsViewInfo: List<CreateMarkPlaylistContentAsViewedRequestDto>,
    ): Response<Unit>
}
