package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.databinding.FragmentPlaylistDetailBinding

/**
 * when a row is moved, make sure that if the item is moved to the top, or moved from the top
 * that we scroll to the top
 */
class ScrollToTopOnMoveObserver(val binding: FragmentPlaylistDetailBinding) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        // Either end at index 0 can leave the new first row off screen, so the list jumps back to
        // the top. Other moves keep the scroll position.
        if (fromPosition == 0 || toPosition == 0) {
            binding.playlistDetailItemDetailRecyclerView.scrollToPosition(0)
        }
    }
}
