/*
 * Serializable model of one page of assets with paging counts; absent fields default to an empty
 * first and only page.
 */
package oreilly.queue.assets.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookAssetsResponseDto(
    val assets: List<BookAssetDto> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    @SerialName("total_pages")
    val totalPages: Int = 1
)
