/*
 * Turns an epub table-of-contents DTO into an HtmlChapterTocItem. It creates the item's section
 * and fills its title, minutes and ourn-derived API URL, identifier and chapter paths.
 */
package oreilly.queue.content.kotlin.data.mapper

import oreilly.queue.content.kotlin.data.remote.dto.EpubTableOfContentsItemDto
import oreilly.queue.data.entities.chaptercollection.HtmlChapterTocItem
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.utils.Mapper

class TableOfContentsDtoToHtmlChapterTocItemMapper :
    Mapper<EpubTableOfContentsItemDto, HtmlChapterTocItem> {

    override fun mapFrom(response: EpubTableOfContentsItemDto): HtmlChapterTocItem {
        return HtmlChapterTocItem().apply {
            // Depth is copied as is, with no default, unlike the media TOC mappers.
            depth = response.depth
            fragment = response.fragment
            label = response.title
            order = response.order

            // The section exists only after this call, so every section assignment must follow it.
            createNewChapterInstance()
            // The division by 60 happens before the conversion to Double.
            section.minutesRequired = (response.duration / 60).toDouble()
            section.title = response.title
            section.ournString = response.ourn
            // These values are read from ourn after ournString is set; a null ourn leaves apiUrl,
            // fullPath and identifier null.
            section.apiUrl = section.ourn?.apiUrl
            section.fullPath = section.ourn?.data?.get("chapter")
            section.path = Chapters
                .getPath(section.ourn?.data?.get("chapter"))
            section.identifier = section.ourn?.apiUrl
            section.setParentIdentifierFromOurn()
        }
    }
}
