/*
 * Supplies fixed Amplitude attribute key names and two helpers: one pulls a validated root value
 * out of an Ourn, and the other folds a raw content-format string into a small set of reporting
 * categories. Every key getter returns a constant literal and the class keeps no fields, so one
 * instance can be shared, as AnalyticFacadeAnnotations does through interface delegation.
 */
package oreilly.queue.analytics

import com.oreilly.ourns.Ourn
import oreilly.queue.data.entities.utils.Strings

class OrmAmplitudeAttributesDelegate : OrmAmplitudeAttributeBase {
    override val identifier: String get() = "identifier"
    override val title: String get() = "title"
    override val page: String get() = "page"
    override val downloadContent: String get() = "Download Content"
    override val ournRoot: String get() = "ournRoot"
    override val content: String get() = "audio_content"
    override val offline: String get() = "offline"
    override val contentType: String get() = "contentType"
    override val titleId: String get() = "titleId"
    override val ourn: String get() = "ourn"

    /**
     * Returns the root's value only when a root exists and its value passes Strings.validate; a
     * missing root or a rejected value gives null.
     */
    override fun ournRoot(ourn: Ourn): String? {
        return ourn.run {
            if (root != null && Strings.validate(root.value)) root.value else null
        }
    }

    /**
     * Matching is exact and case-sensitive. For example, "book-chapter" becomes "html",
     * "video-clip" becomes "video", and names already in the target set, such as "pdf" or
     * "course", come back unchanged. Anything unlisted, including "Book" with a capital letter,
     * yields "unknown".
     */
    override fun format(contentFormat: String): String {
        return when (contentFormat) {
            "mockingbird-v2-id" -> "pdf"
            "structured-learning" -> "course"
            "case-study" -> "caseStudy"
            "caseStudy" -> contentFormat
            "article" -> "html"
            "book" -> "html"
            "book-chapter" -> "html"
            "video-clip" -> "video"
            "audio-clip" -> "audio"
            "audiobook" -> "audio"
            "webcast" -> "video"
            "interview" -> "video"
            "conference" -> "video"
            "journal" -> "html"
            "live online training" -> "liveEvent"
            "live-event-series" -> "liveEvent"
            "videoCourse" -> "course"
            "html" -> contentFormat
            "chapter" -> "html"
            "audio" -> contentFormat
            "video" -> contentFormat
            "mixed" -> contentFormat
            "part" -> contentFormat
            "liveEvent" -> contentFormat
            "course" -> contentFormat
            "pdf" -> contentFormat
            "learningPath" -> contentFormat
            "assessment" -> contentFormat
            "playlist" -> contentFormat
            else -> "unknown"
        }
    }

}
