/*
 * Kotlinx-serializable request body whose content is a list of lists of nullable strings.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ItemsReorderRequestDto(
    val content: List<List<String?>>
)
