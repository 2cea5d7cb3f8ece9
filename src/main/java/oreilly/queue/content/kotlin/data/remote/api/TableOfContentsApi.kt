/*
 * Declares Retrofit suspend endpoints that fetch a table of contents, either as a list of epub
 * items or as one response for a video.
 */
package oreilly.queue.content.kotlin.data.remote.api

import oreilly.queue.content.kotlin.data.remote.dto.EpubTableOfContentsItemDto
import oreilly.queue.content.kotlin.data.remote.dto.MediaTableOfContentsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TableOfContentsApi {

    @GET("content/epubs/{ourn}/toc")
    suspend fun fetchEpubTableOfContents(
        @Path("ourn") ourn: String
    ): Response<List<EpubTableOfContentsItemDto>>

    /**
     * allow_audio defaults to true, so audio is included unless a caller passes false.
     */
    @GET("videos/{fpid}/stream")
    suspend fun fetchMediaTableOfContents(
        @Path("fpid") ourn: String,
        @Query("allow_audio") allowAudio: Boolean = true
    ): Response<MediaTableOfContentsResponse>
}
