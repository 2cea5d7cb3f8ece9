/*
 * Holds one content item's metadata as it is decoded from, or encoded to, JSON through
 * kotlinx.serialization.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a JSON object that omits any key still
 * decodes with that property left null, and an empty object yields an instance whose properties
 * are all null. SerialName ties each snake_case key to its property. Properties without it use
 * their own name as the key, so renaming one changes the JSON key it expects. The duration
 * property reads duration_seconds, and publisher reads the plural publishers list.
 */
@Serializable
data class ContentMetaDataDto(
    @SerialName("academic_excluded")
    val academicExcluded: Boolean? = null,
    @SerialName("api_url")
    val apiURL: String? = null,
    val authors: List<String>? = null,
    @SerialName("content_api_url")
    val contentApiUrl: String? = null,
    @SerialName("content_format")
    val contentFormat: String? = null,
    @SerialName("continue_url")
    val continueUrl: String? = null,
    @SerialName("cover_image_url")
    val coverImageUrl: String? = null,
    @SerialName("duration_seconds")
    val duration: Float? = null,
    @SerialName("format_label")
    val formatLabel: String? = null,
    val identifier: String? = null,
    val issued: String? = null,
    @SerialName("minutes_required")
    val minutesRequired: Float? = null,
    @SerialName("opf_unique_identifier_type")
    val opfUniqueIdentifierType: String? = null,
    val ourn: String? = null,
    @SerialName("page_count")
    val pageCount: Int? = null,
    @SerialName("parent_title")
    val parentTitle: String? = null,
    @SerialName("parent_type")
    val parentType: String? = null,
    @SerialName("publishers")
    val publisher: List<String>? = null,
    val source: String? = null,
    val title: String? = null,
    val topics: List<TopicsInfo>? = null,
    val url: String? = null,
    @SerialName("video_classification")
    val videoClassification: String? = null,
    val language: String? = null,
    val type: String? = null,
    @SerialName("marketing_type")
    val marketingType: MarketingType? = null,
    @SerialName("upstream_type")
    val upstreamType: String? = null,
    @SerialName("upstream_marketing_type")
    val upstreamMarketingType: String? = null
)
