/*
 * Shows paged search results as RecyclerView rows, binding each SearchContentElementInfoModel's
 * content element into a title, authors, date or size line, download indicator, type label, cover
 * image and overflow menu. Null items from paging are placeholders and get a loading layout,
 * chosen by getItemViewType. Each bind records the row's position under the element's identifier,
 * or an HtmlChapter's parent identifier, in contentIndexMap. downloadStatusChange and the delete
 * menu action use that map to rebind every row showing the same content. updateInternetStatus
 * rebinds all rows when connectivity changes, and taps and playlist actions go to the supplied
 * Listener.
 */
package oreilly.queue.search.kotlin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation

import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowSearchContentElementItemBinding

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.ContentElements
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.playlists.Playlists
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.playlists.PlaylistPopupMenu
import oreilly.queue.search.kotlin.domain.model.SearchContentElementInfoModel
import oreilly.queue.usercontent.UserContentMenu
import oreilly.queue.utils.Files

/**
 * Paging diffs rows with SearchDiffCallBack, and user actions go to onClickListener.
 */
class SearchResultAdapter(private val onClickListener: SearchResultAdapter.Listener) :
    PagingDataAdapter<SearchContentElementInfoModel, SearchResultAdapter.SearchContentVH>(SearchDiffCallBack) {

    /**
     * Maps a content identifier to every adapter position bound with it, so one change can refresh
     * several rows. A set keeps a rebound position from being stored twice. Entries are added on
     * bind and are not removed by this class.
     */
    private val contentIndexMap: MutableMap<String, MutableSet<Int>> = LinkedHashMap()
    /**
     * Starts true; it feeds row dimming and the overflow button's visibility in bindItemLoaded.
     */
    private var hasInternetConnection = true

    /**
     * Callbacks for row taps and playlist actions. Other playlist menu items are handled in the
     * adapter through Playlists.invokeActionById.
     */
    interface Listener {
        fun onClick(contentElement: ContentElement, position: Int, queryIdentifier: String)
        fun addDeleteItemPlaylist(contentElement: ContentElement)
        fun editPlaylist(playlist: Playlist)
        fun duplicatePlaylist(playlist: Playlist)
        fun createNewPlaylist(contentElement: ContentElement)
    }

    /**
     * Serves both the loading and loaded layouts. The reset methods are only called from
     * onViewRecycled when onBindViewHolder has marked the row as loaded.
     */
    inner class SearchContentVH(private val searchItemView: View) : RecyclerView.ViewHolder(searchItemView) {
        private val binding by lazy {
            RowSearchContentElementItemBinding.bind(searchItemView)
        }
        /**
         * Disposed in resetPlaylistCoverImage before the cover view is cleared.
         */
        private var imageRequestDisposable: Disposable? = null

        /**
         * Clears the cover so a recycled row does not show the previous item's image while a new
         * one loads.
         */
        fun resetPlaylistCoverImage() {
            imageRequestDisposable?.dispose()
            binding.contentElementCoverImage.setImageDrawable(null)
        }

        /**
         * A LiveEvent always gets a circular crop. A HistoryLiveEvent gets one only with exactly
         * one author, so with two authors the image is not cropped. The request loads straight
         * into the cover view through Coil's shared image loader.
         */
        private fun decorateCoverImage(contentElement: ContentElement) {
            val transformationsList = arrayListOf<Transformation>()
            if (contentElement is LiveEvent) {
                transformationsList.add(CircleCropTransformation())
            } else if (contentElement is HistoryLiveEvent) {
                if (contentElement.authors.size == 1) transformationsList.add(CircleCropTransformation())
            }

            val view = binding.contentElementCoverImage
            Coil.imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).apply {
                data(contentElement.coverImageUri)
                target(view)
                allowConversionToBitmap(true)
                transformations(transformationsList)
            }.build())
        }

        /**
         * Any status other than NOT_STARTED shows the indicator and lets it render that status.
         * NOT_STARTED hides it.
         */
        private fun handleDownloadStatus(contentInfo: ContentElement) {
            if (contentInfo.downloadStatus != Downloadable.Status.NOT_STARTED) {
                binding?.contentElementDownloadStateIndicator?.visibility = View.VISIBLE
                binding?.contentElementDownloadStateIndicator?.setDownloadStatus(contentInfo)
            } else binding?.contentElementDownloadStateIndicator?.visibility = View.GONE
        }

        /**
         * A null element returns at once and leaves the row's views as they were.
         */
        fun bindItemLoaded(contentElement: ContentElement?) {
            if (contentElement == null) return

            binding.run {
                // A Section shows an "is in parent" line only when workTitle has text. For
                // example, a blank title hides the line, and every non-Section element hides it
                // too.
                if (contentElement is Section) {
                    val parentWork = contentElement.workTitle
                    if (parentWork.isNullOrBlank()) {
                        contentElementParentTitleTextView.visibility = View.GONE
                    } else {
                        contentElementParentTitleTextView.text = searchItemView.context.getString(
                            R.string.section_is_in_parent, contentElement.workTitle
                        )
                        contentElementParentTitleTextView.visibility = View.VISIBLE
                    }
                } else {
                    contentElementParentTitleTextView.visibility = View.GONE
                }

                contentElementTitleTextView.text = contentElement.title
                contentElementAuthorNameTextView.text = contentElement.getConcatenatedAuthors()

                // A downloaded item with an issued date shows the size of its stored files plus
                // its month and year. Every other case shows the released label instead.
                if (contentElement.issuedDate != null && contentElement.downloadStatus === Downloadable.Status.COMPLETE) {
                    contentElementDownloadAndPublishDateTextView.visibility = View.VISIBLE
                    // A Section measures its parent work's storage location; all other types use
                    // their own.
                    val file = when (contentElement) {
                        is AudioClip, is VideoClip -> contentElement.storageLocation
                        is Section -> contentElement.work.storageLocation
                        else -> contentElement.storageLocation
                    }
                    contentElementDownloadAndPublishDateTextView.text =
                        searchItemView.context.getString(
                            R.string.content_published_date_with_download_size,
                            Files.getHumanReadableFileSize(Files.getSize(file), false),
                            Dates.monthAbbrYearFormat(contentElement.issuedDate)
                        )
                } else {
                    contentElementDownloadAndPublishDateTextView.visibility = View.VISIBLE
                    contentElementDownloadAndPublishDateTextView.text =
                        searchItemView.context.getString(
                            R.string.common_ui_released_label,
                            Dates.monthAbbrYearFormat(contentElement.issuedDate)
                        )
                }

                handleDownloadStatus(contentElement)

                // The label prefers the type derived from marketingType and falls back to
                // contentType when marketingType is null.
                if (contentElement.marketingType != null) {
                    ContentElements.decorateLabelForContentType(
                        contentElementContentTypeTextView,
                        contentElement.contentTypeFromMarketingType
                    )
                } else {
                    ContentElements.decorateLabelForContentType(
                        contentElementContentTypeTextView,
                        contentElement.contentType
                    )
                }

                // Dim items that are unsupported, restricted, or unavailable offline
                if (!contentElement.isSupportedFormat()) {
                    // An unsupported format dims the row whatever the connection or permissions.
                    root.alpha = 0.5f

                } else if (JwtPermissions.isRestrictedForCurrentUser(contentElement, itemView.context) ||
                    (!hasInternetConnection && contentElement.downloadStatus !== Downloadable.Status.COMPLETE)
                ) {
                    // Dims rows the user is restricted from, and rows whose download is not
                    // COMPLETE while offline.
                    root.alpha = 0.5f
                } else {
                    // The full alpha must be restored explicitly, because a recycled row may still
                    // carry 0.5 from earlier content.
                    root.alpha = 1f
                }

                // The button is hidden only when the device is offline and the item is not fully
                // downloaded.
                contentElementOverflowBtn.visibility =
                    if (hasInternetConnection || contentElement.downloadStatus === Downloadable.Status.COMPLETE) View.VISIBLE else View.GONE

                // The listener is replaced on every bind, so it always acts on the element bound
                // last.
                contentElementOverflowBtn.setOnClickListener { v ->
                    if (contentElement is Playlist) {
                        // Refreshes the owned, following and description fields from the app's
                        // manifest, so the playlist handed to PlaylistPopupMenu carries current
                        // values.
                        decorateFromManifest(v.context, contentElement)
                        val popupMenu = PlaylistPopupMenu(
                            contentElement, v.context, v
                        )
                        // Only duplicate goes to the Listener; every other item id goes to
                        // Playlists.invokeActionById. Returning true reports the click as handled.
                        popupMenu.setOnMenuItemClickListener { menuItem ->
                            if (menuItem.itemId == R.id.menu_item_duplicate_playlist)
                                onClickListener.duplicatePlaylist(contentElement)
                            else
                                Playlists.invokeActionById(
                                    menuItem.itemId,
                                    contentElement,
                                    v.context
                                )
                            true
                        }
                        popupMenu.show()
                    } else {
                        // The callback gets an action string. Strings other than the three matched
                        // here are ignored.
                        UserContentMenu.showFromView(v, contentElement).setContentElementMenuItemClickCallback { action ->
                            when (action) {
                                "addOrDeleteItemFromPlaylist" ->
                                    onClickListener.addDeleteItemPlaylist(contentElement)
                                "deleteContentElement" -> {
                                    // Uses the same key rule as onBindViewHolder, so deleting a
                                    // chapter rebinds every row registered under its parent work.
                                    val identifier = if (contentElement is HtmlChapter)
                                        contentElement.parentIdentifier ?: contentElement.identifier
                                    else
                                        contentElement.identifier
                                    contentIndexMap[identifier]?.forEach {
                                        notifyItemChanged(it)
                                    }
                                }
                                "createNewPlaylist" ->
                                    onClickListener.createNewPlaylist(contentElement)
                            }
                        }
                    }
                }

                decorateCoverImage(contentElement)
            }
        }

        /**
         * Hides the indicator on recycle; handleDownloadStatus shows it again on the next bind if
         * needed.
         */
        fun resetDownloadIcon() {
            binding?.contentElementDownloadStateIndicator?.visibility = View.GONE
        }
    }

    /**
     * Placeholder positions are left unbound. Loaded positions are registered in contentIndexMap,
     * marked, bound and given a tap handler.
     */
    override fun onBindViewHolder(holder: SearchContentVH, position: Int) {
        if (getItemViewType(position) == ITEM_LOADED_VIEW_TYPE) {
            val contentElement = getItem(position)

            // A chapter with a parent is registered under the parent. For example, chapter "c1" of
            // "book" bound at position 4 gives contentIndexMap["book"] = {4}. Otherwise the
            // element's own identifier is used, and a null one is skipped.
            when(val element = contentElement?.contentElement) {
                is HtmlChapter -> {
                    if (element.parentIdentifier != null) addIndexToContentIndexMap(
                        element.parentIdentifier,
                        position
                    )
                    else addIndexToContentIndexMap(element.identifier, position)
                }
                else -> {
                    addIndexToContentIndexMap(element?.identifier, position)
                }
            }

            // Marks the row as loaded for onViewRecycled; the value is the view type constant, not
            // a resource id.
            holder.itemView.id = ITEM_LOADED_VIEW_TYPE

            contentElement?.run {
                holder.bindItemLoaded(contentElement.contentElement)
                // The position is captured at bind time and is passed to onClick together with the
                // query identifier.
                holder.itemView.setOnClickListener {
                    onClickListener.onClick(contentElement.contentElement, position, queryIdentifier)
                }
            }
        }
    }

    /**
     * PagingDataAdapter.getItem returns null for positions not loaded yet, which selects the
     * loading layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) != null) ITEM_LOADED_VIEW_TYPE
        else ITEM_LOADING_VIEW_TYPE

    /**
     * getItemViewType only yields 1 or 2, so the throwing branch is reached only for other values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchContentVH {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            ITEM_LOADING_VIEW_TYPE -> layoutInflater.inflate(
                R.layout.view_holder_content_element_laoding,
                parent,
                false
            )
            ITEM_LOADED_VIEW_TYPE -> layoutInflater.inflate(
                R.layout.row_search_content_element_item,
                parent,
                false
            )
            else -> throw IllegalArgumentException("invalid view type")
        }
        return SearchContentVH(view)
    }

    /**
     * Only rows marked as loaded have their cover and indicator reset.
     */
    override fun onViewRecycled(holder: SearchContentVH) {
        super.onViewRecycled(holder)
        if (holder.itemView.id == ITEM_LOADED_VIEW_TYPE) {
            holder.resetPlaylistCoverImage()
            holder.resetDownloadIcon()
        }
    }

    /**
     * A null identifier is ignored, and adding a position already in the set changes nothing.
     */
    private fun addIndexToContentIndexMap(identifier: String?, index: Int) {
        identifier?.run {
            if(contentIndexMap.containsKey(this))
                contentIndexMap[this]?.add(index)
            else
                contentIndexMap[this] = mutableSetOf(index)
        }
    }

    /**
     * Rebinds each position recorded for the identifier. An unknown or null identifier does
     * nothing. Chapter rows are registered under their parent, so they are reached through the
     * parent's identifier.
     */
    fun downloadStatusChange(identifier: String?) {
        contentIndexMap[identifier]?.forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * Scans loaded items with peek, which does not trigger page loads, and skips placeholders. It
     * returns the first position whose element identifier matches exactly, with no parent mapping.
     * A null identifier returns null at once.
     */
    fun getContentElementInfo(identifier: String?): Pair<Int, SearchContentElementInfoModel>? {
        identifier ?: return null
        for (i in 0 until itemCount) {
            peek(i)?.let {
                if (it.contentElement.identifier == identifier)
                    return Pair(i, it)
            }
        }
        return null
    }

    companion object {

        /**
         * A null view returns at once. The text combines followerCount with the matching plural of
         * "follower". The start icon comes from getFollowerDrawable when showFollowersIcon is set
         * and ic_followers_dark resolves; otherwise it comes from getSharingModeDrawable.
         */
        fun decorateFollowerTextView(
            textView: TextView?,
            showFollowersIcon: Boolean,
            iconColor: Int,
            playlist: Playlist
        ) {
            textView ?: return
            textView.run {
                text = context.getString(
                    R.string.playlist_follower_count_placeholder, playlist.followerCount,
                    context.resources.getQuantityString(
                        R.plurals.follower,
                        playlist.followerCount
                    )
                )
                if (showFollowersIcon) {
                    val drawable = ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_followers_dark,
                        context.theme
                    )
                    if (drawable != null) {
                        drawable.setTint(iconColor)
                        setCompoundDrawablesWithIntrinsicBounds(
                            playlist.getFollowerDrawable(context, iconColor),
                            null, null, null
                        )
                    }
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(
                        playlist.getSharingModeDrawable(context, iconColor),
                        null, null, null
                    )
                }
            }
        }

        /**
         * Looks the playlist up by identifier in the application's playlistManifest and copies its
         * ownership, following and description. With no entry, owned and following become false
         * and the description is left unchanged.
         */
        fun decorateFromManifest(context: Context?, playlist: Playlist) {
            val manifestEntry = QueueApplication.from(context!!).playlistManifest.getPlaylistById(playlist.identifier)
            if (manifestEntry != null) {
                playlist.isOwned = manifestEntry.isOwned
                playlist.isFollowing = manifestEntry.isFollowing
                playlist.description = manifestEntry.description
            } else {
                playlist.isOwned = false
                playlist.isFollowing = false
            }
        }

        /**
         * View type 2 is the loading placeholder; 1 is a loaded row and also the id
         * onBindViewHolder writes into itemView.
         */
        private const val ITEM_LOADING_VIEW_TYPE = 2
        private const val ITEM_LOADED_VIEW_TYPE = 1
    }

    /**
     * Two rows are the same item only when both the content identifier and the query identifier
     * match, so the same content from another query counts as a new item. Contents compare by the
     * model's equality.
     */
    object SearchDiffCallBack :
        DiffUtil.ItemCallback<SearchContentElementInfoModel>() {

        override fun areContentsTheSame(
            oldItem: SearchContentElementInfoModel,
            newItem: SearchContentElementInfoModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: SearchContentElementInfoModel,
            newItem: SearchContentElementInfoModel
        ): Boolean {
            return oldItem.contentElement.identifier == newItem.contentElement.identifier &&
                    oldItem.queryIdentifier == newItem.queryIdentifier
        }
    }

    /**
     * Rebinds only when the status actually changes. For example, going offline rebinds every row,
     * so rows that are not downloaded dim and lose their overflow button.
     */
    fun updateInternetStatus(newStatus: Boolean) {
        if (newStatus != hasInternetConnection) {
            hasInternetConnection = newStatus
            notifyItemRangeChanged(0, itemCount)
        }
    }

}
