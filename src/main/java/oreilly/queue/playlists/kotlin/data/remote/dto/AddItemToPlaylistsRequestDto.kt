/*
 * Serializable body listing content strings, used by both the add and remove playlist calls.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddItemToPlaylistsRequestDto(
    val content: List<String>,
)
