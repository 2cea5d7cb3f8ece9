/*
 * Builds the legacy Playlist entity from a create or update response by copying fields across one
 * to one. Absent booleans become false and an absent follower count becomes 0, and each content
 * item becomes a bare ContentElement. The result is always marked unchanged, with metadata not yet
 * fetched and no last-viewed time.
 */
package oreilly.queue.playlists.kotlin.data.mapper

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistItemInfoResponseDto

/**
 * Converts the create/update response DTO to the legacy [Playlist] entity.
 */
fun CreateUpdatePlaylistsResponseDto.toLegacyPlaylist(userId: String): Playlist = Playlist().apply {
    identifier = id
    this.userId = userId
    title = name
    description = this@toLegacyPlaylist.description
    // Each topic string becomes a Topic whose uuid holds that string, and a null list gives an
    // empty list rather than null.
    topics = this@toLegacyPlaylist.topics?.map { topicName -> Topic().apply { uuid = topicName } } ?: emptyList()
    type = this@toLegacyPlaylist.type
    lastModifiedTime = Dates.stringToDate(this@toLegacyPlaylist.lastModifiedTime)
    createdTime = Dates.stringToDate(this@toLegacyPlaylist.createdTime)
    lastViewedTime = null
    isOwned = this@toLegacyPlaylist.isOwned ?: false
    isFollowing = this@toLegacyPlaylist.isFollowing ?: false
    ownerDisplayName = this@toLegacyPlaylist.ownerDisplayName
    sharingMode = sharing
    sharingOptions = this@toLegacyPlaylist.sharingOptions
    webUrl = this@toLegacyPlaylist.webUrl
    followerCount = this@toLegacyPlaylist.followerCount ?: 0
    // Clearing first means the playlist holds exactly the response's items, in response order, and
    // a null content list leaves it empty.
    contentElements.clear()
    contentElements.addAll(this@toLegacyPlaylist.content?.map { it.toLegacyContentElement() } ?: emptyList())
    setHasChanged(false)
    setMetadataFetched(false)
    organizationDisplayName = primaryAccountDisplayName
    organizationIdentifier = primaryAccount

}

/**
 * Only the identifier, API URL and added date are copied, so the element carries no title, format
 * or cover image.
 */
fun PlaylistItemInfoResponseDto.toLegacyContentElement(): ContentElement = ContentElement().apply {
    identifier = this@toLegacyContentElement.id
    apiUrl = this@toLegacyContentElement.apiURL
    issuedDate = Dates.stringToDate(this@toLegacyContentElement.dateAdded)
}
