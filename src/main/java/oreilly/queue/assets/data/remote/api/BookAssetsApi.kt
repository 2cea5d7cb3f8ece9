/*
 * Retrofit endpoint that returns one page of a book's assets.
 */
package oreilly.queue.assets.data.remote.api

import oreilly.queue.assets.data.remote.dto.BookAssetsResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BookAssetsApi {
    /**
     * ourn fills the path segment; page defaults to 1 when the caller leaves it out.
     */
    @GET("content/epubs/{ourn}/assets/")
    suspend fun fetchBookAssets(
        @Path("ourn") ourn: String,
        @Query("page") page: Int = 1
    ): Response<BookAssetsResponseDto>
}
