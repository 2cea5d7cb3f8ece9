/*
 * Retrofit call that reorders a playlist's content by id. The route ends with a slash, and the
 * caller gets back only the status because the body type is Unit.
 */
package oreilly.queue.playlists.kotlin.data.remote.api

import oreilly.queue.playlists.kotlin.data.remote.dto.ItemsReorderRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PlaylistsPostApiV2 {
    @POST("playlists/{id}/reorder-content/")
    suspend fun reorderItemsInPlaylist(
        @Path("id") id: String,
        @Body itemsList: ItemsReorderRequestDto,
    ): Response<Unit>
}
