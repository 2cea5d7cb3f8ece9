/*
 * Immutable state holding a single loading flag, which is false unless set.
 */
package oreilly.queue.playlists.kotlin

data class PlaylistsUiStat(
    val isLoading: Boolean = false
)
