/*
 * Retrofit declarations that turn a clip reference ID or title identifier into GET requests. The
 * two clip calls return a Call that the caller must execute or enqueue, while the table of
 * contents call suspends and returns the raw Response.
 */
package oreilly.queue.data.sources.remote.video

import oreilly.queue.data.entities.chaptercollection.AudiobookTocResponse
import oreilly.queue.data.entities.video.VideoClipResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Mobile API calls for video and audio clips: their download and stream URLs and a media title's
 * table of contents.
 */
interface VideoService {

    /**
     * The fixed query string always asks for audio clips as well, and quality is appended as a
     * further query parameter.
     */
    @GET("videoclips/{refid}/download?allow_audio=true")
    fun getVideoClipDownloadData(
        @Path("refid") referenceId: String,
        @Query("quality") quality: String
    ): Call<VideoClipResponse>

    @GET("videoclips/{refid}/stream?allow_audio=true")
    fun getVideoClipStreamData(@Path("refid") referenceId: String): Call<VideoClipResponse>

    @GET("videos/{identifier}/stream")
    suspend fun getMediaStreamTocData(
        @Path("identifier") identifier: String,
        @Query("allow_audio") allowAudio: Boolean
    ): Response<AudiobookTocResponse>
}
