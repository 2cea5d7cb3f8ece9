/*
 * List adapter showing the playlists an item can go into, each row bound from an
 * AddDeletePlaylistItemPlaylistInfo. Rows show the title, owner name and cover. The check mark
 * shows only for selected entries, and the overflow button and owner status are always hidden. A
 * row tap calls the single listener with the view, the playlist id and the selection state as it
 * was when the row was bound. The adapter never flips that state itself, so a new list must be
 * submitted to show the change.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.quadalor.queue.databinding.ViewHolderPlaylistInfoBinding
import oreilly.queue.playlists.kotlin.domain.model.AddDeletePlaylistItemPlaylistInfo

/**
 * Playlists the content can be added to or removed from; a selected playlist shows a check mark.
 * A tap reports the playlist id and whether it was selected before the tap.
 */
class AddDeletePlaylistItemAdapter : ListAdapter<AddDeletePlaylistItemPlaylistInfo,
        AddDeletePlaylistItemAdapter.PlaylistViewHolder>(PlaylistDiffCallback) {

    /**
     * Null until a listener is set; taps made before that are ignored.
     */
    private var onPlaylistSelected: ((View, String, Boolean) -> Unit)? = null

    fun setOnPlaylistSelected(listener: (view: View, playlistId: String, isSelected: Boolean) -> Unit) {
        onPlaylistSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaylistViewHolder(
        ViewHolderPlaylistInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) = holder.bind(getItem(position))

    inner class PlaylistViewHolder(private val binding: ViewHolderPlaylistInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(playlistInfo: AddDeletePlaylistItemPlaylistInfo) = with(binding) {
            itemSelectedImageView.isVisible = playlistInfo.isSelected
            playlistInfoOverflowBtn.isVisible = false
            playlistOwnerStatus.isVisible = false
            playlistTitleTextView.text = playlistInfo.title
            playlistOwnerNameTextView.text = playlistInfo.displayOwnerName()
            playlistCoverImageImageView.load(playlistInfo.coverImage)
            root.setOnClickListener { onPlaylistSelected?.invoke(it, playlistInfo.id, playlistInfo.isSelected) }
        }
    }

    /**
     * Rows match by id and their contents compare with equals, so a playlist whose selection flips
     * is rebound as the same row rather than removed and inserted.
     */
    private object PlaylistDiffCallback : DiffUtil.ItemCallback<AddDeletePlaylistItemPlaylistInfo>() {
        override fun areItemsTheSame(oldItem: AddDeletePlaylistItemPlaylistInfo, newItem: AddDeletePlaylistItemPlaylistInfo) =
            oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AddDeletePlaylistItemPlaylistInfo, newItem: AddDeletePlaylistItemPlaylistInfo) =
            oldItem == newItem
    }
}
