/*
 * Holds a playlist's details as returned by the remote API, decoded from JSON with
 * kotlinx.serialization. Nested content items decode into PlaylistsContentDto.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaylistsInfoResponseDto(
    val id: String?,
    val ourn: String?,
    val name: String?,
    val description: String?,
    @SerialName("is_default")
    val isDefault: Boolean?,
    val content: List<PlaylistsContentDto>?,
    @SerialName("last_modified_time")
    val lastModifiedTime: String?,
    @SerialName("created_time")
    val createdTime: String?,
    @SerialName("cover_image")
    val coverImage: String?,
    @SerialName("follower_count")
    val followerCount: Int?,
    val sharing: String?,
    @SerialName("is_owned")
    val isOwned: Boolean?,
    @SerialName("is_following")
    val isFollowing: Boolean?,
    @SerialName("owner_display_name")
    val ownerDisplayName: String?,
    @SerialName("sharing_options")
    val sharingOptions: List<String>?,
    @SerialName("web_url")
    val webUrl: String?,
    @SerialName("can_be_assigned")
    val canBeAssigned: Boolean?,
    val type: String?,
    @SerialName("primary_account")
    val primaryAccount: String?,
    @SerialName("primary_account_display_name")
    val primaryAccountDisplayName: String?,
    val topics: List<String>?,
    @SerialName("publication_time")
    val publicationTime: String?,
    @SerialName("viewed_time")
    val viewedTime: String? = null,
    @SerialName("metadata_fetched")
    val metadataFetched: Boolean?,
    @SerialName("has_changed")
    val hasChanged: Boolean?
)
