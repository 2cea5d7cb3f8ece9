/*
 * A request body like the content one, but without the user and api_url fields.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * viewedTime is a plain String, written unchanged under "viewed_time".
 */
@Serializable
data class CreateMarkPlaylistsAsViewedRequestDto(
    @SerialName("collection")
    val playlistId: String,
    @SerialName("viewed_time")
    val viewedTime: String,
    @SerialName("is_offline")
    val isOffline: Boolean,
)
