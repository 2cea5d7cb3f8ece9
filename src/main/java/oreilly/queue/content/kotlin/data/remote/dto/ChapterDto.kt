/*
 * Holds one chapter record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties, with every field defaulted so absent keys still decode.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * duration and ourn are nullable but default to non-null values, so an absent key and an explicit
 * JSON null decode differently.
 */
@Serializable
data class ChapterDto(
    val depth: Int = 0,
    val assets: List<AssetDto> = emptyList(),
    val duration: Double? = 0.0,
    @SerialName("html_local_path")
    val htmlLocalPath: String? = null,
    val ourn: String? = "",
    @SerialName("reference_id")
    val referenceId: String? = null,
    val title: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    @SerialName("asset_base_url")
    val assetBaseUrl: String? = null,
    @SerialName("parent_ourn")
    val parentOurn: String? = null,

    val content: String? = null,
    @SerialName("is_skippable")
    val isSkippable: Boolean = false
)
