/*
 * Turns one playlist content item into a typed ContentElement by choosing the subclass from the
 * metadata's content format string and then copying the shared metadata fields onto it. mapFrom
 * first rejects items with no metadata, then asks getContentElementFormat for an instance, and
 * fills fields only when one came back. An item with an unknown format still maps to a plain
 * ContentElement when its API URL passes Strings.validate. Otherwise the result is null, so
 * callers must be ready to drop null results.
 */
package oreilly.queue.playlists.kotlin.data.mapper

import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.playlists.kotlin.data.remote.dto.ContentMetaDataDto
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsContentDto
import oreilly.queue.search.kotlin.data.mapper.Article
import oreilly.queue.utils.Mapper
import org.joda.time.DateTime

/**
 * Maps a single PlaylistsContentDto to a ContentElement.
 */
class PlaylistContentDtoToContentElementMapper : Mapper<PlaylistsContentDto, ContentElement?> {

    override fun mapFrom(response: PlaylistsContentDto): ContentElement? {
        response.metadata ?: return null

        // Everything in this block runs only on a non-null element, so a null from
        // getContentElementFormat skips it and is returned unchanged.
        val element = getContentElementFormat(response.metadata!!)?.apply {
            // Section‑style identifiers: if the content has a parent we want parentIdentifier populated.
            if (!response.metadata?.parentTitle.isNullOrBlank()) {
                // For example, a chapter with a non-blank parentTitle takes its apiURL as
                // identifier and moves the metadata identifier to parentIdentifier, while a null
                // or blank parentTitle keeps the metadata identifier as the identifier.
                identifier = response.metadata?.apiURL
                parentIdentifier = response.metadata?.identifier
            } else {
                identifier = response.metadata?.identifier
                parentIdentifier = null
            }
            ournString = response.metadata?.ourn
            format = response.metadata?.formatLabel
            contentFormat = response.metadata?.contentFormat
            title = response.metadata?.title
            apiUrl = response.metadata?.apiURL
            coverImageUrl = response.metadata?.coverImageUrl
            authors = response.metadata?.authors?.map { Author(it) }
            // A missing or unparseable issued date leaves the date unset.
            issuedDate = response.metadata?.issued?.let {
                try { DateTime.parse(it) } catch (e: IllegalArgumentException) { null }
            }
            parentFormat = response.metadata?.parentType
            parentTitle = response.metadata?.parentTitle
            webUrl = response.metadata?.url
            videoClassification = response.metadata?.videoClassification
            // contentTypeV2 repeats the raw value that is also stored in contentFormat above.
            contentTypeV2 = response.metadata?.contentFormat
            upstreamType = response.metadata?.upstreamType
            upstreamMarketingType = response.metadata?.upstreamMarketingType
        }
        return element
    }

    /**
     * Matching is exact and case-sensitive, so a value such as "Video Clip" falls to the else
     * branch, and a null format skips the when entirely.
     */
    private fun getContentElementFormat(metaData: ContentMetaDataDto): ContentElement? {
        var contentElement: ContentElement? = metaData.contentFormat?.let { internalContentFormat ->
            when (internalContentFormat) {
                "video-clip", "video clip" -> VideoClip().apply {
                    // A missing duration becomes 0.0 minutes instead of null.
                    minutesRequired = metaData.minutesRequired?.toDouble() ?: 0.0
                }
                "journal", "book", "mockingbird-v2-id" -> Book().apply {
                    // Books sourced from "application/pdf" get the "mockingbird-v2-id" identifier
                    // type whatever the metadata says.
                    val idType =
                        if ("application/pdf" == metaData.source) "mockingbird-v2-id"
                                else metaData.opfUniqueIdentifierType
                    opfUniqueIdentifierType = idType
                }
                "case-study", "video" -> VideoSeries()
                "live online training" -> LiveEvent()
                "chapter", "book-chapter", "book section" -> HtmlChapter()
                "article" -> Article()
                "audiobook" -> Audiobook()
                "audio-clip" -> AudioClip().apply {
                    minutesRequired = metaData.minutesRequired?.toDouble() ?: 0.0
                }
                else -> null
            }
        }

        // content is valid if it has apiURL and we dont have any contentElement based on format
        if (contentElement == null && Strings.validate(metaData.apiURL)) {
            contentElement = ContentElement()
        }

        return contentElement
    }
}
