/*
 * Live-event series collection that uses the media chapter collection flow with video clip TOC
 * items and VideoClip sections. It reports the LIVE_EVENT content type and the "live-event-series"
 * format, and it is marked as a supported format.
 */
package oreilly.queue.data.entities.chaptercollection

import oreilly.queue.ContentPresenterActivity
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.VideoClip

class HistoryLiveEvent : MediaChapterCollection() {

    override fun createNewTocItem(): DirectoryItem {
        return VideoClipTocItem()
    }

    override fun getContentType(): FormattedContent.ContentType {
        return FormattedContent.ContentType.LIVE_EVENT
    }

    override fun getFormat(): String {
        return "live-event-series"
    }

    override fun createNewSection(): MediaSection {
        return VideoClip()
    }

    override fun getPresentationActivityClass(): Class<out ContentPresenterActivity?> {
        return ContentPresenterActivity::class.java
    }

    override fun isSupportedFormat(): Boolean {
        return true
    }

    /**
     * Returns false, so this collection is not downloadable even though it reports itself as a
     * supported format.
     */
    override fun isDownloadable(): Boolean {
        return false
    }
}
