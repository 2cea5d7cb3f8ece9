package oreilly.queue.playlists.kotlin.playlist_detail

/**
 * Positions are adapter indexes taken before and after a drag.
 */
interface ItemMoveEvent {
    /**
     * fired when an item is moved
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
