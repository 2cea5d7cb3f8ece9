/*
 * Holds one request body that kotlinx.serialization turns into JSON.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateMarkPlaylistContentAsViewedRequestDto(
    @SerialName("collection")
    val playlistId: String,
    @SerialName("viewed_time")
    val viewedTime: String,
    @SerialName("user")
    val userId: String,
    @SerialName("is_offline")
    val isOffline: Boolean,
    @SerialName("api_url")
    val apiUrl: String,
)
