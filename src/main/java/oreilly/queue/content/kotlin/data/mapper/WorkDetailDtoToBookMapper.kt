/*
 * Assembles a Book from a work detail DTO. Scalar metadata is copied, and each chapter DTO goes
 * through the injected ChapterDtoToHtmlChapterMapper. The resulting chapters fill both
 * contentElements and chapterUrls before populateChapters runs. Publication and modification dates
 * are parsed with Joda-Time and fall back to null, while topics, authors and publishers are
 * rebuilt as entity objects. The format is fixed to "book" whatever contentType says.
 */
package oreilly.queue.content.kotlin.data.mapper

import javax.inject.Inject

import oreilly.queue.content.kotlin.data.remote.dto.WorkDetailDto
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.utils.Mapper

import org.joda.time.DateTime

class WorkDetailDtoToBookMapper @Inject constructor(
    private val htmlChapterMapper: ChapterDtoToHtmlChapterMapper
) : Mapper<WorkDetailDto, Book> {

    override fun mapFrom(dto: WorkDetailDto): Book {
        return Book().apply {
            ournString = dto.ourn
            setIdentifierFromOurn()
            title = dto.title
            pageCount = dto.pageCount
            // The HTML description is preferred, and an empty HTML string falls back to the plain
            // one; for example, html "" with plain "Intro" gives "Intro".
            description = dto.descriptions.html.takeIf { it.isNotEmpty() } ?: dto.descriptions.plain
            format = "book"
            // An epub served by the content route is a format the reader shows, as the other mappers mark it.
            setIsSupportedFormat(true)
            contentTypeV2 = dto.contentType
            coverImageUrl = dto.coverUrl
            durationSeconds = dto.duration
            isHidden = dto.isHidden
            isbn = dto.isbn
            isAcademicExcluded = dto.academicExcluded
            webUrl = dto.webUrl
            marketingType = dto.marketingType

            // The list is cleared first so it holds exactly this DTO's chapters, in DTO order.
            contentElements.clear()
            val htmlChapters: List<HtmlChapter> = dto.chapters.map { chapterDto ->
                htmlChapterMapper.mapFrom(chapterDto).apply {
                    // The work-level asset base URL replaces the one the chapter mapper copied
                    // from each chapter DTO.
                    assetBaseUrl = dto.assetBaseUrl
                }
            }
            contentElements.addAll(htmlChapters)

            // There is one URL per chapter, in the same order as contentElements.
            chapterUrls = htmlChapters.map { it.apiUrl }

            // This runs only after contentElements and chapterUrls are filled.
            populateChapters()

            issuedDate = try {
                // Any exception from parsing, whether the date is malformed or missing, leaves
                // issuedDate null instead of failing the whole mapping.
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

            // Each name becomes its own Author or Publisher, and an empty list gives no entries.
            authors = dto.authorNames.map { Author(it) }
            publishers = dto.publisherNames.map { Publisher(it) }
        }
    }
}
