/*
 * Audiobook kind of media chapter collection. It supplies audio clip TOC items and sections, fixed
 * format strings, a cover path, and the calls that load its data. getModelResponseFromServer
 * blocks the calling thread on a synchronous Retrofit execute call. fetchTocItemsV2 is a suspend
 * call that returns only the response body.
 */
package oreilly.queue.data.entities.chaptercollection

import java.util.Locale
import oreilly.queue.ContentPresenterActivity
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import retrofit2.Response

class Audiobook : MediaChapterCollection() {

    override fun createNewTocItem(): DirectoryItem {
        return AudioClipTocItem()
    }

    override fun getContentType(): FormattedContent.ContentType? {
        return FormattedContent.ContentType.AUDIOBOOK
    }

    override fun getCoverImageUrl(width: Int): String {
        // With identifier "abc" and width 300, this yields "/covers/abc/300w/"; Locale.US keeps
        // the width in ASCII digits.
        return String.format(Locale.US, "/covers/%s/%dw/", identifier, width)
    }

    override fun getFormat(): String {
        return "audiobook"
    }

    override fun getUsageEventWorkFormat(): String {
        return "audiobook"
    }

    override fun createNewSection(): MediaSection {
        return AudioClip()
    }

    override fun getPresentationActivityClass(): Class<out ContentPresenterActivity?> {
        return ContentPresenterActivity::class.java
    }

    override fun <M : Response<out ChapterCollection<Section>>?> getModelResponseFromServer(): M? {
        return QueueApplication.getInstance().serviceStore
            .bookService
            .getAudiobookByUrl(apiUrl).execute() as M
    }

    override fun isSupportedFormat(): Boolean {
        return true
    }

    /**
     * Returns null when Retrofit's body() is null, as it is for an unsuccessful response.
     */
    suspend fun fetchTocItemsV2(): AudiobookTocResponse? {
        return QueueApplication.getInstance().serviceStore
            .videoService
            .getMediaStreamTocData(identifier, true).body()
    }
}
