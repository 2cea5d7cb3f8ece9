/*
 * Serializable model of one asset entry in a book's asset list.
 */
package oreilly.queue.assets.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookAssetDto(
    @SerialName("asset_type")
    val assetType: String? = "",
    @SerialName("chapter_ourn")
    val chapterOurn: String? = "",
    @SerialName("relative_path")
    val relativePath: String? = "",
    @SerialName("remote_url")
    val remoteUrl: String? = ""
)
