/*
 * Turns a service AnnotationDto into a domain Annotation, copying most fields and deriving the
 * book identifier, chapter web URL and chapter API URL from the chapter OURN parsed by
 * ContentElement.getOurn; chapterId and chapterOurn both keep the raw string.
 */
package oreilly.queue.annotations.data.repository

import oreilly.queue.annotations.data.dto.AnnotationDto
import oreilly.queue.annotations.data.dto.RangeDto
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.markup.Range
import oreilly.queue.utils.Mapper
import org.joda.time.DateTime

class AnnotationDtoToAnnotationMapper : Mapper<AnnotationDto, Annotation> {

    /**
     * A null DTO range, or a null offset, becomes offset 0 with null paths, so the Annotation
     * always holds a non-null Range.
     */
    private fun mapAnnotationModelRangeToAnnotationRange(range: RangeDto?): Range {
        return Range().apply {
            endOffset = range?.endOffset ?: 0
            endPath = range?.end
            startOffset = range?.startOffset ?: 0
            startPath = range?.start
        }
    }

    override fun mapFrom(response: AnnotationDto): Annotation {
        // A null parse result leaves the three derived fields below null.
        val ourn = ContentElement().getOurn(response.chapterOurn)
        return Annotation().apply {
            identifier = response.identifier
            epubIdentifier = ourn?.rootIdentifier()
            epubTitle = response.workTitle
            chapterId = response.chapterOurn
            chapterUrl = ourn?.webUrl
            chapterTitle = response.chapterTitle
            chapterApiUrl = ourn?.apiUrl
            chapterOurn = response.chapterOurn
            coverUrl = response.workCoverUrl
            workOurn = response.workOurn
            // Joda parses the DTO's timestamp; a null value yields the current time.
            lastModifiedTime = DateTime(response.lastModifiedTime)
            fragment = response.fragment
            quote = response.quote
            text = response.text
            setIsPublic(response.isPublic)
            range = this@AnnotationDtoToAnnotationMapper.mapAnnotationModelRangeToAnnotationRange(response.range)
        }
    }
}
