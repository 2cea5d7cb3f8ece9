/*
 * Carries one playlist's identity, owner, cover and timestamps along with a selection flag, as
 * shown in lists where playlist items are added or removed.
 */
package oreilly.queue.playlists.kotlin.domain.model

import org.joda.time.DateTime

data class AddDeletePlaylistItemPlaylistInfo(
    val id: String,
    val ourn: String,
    val title: String?,
    val ownerDisplayName: String,
    val coverImage: String?,
    val type: String,
    val publicationTime: DateTime? = null,
    val createdTime: DateTime,
    val lastModifiedTime: DateTime?,
    val viewedTime: DateTime?,
    val isSelected: Boolean
) {
    /**
     * Prefixes "by" and a space, so an owner of "Editors" gives "by Editors"; an empty owner still
     * yields "by " with a trailing space.
     */
    fun displayOwnerName(): String = "${"by"} $ownerDisplayName"
}
