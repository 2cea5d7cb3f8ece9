/*
 * Declares one Retrofit suspend endpoint that fetches a video clip by its reference id; the
 * trailing slash stays in the request path.
 */
package oreilly.queue.content.kotlin.data.remote.api

import oreilly.queue.video.kotlin.data.remote.dto.VideoClipModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VideoClipApi {
    @GET("videoclips/{refid}/")
    suspend fun getVideoClip(@Path("refid") refId: String?): Response<VideoClipModel>
}
