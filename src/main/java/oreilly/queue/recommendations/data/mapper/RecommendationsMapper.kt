/*
 * Converts recommendation DTOs from the remote API into ContentElement objects. For each item, the
 * content format picks which subclass to create, and applyDtoValues then copies the DTO fields
 * onto it. Output order and length match the input list.
 */
package oreilly.queue.recommendations.data.mapper

import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.recommendations.data.remote.dto.RecommendedItemDto
import oreilly.queue.utils.Mapper

class RecommendationsMapper : Mapper<List<RecommendedItemDto>, List<ContentElement>> {
    /**
     * Example: "video" gives a VideoSeries and "audiobook" gives an Audiobook. Any other format
     * value, such as "book" or an unknown string, falls through to Book.
     */
    override fun mapFrom(response: List<RecommendedItemDto>): List<ContentElement> =
        response.map { recommendedItem ->
            val contentElement = when (recommendedItem.contentFormat) {
                "video" -> VideoSeries()
                "audiobook" -> Audiobook()
                else -> Book()
            }
            return@map applyDtoValues(contentElement, recommendedItem)
        }

    /**
     * Mutates the given element in place and returns that same instance, so the subclass chosen in
     * mapFrom is kept.
     */
    private fun applyDtoValues(
        contentElement: ContentElement,
        recommendedItem: RecommendedItemDto
    ): ContentElement {
        contentElement.apiUrl = recommendedItem.apiUrl
        // Only each author's name is carried over, and author order is preserved.
        contentElement.authors = recommendedItem.authors.map { Author(it.name) }
        contentElement.contentFormat = recommendedItem.contentFormat
        contentElement.description = recommendedItem.description
        // The cover URI is resolved against a fixed base URL, so a relative path from the API
        // becomes a loadable address.
        contentElement.coverImageUrl =
            Urls.buildAbsoluteUrl(recommendedItem.coverUri, "https://learning.app.example/")
        // format and contentFormat are both filled from the same DTO field.
        contentElement.format = recommendedItem.contentFormat
        contentElement.identifier = recommendedItem.identifier
        contentElement.issuedDate = Dates.stringToDate(recommendedItem.issued)
        contentElement.ournString = recommendedItem.ourn
        contentElement.title = recommendedItem.title
        contentElement.webUrl = recommendedItem.uri
        // This flag and the supported-format flag below are fixed values and do not depend on the
        // DTO.
        contentElement.isAcademicExcluded = false
        contentElement.score = recommendedItem.score
        contentElement.recommenderSystem = recommendedItem.recommenderSystem
        contentElement.setIsSupportedFormat(true)
        return contentElement
    }
}
