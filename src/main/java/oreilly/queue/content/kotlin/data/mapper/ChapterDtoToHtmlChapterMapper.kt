/*
 * Converts a chapter DTO into an HtmlChapter for a book: it copies the text fields, turns the
 * duration into minutes, derives the API URL, identifier and chapter paths from the ourn, and
 * keeps only the stylesheet assets. WorkDetailDtoToBookMapper reuses the result and then overrides
 * assetBaseUrl.
 */
package oreilly.queue.content.kotlin.data.mapper

import oreilly.queue.content.kotlin.data.remote.dto.ChapterDto
import oreilly.queue.data.entities.chaptercollection.Stylesheet
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.utils.Mapper

class ChapterDtoToHtmlChapterMapper : Mapper<ChapterDto, HtmlChapter> {
    override fun mapFrom(dto: ChapterDto): HtmlChapter {
        return HtmlChapter().apply {
            parentFormat = "book"
            // Duration is in seconds and becomes minutes, so 90.0 gives 1.5 and a null duration
            // gives 0.0.
            minutesRequired = (dto.duration ?: 0.0) / 60.0
            contentHtml = dto.content
            isSkippable = dto.isSkippable
            assetBaseUrl = dto.assetBaseUrl
            ournString = dto.ourn
            referenceId = dto.referenceId
            title = dto.title
            webUrl = dto.webUrl
            ournString = dto.ourn
            // apiUrl, identifier and both paths are read back from ourn, so they come after
            // ournString is assigned; a null ourn leaves apiUrl, identifier and fullPath null.
            apiUrl = ourn?.apiUrl
            identifier = apiUrl
            fullPath = ourn?.data?.get("chapter")
            path = Chapters.getPath(ourn?.data?.get("chapter"))

            // Assets of any type other than "stylesheet" are dropped, and each kept asset carries
            // its relative path and remote URL.
            stylesheets = dto.assets.filter { it.assetType == "stylesheet" }.map { stylesheetDto ->
                Stylesheet().apply {
                    fullPath = stylesheetDto.relativePath
                    url = stylesheetDto.remoteUrl
                }
            }.toMutableList()
            setParentIdentifierFromOurn()
        }
    }
}
