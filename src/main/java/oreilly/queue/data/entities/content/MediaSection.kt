/*
 * Resolves a playable location for a media section, either from a local downloaded file or from
 * the video service. videoUrl chooses the route by isDownloaded. The network route builds a
 * Retrofit call, strips ".html" from referenceId, runs the call on the calling thread and records
 * the clip's duration.
 */
package oreilly.queue.data.entities.content

import androidx.recyclerview.widget.RecyclerView

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.CrashlyticsHelper
import oreilly.queue.data.entities.video.VideoClipResponse
import oreilly.queue.data.sources.remote.video.VideoService
import oreilly.queue.logging.AppLogger

import retrofit2.Call

open class MediaSection : Section() {
    var streamingUrl: String? = null
    //region Networking

    private val videoService : VideoService
        get() = QueueApplication.instance.serviceStore.videoService

    /**
     * Each read builds a new call for the downloadable clip at DEFAULT_VIDEO_QUALITY; a null
     * referenceId throws.
     */
    open val videoClipDownloadData: Call<VideoClipResponse>
        get() {
            AppLogger.d("4502 - Media Section", "getVideoClipDownloadData url with $referenceId")
            // the service expects the reference id without the .html suffix
            if (referenceId!!.contains(".html")) {
                // This rewrites the referenceId field itself, so "abc.html" stays "abc" for every
                // later read.
                referenceId = referenceId!!.replace(".html", "")
            }
            return videoService.getVideoClipDownloadData(referenceId!!, DEFAULT_VIDEO_QUALITY)
        }

    open val videoClipStreamData: Call<VideoClipResponse>
        get() {
            AppLogger.d("4502 - Media Section", "getVideoClipStreamData")
            if (referenceId!!.contains(".html")) {
                referenceId = referenceId!!.replace(".html", "")
            }
            return videoService.getVideoClipStreamData(referenceId!!)
        }

    /**
     * When the section is not downloaded, this blocks on a network request for the stream URL.
     */
    @get:Throws(Exception::class)
    open val videoUrl: String?
        get() = if (!isDownloaded) fetchVideoUrlAndDuration(true) else downloadedVideoUrl

    open val downloadedVideoUrl: String?
        get() {
            val downloadedFile = getStorageLocation()
            // Null comes back both when no storage location exists and when the file is missing.
            if (downloadedFile != null && downloadedFile.exists()) {
                return downloadedFile.path
            }
            CrashlyticsHelper.log("Downloaded file is null or does not exist")
            return null
        }

    // Runs the call synchronously and stores the clip's duration in minutes
    @Throws(Exception::class)
    open fun fetchVideoUrlAndDuration(progressive: Boolean): String? {
        AppLogger.d("4502 - Media Section", "fetchVideoUrlAndDuration")
        // The same flag later picks streamUrl or downloadUrl from the response.
        val call = if (progressive) videoClipStreamData else videoClipDownloadData
        val response = call.execute().body()
        if (response != null) {
            val videoUrl = if (progressive) response.streamUrl else response.downloadUrl
            // Duration is divided by 60, so 150 becomes 2.5 minutes.
            setMinutesRequired(response.duration / 60.0)
            return videoUrl
        }
        // A null body leaves the stored minutes unchanged.
        return null
    }
    //endregion
    //region Overrides
    override fun isDownloadable(): Boolean {
        // A null or any other parentFormat makes the section non-downloadable.
        return "video" == parentFormat || "audiobook" == parentFormat || "audio" == parentFormat
    }

    override fun isAddable(): Boolean {
        return true
    }

    override fun showStatusOfContainingCollection(viewHolder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun cancelPendingFetch() {
    }
    //endregion

    companion object {
        const val DEFAULT_VIDEO_QUALITY = "sd"
    }
}
