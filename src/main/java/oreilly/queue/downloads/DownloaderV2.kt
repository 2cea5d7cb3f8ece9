/*
 * A single download that can be cancelled: attemptDownload suspends until it finishes or throws,
 * and the cancel methods report their result as a Boolean.
 */
package oreilly.queue.downloads

import oreilly.queue.data.entities.content.ContentElement

/**
 * A download run by DownloadService for one content element.
 */
interface DownloaderV2 {
    val contentElement: ContentElement

    @Throws(Exception::class)
    suspend fun attemptDownload()

    fun cancel(identifier: String): Boolean

    fun cancelAll(): Boolean
}
