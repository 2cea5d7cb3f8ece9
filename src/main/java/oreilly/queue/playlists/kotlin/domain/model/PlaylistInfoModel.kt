/*
 * Holds one playlist's metadata and turns its type, sharing mode, owner and follower count into
 * display and analytics strings. Most helpers read sharingMode but compare it in different ways:
 * displayOwnerStatus and getSharingModeString ignore case, while isShared checks for lowercase
 * "private" exactly. An expert-type playlist overrides its sharing mode in analytics and in the
 * sharing string.
 */
package oreilly.queue.playlists.kotlin.domain.model

import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.utils.Strings
import org.joda.time.DateTime

data class PlaylistInfoModel (
    val id: String,
    val ourn: String,
    val title: String,
    val description: String?,
    val ownerDisplayName: String?,
    val coverImage: String?,
    val isFollowing: Boolean,
    val numberOfFollower: Int,
    val isOwned: Boolean,
    val sharingMode: String?,
    val sharingOptions: List<String>? = null,
    val webUrl: String,
    val canBeAssigned: Boolean = false,
    val type: String,
    val isExpert: Boolean,
    val primaryAccountId: String?,
    val primaryAccountDisplayName: String?,
    val topics: List<String>,
    val publicationTime: DateTime? = null,
    val createdTime: DateTime,
    val lastModifiedTime: DateTime?,
    val viewedTime: DateTime?,
    val isUnFollowingInProgress: Boolean?,
    val isFollowingInProgress: Boolean?,
    val isDeleting: Boolean?,
) {

    private val isExpertPlaylist: Boolean
        get() = type == TYPE_EXPERT

    fun canBeShared(): Boolean {
        // Shareability comes from sharingOptions, not from sharingMode.
        return !CollectionUtils.isNullOrEmpty(sharingOptions)
    }

    fun displayOwnerName(): String {
        // A missing owner gives an empty string rather than null, and an owner "Team" gives "by
        // Team".
        return if (ownerDisplayName == null) "" else "by $ownerDisplayName"
    }

    fun displayOwnerStatus(): String {
        // A null mode counts as private. Any other mode shows the raw count, so 12 gives "12
        // FOLLOWER" with no plural.
        return if (sharingMode == null || sharingMode.equals(SHARING_MODE_PRIVATE_VALUE, ignoreCase = true)) {
            SHARING_MODE_PRIVATE_VALUE.uppercase()
        } else {
            "$numberOfFollower FOLLOWER"
        }
    }

    val playlistTypeForAnalytics: String
        get() = if (isExpertPlaylist) {
            // A non-null mode passes through unchanged; the fallback is lowercase "private",
            // unlike the display constants.
            TYPE_EXPERT
        } else sharingMode ?: "private"

    fun getSharingModeString(): String {
        // The expert check runs first, so an expert playlist reports "EXPERT" whatever its mode.
        if (isExpertPlaylist) {
            return TYPE_EXPERT.uppercase()
        }
        var sharingModeString = SHARING_MODE_PRIVATE_VALUE
        if (sharingMode != null) {
            // Throws for sharing modes that are not a known SharingType
            val sharingEnum = SharingType.valueOf(sharingMode.uppercase())
            // Each enum value maps to the constant with the same spelling, so "public" becomes
            // PUBLIC and then "PUBLIC".
            when (sharingEnum) {
                SharingType.PRIVATE -> sharingModeString = SHARING_MODE_PRIVATE_VALUE
                SharingType.ENTERPRISE -> sharingModeString = SHARING_MODE_ENTERPRISE_VALUE
                SharingType.PUBLIC -> sharingModeString = SHARING_MODE_PUBLIC_VALUE
            }
        }
        return sharingModeString
    }

    val isShared: Boolean
        get() = Strings.validate(sharingMode) && sharingMode != "private"

    companion object {
        const val TYPE_EXPERT = "expert"
        const val TYPE_USER = "user"

        const val SHARING_MODE_PRIVATE_VALUE = "PRIVATE"

        const val SHARING_MODE_ENTERPRISE_VALUE = "ENTERPRISE"

        const val SHARING_MODE_PUBLIC_VALUE = "PUBLIC"

        enum class SharingType {
            PRIVATE, // default
            ENTERPRISE,
            PUBLIC
        }
    }
}
