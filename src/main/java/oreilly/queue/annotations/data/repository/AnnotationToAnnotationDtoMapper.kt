/*
 * Turns a domain Annotation into the AnnotationDto sent to the service, the reverse of
 * AnnotationDtoToAnnotationMapper. The derived fields epubIdentifier, chapterId, chapterUrl and
 * chapterApiUrl are not sent; only chapterOurn and workOurn carry the location.
 */
package oreilly.queue.annotations.data.repository

import oreilly.queue.annotations.data.dto.AnnotationDto
import oreilly.queue.annotations.data.dto.RangeDto
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.markup.Range
import oreilly.queue.utils.Mapper

class AnnotationToAnnotationDtoMapper : Mapper<Annotation, AnnotationDto> {

    /**
     * Unlike the inbound mapper, a null range yields a RangeDto whose four fields are all null,
     * not zero offsets.
     */
    fun mapAnnotationModelRangeToAnnotationRange(range: Range?): RangeDto {
        return RangeDto(
            endOffset = range?.endOffset,
            end = range?.endPath,
            start = range?.startPath,
            startOffset = range?.startOffset
        )
    }

    override fun mapFrom(response: Annotation): AnnotationDto {
        ContentElement().getOurn(response.chapterOurn)
        // The timestamp is sent as DateTime.toString(), Joda's ISO 8601 form.
        return AnnotationDto(
            identifier = response.identifier,
            workOurn = response.workOurn,
            workTitle = response.epubTitle,
            workCoverUrl = response.coverUrl,
            chapterTitle = response.chapterTitle,
            chapterOurn = response.chapterOurn,
            text = response.text,
            quote = response.quote,
            fragment = response.fragment,
            isPublic = response.isPublic,
            lastModifiedTime = response.lastModifiedTime.toString(),
            range = this@AnnotationToAnnotationDtoMapper.mapAnnotationModelRangeToAnnotationRange(response.range)
        )
    }
}
