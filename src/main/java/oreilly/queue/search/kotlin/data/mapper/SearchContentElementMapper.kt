/*
 * Turns one search hit into the matching content entity. A private lookup picks a concrete
 * subclass from the hit's format string. mapFrom then fills that instance: playlist-only fields
 * first, then format and ourn, then identifiers and URLs read from the ourn, then the display
 * fields. A null hit maps to null.
 */
package oreilly.queue.search.kotlin.data.mapper

import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.search.kotlin.data.remote.dto.SearchElementResultDto
import oreilly.queue.utils.Mapper
import org.joda.time.DateTime

/**
 * Mapper used for mapping [SearchElementResultDto] to [ContentElement]
 */
class SearchContentElementMapper :
    Mapper<SearchElementResultDto?, ContentElement?> {
    /**
     * Unknown formats fall back to a plain ContentElement rather than failing, while several
     * spellings share one type: "video clip" and "video-clip" both give VideoClip, and "journal"
     * or "book" both give Book.
     */
    private fun getContentElementFormat(metaData: SearchElementResultDto): ContentElement {
        return when (metaData.format) {
            "case-study", "video"-> VideoSeries()
            "collection"-> Playlist()
            "video clip", "video-clip"-> VideoClip()
            "journal", "mockingbird-v2-id", "book"-> Book()
            "book-chapter", "book section", "chapter"-> HtmlChapter()
            "article"-> Article()
            "live-event-series"-> LiveEvent()
            "audiobook"-> Audiobook()
            "audio-clip"-> AudioClip()
            else-> ContentElement()
        }
    }

    override fun mapFrom(response: SearchElementResultDto?): ContentElement? {
        return response?.let {
            val element = this.getContentElementFormat(it)
            (element as? Playlist)?.apply {
                sharingMode = response.sharingStatus
                followerCount = response.numberOfFollowers ?: 0
                ownerDisplayName = response.authors?.firstOrNull().orEmpty()
            }
            element.format = response.format
            // This must stay above every line that reads element.ourn, since the identifier,
            // parent and URL steps below all read it.
            element.ournString = response.ourn

            /* Extract the identifier from the ourn */
            element.identifier = element.ourn.rootIdentifier()

            /* Extract the parent id from the ourn */
            if (element.ourn.hasParent) {
                // Parent identifier and format are filled only for ourns that report a parent; for
                // other results they keep their defaults.
                element.parentIdentifier = element.ourn.parent?.rootIdentifier()
                element.parentFormat = element.ourn.parent?.contentFormat
            }

            element.apiUrl = element.ourn.apiUrl
            element.webUrl = element.ourn.webUrl
            element.contentFormat = response.format
            element.title = response.title
            element.averageRating = response.averageRating
            element.coverImageUrl = response.coverUrl
            element.authors = response.authors?.map { name -> Author(name) }
            // Joda's DateTime.parse expects an ISO-style date string, and a malformed value makes
            // it throw, which aborts mapping of this hit.
            element.issuedDate = DateTime.parse(response.issuedDate)

            // An empty or null classification list leaves the element's existing classifications
            // untouched.
            if (!response.videoClassification.isNullOrEmpty()) {
                element.setListVideoClassifications(response.videoClassification)
            }

            // contentTypeV2 mirrors contentFormat, which was set from response.format, so both
            // hold the raw search format string.
            element.contentTypeV2 = element.contentFormat
            element.misoId = response.misoId
            element.marketingType = response.marketingType

            element
        }
    }
}
