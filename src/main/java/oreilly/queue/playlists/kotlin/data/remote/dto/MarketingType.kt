/*
 * Kotlinx-serializable optional name and id; either missing from the input decodes to null by
 * default.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MarketingType(
    val name: String? = null,
    val id: String? = null,
)
