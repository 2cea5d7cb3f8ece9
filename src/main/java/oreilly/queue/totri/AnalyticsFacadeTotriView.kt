/*
 * Records analytics events for reader actions inside a book: opening a highlight, the table of
 * contents, search, reader settings and sharing. Attribute keys such as page, title and ourn come
 * from OrmAmplitudeAttributesDelegate. Every event sets page to the overridden content value.
 */
package oreilly.queue.totri

import com.oreilly.ourns.Ourn
import javax.inject.Inject
import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

class AnalyticsFacadeTotriView @Inject constructor(private val analytics: OrmAnalytics) :
    OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {

    override val content: String
        get() = "book_content"

    companion object {
        private const val OPEN_TOC_EVENT = "Open Table of Contents"
        private const val SHARE_CONTENT_EVENT = "Share Content"
        private const val SEARCH_EVENT = "Open Search in the Book"
        private const val OPEN_READER_SETTINGS_EVENT = "Open Reader Settings"
        private const val NAVIGATE_HIGHLIGHT_EVENT = "Navigate to Highlights"

        private const val HIGHLIGHT_TOTAL_ITEMS = "totalItems"
    }

    /**
     * The second argument is null, so no ChapterCollection is sent. Title and identifier come from
     * the annotation, and totalItems carries the caller's highlight count.
     */
    fun trackHighlight(annotation: Annotation, totalAnnotations: Int) {
        val attributes = mapOf(
            page to content,
            titleId to annotation.identifier,
            title to annotation.epubTitle,
            HIGHLIGHT_TOTAL_ITEMS to totalAnnotations
        )

        analytics.recordEvent(NAVIGATE_HIGHLIGHT_EVENT, null, attributes)
    }

    fun trackOpenTableOfContent(currentBook: ChapterCollection<*>) {
        // The map is mutable so that apply can add the ournRoot key after the map is created.
        // contentType is the book's format passed through format().
        val map = mutableMapOf(
            page to content,
            identifier to currentBook.identifier,
            title to currentBook.title,
            ourn to currentBook.ournString,
            contentType to format(currentBook.format)
        ).apply {
            val ourn: Ourn = currentBook.ourn
            // The key is added only when ournRoot returns a value for this book's Ourn. A book
            // without one sends no ournRoot attribute.
            ournRoot(ourn)?.let { this[ournRoot] = it }
        }
        // Unlike the other track methods, this one does not pass the book itself, only the
        // attributes built from it.
        analytics.recordEvent(OPEN_TOC_EVENT, map)
    }

    fun trackReaderSettings(currentBook: ChapterCollection<*>) {
        val map = mapOf(
            page to content
        )

        // The settings, search and share events put only page in the map and pass the book as the
        // second argument.
        analytics.recordEvent(OPEN_READER_SETTINGS_EVENT, currentBook, map)
    }

    fun trackSearch(currentBook: ChapterCollection<*>) {
        val map = mapOf(
            page to content
        )

        analytics.recordEvent(SEARCH_EVENT, currentBook, map)
    }

    fun trackShareContent(currentBook: ChapterCollection<*>) {
        val map = mapOf(
            page to content
        )

        analytics.recordEvent(SHARE_CONTENT_EVENT, currentBook, map)
    }
}
