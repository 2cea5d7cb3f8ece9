/*
 * Video-format media collection. Sections are created as VideoClip and TOC items as
 * VideoClipTocItem. The model is fetched synchronously from the video series endpoint by apiUrl.
 * Content type comes first from the video classification, then from the marketing type, and
 * otherwise defaults to VIDEO_SERIES.
 */
package oreilly.queue.data.entities.chaptercollection

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.utils.Strings
import retrofit2.Response

class VideoSeries : MediaChapterCollection() {

    override fun createNewSection(): MediaSection {
        return VideoClip()
    }

    override fun getFormat(): String {
        return "video"
    }

    override fun isDownloadable(): Boolean {
        return true
    }

    override fun getUsageEventWorkFormat(): String {
        return "video"
    }

    /**
     * execute() blocks the caller's thread, and the cast to M is unchecked, so a mismatched type
     * argument fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <M : Response<out ChapterCollection<Section>>?> getModelResponseFromServer(): M? {
        return QueueApplication.instance.serviceStore.bookService.getVideoSeriesByUrl(apiUrl).execute() as M
    }

    override fun isSupportedFormat(): Boolean {
        return true
    }

    override fun createNewTocItem(): DirectoryItem {
        return VideoClipTocItem()
    }

    override fun getContentType(): FormattedContent.ContentType {
        // Classifications other than the three mapped ones, listed or unknown, fall through to the
        // marketing-type check.
        if (Strings.validate(videoClassification)) {
            // only some classifications map to a content type of their own,
            // the others fall back to the marketing type
            when (videoClassification) {
                "case-study" -> return FormattedContent.ContentType.CASE_STUDY
                "structured-learning" -> return FormattedContent.ContentType.COURSE
                "course" -> return FormattedContent.ContentType.COURSE
                "certification", "interview", "conference", "webcast" -> {}
            }
        }

        // Example: classification "webcast" with a marketing type that maps to null ends as
        // VIDEO_SERIES.
        if (Strings.validate(marketingType)) {
            val type = contentTypeFromMarketingType
            if (type != null) return type
        }

        return FormattedContent.ContentType.VIDEO_SERIES
    }
}
