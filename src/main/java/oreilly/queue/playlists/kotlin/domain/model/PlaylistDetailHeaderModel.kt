/*
 * Splits playlist header data into two variants of a sealed class, so a when over it can cover
 * both without an else branch.
 */
package oreilly.queue.playlists.kotlin.domain.model

sealed class PlaylistDetailHeaderModel {
    data class PlaylistMainDetail(
        val title: String,
        val ownerDisplayName: String,
        val numOfItem: Int,
        val isFollowing: Boolean,
        val playlistType: String,
        val numOfFollower: Int,
        val isExpert: Boolean,
        val lastUpdated : String,
        val isOwned: Boolean
    ): PlaylistDetailHeaderModel()

    /**
     * Also holds lastUpdated, so each variant can supply it on its own.
     */
    data class PlaylistExtraDetail(
        val description: String,
        val topics: List<String>,
        val lastUpdated: String
    ): PlaylistDetailHeaderModel()
}
