/*
 * Builds a parent content element from a section and its metadata. The section's concrete type
 * picks Book, Audiobook or VideoSeries; otherwise a plain ContentElement is built when
 * Strings.validate accepts the API URL. Metadata is then copied onto whichever element was chosen.
 */
package oreilly.queue.playlists.kotlin.data.repository

import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.playlists.kotlin.data.remote.dto.ContentMetaDataDto

internal fun generateParentContentElement(
    section: Section,
    contentInfo: ContentMetaDataDto
): ContentElement? {

    // The type checks come before the URL check, so an HtmlChapter yields a Book whatever its URL.
    val content: ContentElement? = when {
        section is HtmlChapter -> {
            Book()
        }
        section is AudioClip -> {
            Audiobook()
        }
        section is VideoClip -> {
            VideoSeries()
        }
        Strings.validate(contentInfo.apiURL) -> {
            ContentElement()
        }
        else -> {
            // With null here, the also block below is skipped and the function returns null.
            null
        }
    }

    return content?.also {
        it.identifier = contentInfo.identifier
        it.title = contentInfo.parentTitle
        it.contentFormat = contentInfo.parentType
        it.format = contentInfo.parentType
        // Each author string becomes one Author, and null authors give an empty list rather than
        // null.
        it.authors =
            if (contentInfo.authors != null) contentInfo.authors!!.map {
                Author(
                    it
                )
            } else emptyList()
    }
}
