/*
 * Converts a fetched playlist info response into the legacy Playlist entity, and that entity into
 * the PlaylistInfoModel. The response mapping keeps the response's change flag, metadata flag and
 * viewed time, whereas the create/update mapper forces them. toModernEntity fills gaps with
 * defaults, so the model always gets a URN, sharing mode, type, web URL and created time even when
 * the legacy fields are null.
 */
package oreilly.queue.playlists.kotlin.data.mapper

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsContentDto
import oreilly.queue.playlists.kotlin.data.remote.dto.PlaylistsInfoResponseDto
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import org.joda.time.DateTime
import java.util.Locale

fun PlaylistsInfoResponseDto.toLegacyPlaylist(userId: String): Playlist = Playlist().apply {
    // ---- primitives & titles ----
    identifier = id
    // The user id comes from the caller, not from the response.
    this.userId = userId
    title = name

    // ---- long strings ----
    description = this@toLegacyPlaylist.description

    // ---- topics ----
    topics = this@toLegacyPlaylist.topics?.map { topicName ->
        Topic().apply { uuid = topicName }
    } ?: emptyList()

    // ---- dates ----
    lastModifiedTime = Dates.stringToDate(this@toLegacyPlaylist.lastModifiedTime)
    createdTime      = Dates.stringToDate(this@toLegacyPlaylist.createdTime)

    // ---- playlist metadata ----
    type            = this@toLegacyPlaylist.type

    lastModifiedTime = Dates.stringToDate(this@toLegacyPlaylist.lastModifiedTime)
    createdTime      = Dates.stringToDate(this@toLegacyPlaylist.createdTime)
    lastViewedTime   = Dates.stringToDate(this@toLegacyPlaylist.viewedTime)

    // ---- set boolean flags ----
    isOwned      = this@toLegacyPlaylist.isOwned ?: false
    isFollowing  = this@toLegacyPlaylist.isFollowing ?: false

    ownerDisplayName = this@toLegacyPlaylist.ownerDisplayName
    sharingMode    = this@toLegacyPlaylist.sharing
    sharingOptions = this@toLegacyPlaylist.sharingOptions
    webUrl         = this@toLegacyPlaylist.webUrl
    followerCount  = this@toLegacyPlaylist.followerCount ?: 0

    // ---- accounts ----
    organizationDisplayName = this@toLegacyPlaylist.primaryAccountDisplayName
    organizationIdentifier  = this@toLegacyPlaylist.primaryAccount

    // ---- contents ----
    contentElements.clear()
    contentElements.addAll(
        content?.map { it.toLegacyContentElement() } ?: emptyList()
    )

    // ---- internal bookkeeping flags ----
    setHasChanged(this@toLegacyPlaylist.hasChanged ?: false)
    // These flags carry the response's values and default to false when absent.
    setMetadataFetched(this@toLegacyPlaylist.metadataFetched ?: false)
}

/**
 * Each item takes its id, API URL and added date from playlistItem but its cover image from
 * metadata, so an absent part leaves its fields unset.
 */
fun PlaylistsContentDto.toLegacyContentElement(): ContentElement = ContentElement().apply {
    identifier   = playlistItem?.id
    apiUrl       = playlistItem?.apiURL
    coverImageUrl = metadata?.coverImageUrl
    issuedDate   = Dates.stringToDate(playlistItem?.dateAdded)
}

/**
 * Builds the domain model with defaults for absent values. With identifier abc and no URN or web
 * URL, it yields "urn:orm:collection:abc" and "/playlists/abc". A sharing mode of "public" becomes
 * "PUBLIC", while a null or blank one becomes "PRIVATE". A null type becomes "user", a null
 * created time becomes the Unix epoch, and topics without a name become empty strings. The
 * following, unfollowing and deleting flags always start false.
 */
fun Playlist.toModernEntity() = PlaylistInfoModel(
    id               = this@toModernEntity.identifier,
    ourn             = this@toModernEntity.ournString ?: "urn:orm:collection:${this@toModernEntity.identifier}",

    // human‑readable bits ------------------------------------------------
    title            = this@toModernEntity.title,
    description      = this@toModernEntity.description,

    // ownership & permissions -------------------------------------------
    ownerDisplayName = this@toModernEntity.ownerDisplayName,
    coverImage       = this@toModernEntity.coverImageUrl,
    isFollowing      = this@toModernEntity.isFollowing,
    numberOfFollower = this@toModernEntity.followerCount,
    isOwned          = this@toModernEntity.isOwned,

    sharingMode      = if (!this@toModernEntity.sharingMode.isNullOrBlank()) this@toModernEntity.sharingMode?.uppercase(Locale.ROOT) else "PRIVATE",
    sharingOptions   = this@toModernEntity.sharingOptions,
    type             = this@toModernEntity.type ?: "user",
    isExpert         = this@toModernEntity.isExpertPlaylist,

    primaryAccountId = this@toModernEntity.organizationIdentifier,
    primaryAccountDisplayName = this@toModernEntity.organizationDisplayName,

    webUrl           = this@toModernEntity.webUrl ?: "/playlists/${this@toModernEntity.identifier}",
    isUnFollowingInProgress = false,
    isFollowingInProgress = false,
    isDeleting       = false,

    // topic names --------------------------------------------------------
    topics           = this@toModernEntity.topics.map { it.name ?: "" },

    // chronology ---------------------------------------------------------
    publicationTime  = this@toModernEntity.publicationTime,
    createdTime      = this@toModernEntity.createdTime ?: DateTime(0L),
    lastModifiedTime = this@toModernEntity.lastModifiedTime,
    viewedTime   = this@toModernEntity.lastViewedTime
)
