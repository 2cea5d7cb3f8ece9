/*
 * Builds the playlist detail rows from a list of PlaylistDetailContentModel values, with one of
 * three view types per row chosen by the model's case. Every item row reads two adapter flags,
 * hasInternetConnection and isReorderMode, each time it binds. Their setters rebind all rows only
 * when a value actually changes. User actions leave through the ClickListener passed in at
 * construction. The caller replaces the list through ListAdapter's submitList, and DiffCallback
 * decides which rows move or rebind; downloadStatusChange rebinds just the rows that belong to one
 * identifier.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.quadalor.queue.databinding.ViewHolderPlaylistDetailEmptyBinding
import com.quadalor.queue.databinding.ViewHolderPlaylistDetailItemBinding
import com.quadalor.queue.databinding.ViewHolderPlaylistDetailNoItemBinding
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.ContentElements
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailContentModel
import oreilly.queue.usercontent.UserContentMenu

/**
 * Rows of the playlist detail screen: one per content item, or a single empty-playlist or
 * empty-search row. In reorder mode each item shows its drag handle and hides its menu.
 */
class PlaylistDetailItemAdapter(private val clickListener: ClickListener) :
    ListAdapter<PlaylistDetailContentModel, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * The item row passes the element it was bound with to the first three callbacks;
     * onDiscoverContentClick and onPlaylistItemDelete carry no argument.
     */
    interface ClickListener {
        fun onPlaylistItemSelected(contentInfo: ContentElement)
        fun onCreateNewPlaylist(contentInfo: ContentElement)
        fun onAddDeletePlaylistItemMenu(contentInfo: ContentElement)
        fun onDiscoverContentClick()
        fun onPlaylistItemDelete()
    }

    private var navController: NavController? = null
    /**
     * Starts as online, so rows are drawn fully opaque until updateInternetStatus reports
     * otherwise.
     */
    private var hasInternetConnection = true
    private var isReorderMode = false

    fun setNavController(navController: NavController) {
        this.navController = navController
    }

    fun updateInternetStatus(newStatus: Boolean) {
        // Comparing first avoids rebinding the whole list when the same status is reported again.
        if (newStatus != hasInternetConnection) {
            hasInternetConnection = newStatus
            // Rebinding positions 0 until itemCount makes each item row recompute its alpha and
            // overflow visibility from the new flag.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    fun updateReorderModeUi(isEnabled: Boolean) {
        // Same pattern as the internet status: a real change rebinds every row so each shows or
        // hides its drag handle and menu.
        if (isEnabled != isReorderMode) {
            isReorderMode = isEnabled
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * Rebinds every row whose content (or, for a chapter, its parent work) has this identifier.
     */
    fun downloadStatusChange(identifier: String?) {
        // The whole list is scanned and several rows may be notified, because more than one
        // chapter can share the same parent identifier.
        currentList.forEachIndexed { index, model ->
            if (model is PlaylistDetailContentModel.HasContent) {
                val element = model.contentElement
                // A chapter is matched by its parent identifier, falling back to its own when that
                // is null; any other element is matched by its own identifier.
                val key = if (element is HtmlChapter) element.parentIdentifier ?: element.identifier else element.identifier
                if (key == identifier) notifyItemChanged(index)
            }
        }
    }

    /**
     * The when has no else branch, so it must cover every model case; a new case needs a view type
     * here and a holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is PlaylistDetailContentModel.HasContent -> ITEM_VIEW_TYPE
        PlaylistDetailContentModel.EmptyPlaylist -> EMPTY_PLAYLIST_VIEW_TYPE
        PlaylistDetailContentModel.EmptySearchResult -> EMPTY_SEARCH_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than the item and empty-playlist constants gets the empty-search holder.
        return when (viewType) {
            ITEM_VIEW_TYPE -> ItemViewHolder(ViewHolderPlaylistDetailItemBinding.inflate(inflater, parent, false))
            EMPTY_PLAYLIST_VIEW_TYPE -> EmptyPlaylistViewHolder(ViewHolderPlaylistDetailEmptyBinding.inflate(inflater, parent, false))
            else -> EmptySearchViewHolder(ViewHolderPlaylistDetailNoItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        // Both the holder and the model must match the item type before binding; the empty-search
        // holder has no bind step, so its layout is shown as inflated.
        if (holder is ItemViewHolder && model is PlaylistDetailContentModel.HasContent) {
            holder.bind(model.contentElement)
        } else if (holder is EmptyPlaylistViewHolder) {
            holder.bind()
        }
    }

    inner class ItemViewHolder(private val binding: ViewHolderPlaylistDetailItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view and listener touched here is set again on each bind, because a recycled
         * holder would otherwise keep the state of the previous element.
         */
        fun bind(contentElement: ContentElement) = with(binding) {
            playlistDetailItemTitleTextView.text = contentElement.title
            playlistDetailItemAuthorNameTextView.text = contentElement.getConcatenatedAuthors()
            ContentElements.decorateLabelForContentType(
                playlistDetailItemContentTypeTextView,
                contentElement.contentType
            )
            // The parent title is hidden on every bind in this list.
            playlistDetailItemParentTitleTextView.visibility = View.GONE

            // The download indicator shows for any status except NOT_STARTED, so in-progress and
            // completed downloads both display it.
            if (contentElement.downloadStatus != Downloadable.Status.NOT_STARTED) {
                playlistDetailItemDownloadStateIndicator.visibility = View.VISIBLE
                playlistDetailItemDownloadStateIndicator.setDownloadStatus(contentElement)
            } else {
                playlistDetailItemDownloadStateIndicator.visibility = View.GONE
            }

            // A row is available when the device is online or the download is COMPLETE. For
            // example, an in-progress download viewed offline is unavailable and drawn at alpha
            // 0.5.
            val isAvailable = hasInternetConnection || contentElement.downloadStatus === Downloadable.Status.COMPLETE
            root.alpha = if (isAvailable) 1f else 0.5f

            playlistDetailItemReorderImageView.visibility = if (isReorderMode) View.VISIBLE else View.GONE
            // The overflow button shows only outside reorder mode and only when the row is
            // available.
            playlistDetailItemOverflowBtn.visibility = if (!isReorderMode && isAvailable) View.VISIBLE else View.GONE
            // Menu actions are matched by their string names; any other action string is ignored.
            playlistDetailItemOverflowBtn.setOnClickListener { v ->
                UserContentMenu.showFromView(v, contentElement).setContentElementMenuItemClickCallback { action ->
                    when (action) {
                        "addOrDeleteItemFromPlaylist" -> clickListener.onAddDeletePlaylistItemMenu(contentElement)
                        "createNewPlaylist" -> clickListener.onCreateNewPlaylist(contentElement)
                        "deleteContentElement" -> clickListener.onPlaylistItemDelete()
                    }
                }
            }

            // In reorder mode a tap does nothing, leaving the row to the drag gesture.
            root.setOnClickListener {
                if (!isReorderMode) clickListener.onPlaylistItemSelected(contentElement)
            }

            // The cover is requested through Coil's shared loader for this context, and the result
            // is loaded into the image view.
            Coil.imageLoader(playlistDetailItemCoverImage.context).enqueue(
                ImageRequest.Builder(playlistDetailItemCoverImage.context)
                    .data(contentElement.coverImageUri)
                    .target(playlistDetailItemCoverImage)
                    .build()
            )
        }
    }

    inner class EmptyPlaylistViewHolder(private val binding: ViewHolderPlaylistDetailEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The click listener is set again on each bind and replaces any earlier one.
            binding.emptyPlaylistDetailDiscoverContentButton.setOnClickListener {
                clickListener.onDiscoverContentClick()
            }
        }
    }

    class EmptySearchViewHolder(binding: ViewHolderPlaylistDetailNoItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    object DiffCallback : DiffUtil.ItemCallback<PlaylistDetailContentModel>() {
        /**
         * Content rows match when their element identifiers match, so an edited element keeps its
         * row. Empty-state rows match only when their models are equal.
         */
        override fun areItemsTheSame(oldItem: PlaylistDetailContentModel, newItem: PlaylistDetailContentModel): Boolean =
            if (oldItem is PlaylistDetailContentModel.HasContent && newItem is PlaylistDetailContentModel.HasContent) {
                oldItem.contentElement.identifier == newItem.contentElement.identifier
            } else {
                oldItem == newItem
            }

        /**
         * Whether a matched row rebinds depends on the model's own equality.
         */
        override fun areContentsTheSame(oldItem: PlaylistDetailContentModel, newItem: PlaylistDetailContentModel): Boolean =
            oldItem == newItem
    }

    /**
     * These view type ids only need to differ from one another.
     */
    companion object {
        private const val ITEM_VIEW_TYPE = 1
        private const val EMPTY_PLAYLIST_VIEW_TYPE = 2
        private const val EMPTY_SEARCH_VIEW_TYPE = 3
    }
}
