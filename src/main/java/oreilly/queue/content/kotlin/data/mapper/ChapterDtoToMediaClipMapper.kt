/*
 * Converts a chapter DTO into a MediaSection clip, with the duration in minutes and the ourn's API
 * URL passed through Urls.normalizeChapterApiUrl.
 */
package oreilly.queue.content.kotlin.data.mapper

import oreilly.queue.content.kotlin.data.remote.dto.ChapterDto
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.utils.Mapper

class ChapterDtoToMediaClipMapper : Mapper<ChapterDto, MediaSection> {
    override fun mapFrom(dto: ChapterDto): MediaSection {
        return MediaSection().apply {
            minutesRequired = (dto.duration ?: 0.0) / 60.0
            referenceId = dto.referenceId
            // When dto.ourn is null, ournString and identifier stay as the new MediaSection has
            // them, but apiUrl below is still set from ourn.
            dto.ourn?.let {
                ournString = dto.ourn
                identifier = Urls.normalizeChapterApiUrl(ourn?.apiUrl)
            }
            apiUrl = Urls.normalizeChapterApiUrl(ourn?.apiUrl)
            title = dto.title
            webUrl = dto.webUrl
        }
    }
}
