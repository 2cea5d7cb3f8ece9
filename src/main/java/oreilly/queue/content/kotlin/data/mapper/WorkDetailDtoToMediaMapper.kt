/*
 * Maps a work detail DTO to either an Audiobook or a VideoSeries, chosen by content type. Both
 * share applyMediaVals, which copies metadata and maps each chapter DTO through the injected
 * ChapterDtoToMediaClipMapper. It also links each clip back to the collection's identifier and
 * parses dates with a null fallback. The caller then sets the format string. Unlike the book path,
 * the identifier here comes from the ourn's rootIdentifier.
 */
package oreilly.queue.content.kotlin.data.mapper

import javax.inject.Inject

import oreilly.queue.content.kotlin.data.remote.dto.WorkDetailDto
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.utils.Mapper

import org.joda.time.DateTime

class WorkDetailDtoToMediaMapper @Inject constructor(
    private val mediaClipMapper: ChapterDtoToMediaClipMapper
) : Mapper<WorkDetailDto, Work<*, *>> {

    /**
     * Fills the given collection in place and returns nothing. The identifier must be set before
     * the chapters are mapped, because each clip copies it as its parentIdentifier.
     */
    private fun applyMediaVals(
        mediaChapterCollection: MediaChapterCollection,
        dto: WorkDetailDto
    ) {
        mediaChapterCollection.apply {
            ournString = dto.ourn
            identifier = ourn.rootIdentifier
            title = dto.title
            pageCount = dto.pageCount
            description = dto.descriptions.html.takeIf { it.isNotEmpty() } ?: dto.descriptions.plain
            contentTypeV2 = dto.contentType
            coverImageUrl = dto.coverUrl
            durationSeconds = dto.duration
            isHidden = dto.isHidden
            isbn = dto.isbn
            isAcademicExcluded = dto.academicExcluded
            webUrl = dto.webUrl
            marketingType = dto.marketingType

            // Clearing first means the collection holds only this DTO's clips, in DTO order, and
            // chapterUrls lines up with them index by index.
            contentElements.clear()
            val mediaSections = dto.chapters.map { mediaChapterDto ->
                mediaClipMapper.mapFrom(mediaChapterDto).apply {
                    // This overrides whatever parent the clip mapper left, so every clip points at
                    // this collection.
                    parentIdentifier = mediaChapterCollection.identifier
                }
            }
            contentElements.addAll(mediaSections)
            chapterUrls = mediaSections.map { it.apiUrl }

            // A parse failure of any kind, including a missing date, leaves the date null rather
            // than aborting the mapping.
            issuedDate = try {
                DateTime.parse(dto.publicationDate)
            } catch (e: Exception) {
                // unparseable dates are left null
                null
            }

            lastModifiedTime = try {
                DateTime.parse(dto.lastModifiedTime)
            } catch (e: Exception) {
                // unparseable dates are left null
                null
            }

            topics = dto.topics.map { topicDto ->
                Topic().apply {
                    uuid = topicDto.uuid
                    name = topicDto.name
                    slug = topicDto.slug
                }
            }

            authors = dto.authorNames.map { Author(it) }
            publishers = dto.publisherNames.map { Publisher(it) }
        }
    }

    /**
     * The format is set after the shared values, since applyMediaVals does not set it.
     */
    private fun getAudiobook(dto: WorkDetailDto) = Audiobook().also {
        applyMediaVals(it, dto)
        it.format = "audiobook"
    }

    /**
     * This is the same shared setup as the audiobook, differing only in the type created and the
     * "video" format.
     */
    private fun getVideoSeries(dto: WorkDetailDto) = VideoSeries().also {
        applyMediaVals(it, dto)
        it.format = "video"
    }

    /**
     * Only the exact string "audio" gives an Audiobook; "video", any other value or null gives a
     * VideoSeries.
     */
    override fun mapFrom(dto: WorkDetailDto): Work<*, *> {
        return if (dto.contentType == "audio") getAudiobook(dto) else getVideoSeries(dto)
    }
}
