/*
 * Retrofit call that partially updates a playlist by id with PATCH and returns the same response
 * type as playlist creation.
 */
package oreilly.queue.playlists.kotlin.data.remote.api

import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.data.remote.dto.UpdatePlaylistRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

interface PlaylistsPatchApi {
    @PATCH("playlists/{id}")
    suspend fun updatePlaylists(
        @Path("id") id: String,
        @Body playlistsInfo: UpdatePlaylistRequestDto,
    ): Response<CreateUpdatePlaylistsResponseDto>
}
