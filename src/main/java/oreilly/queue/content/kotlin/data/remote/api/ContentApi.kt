/*
 * Declares the Retrofit endpoints for loading a book's or video's details, an epub chapter as a
 * DTO or as raw HTML, and video clip download or stream data. Retrofit builds the implementation.
 * All but one method are suspend functions that return a Response, so callers must check for
 * success and a body themselves.
 */
package oreilly.queue.content.kotlin.data.remote.api

import oreilly.queue.content.kotlin.data.remote.dto.ChapterDto
import oreilly.queue.content.kotlin.data.remote.dto.WorkDetailDto
import oreilly.queue.data.entities.video.VideoClipResponse
import oreilly.queue.video.kotlin.data.remote.dto.VideoClipDto
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentApi {
    @GET("content/epubs/{ourn}")
    suspend fun fetchBookContent(
        @Path("ourn") ourn: String,
        @Query("include_chapters") includeChapters: Boolean = false,
    ): Response<WorkDetailDto>

    @GET("content/videos/{fpid}")
    suspend fun fetchMediaContent(
        @Path("fpid") fpid: String,
        @Query("include_chapters") includeChapters: Boolean = false,
    ): Response<WorkDetailDto>

    /**
     * The identifier is marked as already encoded, so Retrofit puts it in the path without
     * percent-encoding it again.
     */
    @GET("content/epub-chapters/{ourn}")
    suspend fun fetchChapterContent(
        @Path("ourn", encoded = true) ourn: String,
        @Query("include_content") includeContent: Boolean = true, // Defaults to true
    ): Response<ChapterDto>

    /**
     * The Accept header asks the server for HTML, and the body is returned as a plain String
     * rather than a DTO.
     */
    @GET("content/epub-chapters/{ourn}/content")
    @Headers("Accept: text/html")
    suspend fun fetchChapterHtmlContent(
        @Path("ourn") ourn: String
    ): Response<String>

    /**
     * Unlike its neighbours, this is not a suspend function: it returns a Call that the caller
     * must execute or enqueue. allow_audio is fixed in the path, and quality is added as a query
     * parameter.
     */
    @GET("videoclips/{chapterId}/download?allow_audio=true")
    fun getVideoClipDownloadData(
        @Path("chapterId") chapterId: String,
        @Query("quality") quality: String
    ): Call<VideoClipResponse>

    @GET("videoclips/{chapterId}/stream?allow_audio=true")
    suspend fun getVideoClipStreamData(
        @Path("chapterId") chapterId: String,
    ): Response<VideoClipDto>
}
