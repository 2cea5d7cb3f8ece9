/*
 * Builds an audiobook table-of-contents entry from a media TOC DTO. It sets the entry's depth,
 * label and order, creates its section, then fills that section as an AudioClip with a streaming
 * URL, minutes and title. Identity comes from the ourn when one is present; otherwise
 * populateFieldsFromRefId derives it from the reference id.
 */
package oreilly.queue.content.kotlin.data.mapper

import oreilly.queue.content.kotlin.data.remote.dto.MediaTableOfContentsItemDto
import oreilly.queue.content.kotlin.populateFieldsFromRefId
import oreilly.queue.data.entities.chaptercollection.AudioClipTocItem
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.utils.Mapper

class MediaTableOfContentsDtoToAudioClipTocItemMapper :
    Mapper<MediaTableOfContentsItemDto, DirectoryItem> {

    override fun mapFrom(response: MediaTableOfContentsItemDto): DirectoryItem {
        return AudioClipTocItem().apply {
            // A null depth becomes 1.
            depth = response.depth ?: 1
            label = response.title
            order = response.order
            // This call must come before any section access, and the cast below throws
            // ClassCastException if the created section is not an AudioClip.
            createNewChapterInstance()
            (section as AudioClip).streamingUrl = response.streamingUrl
            // Duration is cut to whole seconds before dividing, so 150 seconds gives 2.5 minutes
            // and null gives 0.0.
            section.minutesRequired = (response.duration?.toInt() ?: 0) / 60.0
            section.parentFormat = "audiobook"
            section.title = response.title
            section.referenceId = response.referenceId

            // True only for a non-null, non-empty ourn; a null ourn or "" takes the else branch.
            if (response.ourn?.isEmpty() == false) {
                section.ournString = response.ourn
                section.apiUrl = Urls.normalizeChapterApiUrl(section.ourn?.apiUrl)
                section.identifier = section.apiUrl
                section.setParentIdentifierFromOurn()
            } else {
                // No OURN: derive the fields from the reference id
                populateFieldsFromRefId()
            }
        }
    }
}
