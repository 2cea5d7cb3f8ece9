/*
 * Holds one asset's type, relative path and remote URL, parsed with kotlinx.serialization; every
 * field is optional and is null when absent from the JSON.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetDto(
    @SerialName("asset_type")
    val assetType: String? = null,
    @SerialName("relative_path")
    val relativePath: String? = null,
    @SerialName("remote_url")
    val remoteUrl: String? = null
)
