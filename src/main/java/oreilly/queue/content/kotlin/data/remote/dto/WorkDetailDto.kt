/*
 * Describes one work's details as received from the remote API, decoded with
 * kotlinx.serialization. Snake_case JSON keys map onto camelCase properties through SerialName,
 * and nested descriptions, topics and chapters decode into their own DTOs.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a key is missing. Missing flags
 * become false, counts become zero, most strings become null and lists become empty.
 */
@Serializable
data class WorkDetailDto(
    @SerialName("academic_excluded") val academicExcluded: Boolean = false,
    @SerialName("asset_base_url") val assetBaseUrl: String? = null,
    @SerialName("author_names") val authorNames: List<String> = emptyList(),
    @SerialName("content_type") val contentType: String? = null,
    @SerialName("cover_url") val coverUrl: String? = null,
    val descriptions: DescriptionsDto = DescriptionsDto(),
    val duration: Int = 0,
    @SerialName("is_hidden") val isHidden: Boolean = false,
    val isbn: String? = "",
    val language: String? = null,
    @SerialName("last_modified_time") val lastModifiedTime: String? = null,
    @SerialName("marketing_type") val marketingType: String? = null,
    val ourn: String? = null,
    @SerialName("page_count") val pageCount: Int = 0,
    @SerialName("publication_date") val publicationDate: String? = null,
    @SerialName("publisher_names") val publisherNames: List<String> = emptyList(),
    val title: String? = null,
    val topics: List<TopicDto> = emptyList(),
    @SerialName("web_url") val webUrl: String? = null,
    val chapters: List<ChapterDto> = emptyList(),
)
