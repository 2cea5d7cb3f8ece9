/*
 * Converts a list of BookAssetDto into a BookAssets with a fixed base URL and one Asset per DTO,
 * in the same order.
 */
package oreilly.queue.assets.data.mapper

import oreilly.queue.assets.data.remote.dto.BookAssetDto
import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.utils.Mapper

/**
 * Maps book asset DTOs to the legacy [BookAssets] entity.
 */
class BookAssetDtoToLegacyBookAssetMapper : Mapper<Any?, Any> {
    /**
     * Casts the argument to List<BookAssetDto> and delegates to the typed overload, so any other
     * input fails the cast.
     */
    override fun mapFrom(type: Any?): Any {
        return mapFrom(type as List<BookAssetDto>)
    }

    fun mapFrom(dto: List<BookAssetDto>): BookAssets {
        return BookAssets().apply {
            baseUrl = "https://learning.example/"
            // An empty list produces an empty chapterAssets.
            chapterAssets = dto.mapTo(mutableListOf()) {
                Asset().apply {
                    fullPath = it.relativePath
                    // The remote URL is reduced to a relative one, while relativePath becomes
                    // fullPath.
                    relativeUrl = Urls.getRelativeUrl(it.remoteUrl)
                    assetType = it.assetType
                }
            }
        }
    }
}
