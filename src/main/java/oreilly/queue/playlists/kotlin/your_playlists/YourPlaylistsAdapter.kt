/*
 * Shows playlist summaries as rows of a single holder type and passes user actions out through two
 * optional lambdas the caller assigns. The lambdas are read when a click happens, so setting them
 * after rows exist still works; while they are null, taps and menu choices do nothing. The diff
 * matches rows by playlist id and rebinds a row when its model is no longer equal.
 */
package oreilly.queue.playlists.kotlin.your_playlists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewHolderPlaylistInfoBinding
import oreilly.queue.playlists.PlaylistPopupMenu
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel

/**
 * Rows of the user's playlists; a tap reports the playlist id, the overflow button opens the
 * playlist menu and reports the chosen item with the playlist.
 */
class YourPlaylistsAdapter :
    ListAdapter<PlaylistInfoModel, YourPlaylistsAdapter.PlaylistInfoViewHolder>(PlaylistInfoDiffCallback) {

    /**
     * Receives the tapped row view and the playlist id.
     */
    var onPlaylistSelected: ((View, String) -> Unit)? = null
    /**
     * Receives the chosen menu item id and the playlist the menu was opened for.
     */
    var onOverFlowMenuItemSelected: ((Int, PlaylistInfoModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaylistInfoViewHolder(
        ViewHolderPlaylistInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: PlaylistInfoViewHolder, position: Int) = holder.bind(getItem(position))

    inner class PlaylistInfoViewHolder(private val binding: ViewHolderPlaylistInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(playlistInfo: PlaylistInfoModel) = with(binding) {
            // Hidden on every bind, so no row in this list shows the selected mark.
            itemSelectedImageView.isVisible = false
            playlistTitleTextView.text = playlistInfo.title
            playlistOwnerNameTextView.text = playlistInfo.displayOwnerName()
            playlistOwnerStatus.text = playlistInfo.displayOwnerStatus()
            playlistCoverImageImageView.load(playlistInfo.coverImage)
            // The listener is replaced on each bind, so a recycled row always reports its current
            // playlist.
            root.setOnClickListener { onPlaylistSelected?.invoke(it, playlistInfo.id) }
            playlistInfoOverflowBtn.setOnClickListener { anchor ->
                PopupMenu(anchor.context, anchor).apply {
                    // Owned playlists get the editable menu and all others the read-only one;
                    // updateMenu then adjusts the inflated items for this playlist.
                    inflate(if (playlistInfo.isOwned) R.menu.overflow_playlist else R.menu.overflow_playlist_not_editable)
                    PlaylistPopupMenu.updateMenu(playlistInfo, menu, anchor.context)
                    setOnMenuItemClickListener { item ->
                        onOverFlowMenuItemSelected?.invoke(item.itemId, playlistInfo)
                        // Every click counts as handled, whether or not a lambda is set.
                        true
                    }
                }.show()
            }
        }
    }

    private object PlaylistInfoDiffCallback : DiffUtil.ItemCallback<PlaylistInfoModel>() {
        /**
         * Identity is the playlist id; contents compare by the model's equality.
         */
        override fun areItemsTheSame(oldItem: PlaylistInfoModel, newItem: PlaylistInfoModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PlaylistInfoModel, newItem: PlaylistInfoModel) = oldItem == newItem
    }
}
