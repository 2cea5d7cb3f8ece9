/*
 * Shows a playlist's header as one or two RecyclerView rows. The main row holds the title, owner,
 * counts, sharing type and follow controls, and an optional extra row holds the description,
 * last-updated date and topics. Callers push a list of header models through
 * updatePlaylistInfoList, getItemViewType maps each model subtype to a layout, onCreateViewHolder
 * inflates it, and the view holder binds the matching generated view binding. Follow and unfollow
 * clicks are forwarded to the adapter's nullable callbacks, which the host sets. Every extra row
 * shares one topic adapter, and each row skips rebinding while its root view's tag still holds the
 * bound item's hash code.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewHolderPlaylistDetailExtraHeaderInfoBinding
import com.quadalor.queue.databinding.ViewHolderPlaylistDetailMainHeaderInfoBinding
import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailHeaderModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel

class PlaylistDetailHeaderAdapter : RecyclerView.Adapter<PlaylistDetailHeaderAdapter.PlaylistDetailHeaderVH>() {

    /**
     * View type ids; getItemViewType and onCreateViewHolder must agree on them.
     */
    companion object {
        private const val TYPE_MAIN_DETAIL = 0
        private const val TYPE_EXTRA_DETAIL = 1
    }

    /**
     * The callbacks are read at click time, not when the listener is attached, so the host may
     * assign them before or after rows are created; while null, a click does nothing.
     */
    var onFollowBtnClick : (() -> Unit)? = null
    var onUnfollowBtnClick : (() -> Unit)? = null

    /**
     * A single instance serves the whole adapter and is attached to whichever extra row shows
     * topics.
     */
    private val topicAdapter = PlaylistDetailHeaderTopicAdapter()

    /**
     * Backing list for every row; only updatePlaylistInfoList replaces its contents.
     */
    private val playlistHeaderInfoList = ArrayList<PlaylistDetailHeaderModel>()

    override fun getItemCount() = playlistHeaderInfoList.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so these two subtypes are the only cases; giving each its
        // own view type keeps recycled rows on the right layout.
        return when(playlistHeaderInfoList[position]) {
            is PlaylistDetailHeaderModel.PlaylistMainDetail -> TYPE_MAIN_DETAIL
            is PlaylistDetailHeaderModel.PlaylistExtraDetail -> TYPE_EXTRA_DETAIL
        }
    }

    fun updatePlaylistInfoList(newHeaderInfoList : List<PlaylistDetailHeaderModel>) {
        // Contents are replaced and rows redrawn only when the new list's hash code differs from
        // the current one; an equal hash leaves the list and the views as they are.
        if(newHeaderInfoList.hashCode() != playlistHeaderInfoList.hashCode()) {
            playlistHeaderInfoList.clear()
            playlistHeaderInfoList.addAll(newHeaderInfoList)
            // The whole list is reported changed, so one header page or two show alike.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: PlaylistDetailHeaderVH, position: Int) {
        holder.bind(playlistHeaderInfoList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistDetailHeaderVH {
        val layoutId = when(viewType) {
            TYPE_MAIN_DETAIL -> R.layout.view_holder_playlist_detail_main_header_info
            TYPE_EXTRA_DETAIL -> R.layout.view_holder_playlist_detail_extra_header_info
            else -> throw IllegalArgumentException("Invalid type")
        }
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is passed on so the holder knows whether to wire the buttons.
        return PlaylistDetailHeaderVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), viewType)
    }

    inner class PlaylistDetailHeaderVH(
        val playlistDetailHeaderView : View,
        viewType: Int
    ) : RecyclerView.ViewHolder(playlistDetailHeaderView) {

        /**
         * Lazy, so only the binding that matches the inflated layout is ever created; bind picks
         * which one to touch by the model's subtype.
         */
        private val mainHeaderInfoBinding by lazy { ViewHolderPlaylistDetailMainHeaderInfoBinding.bind(playlistDetailHeaderView) }
        private val extraHeaderInfoBinding by lazy { ViewHolderPlaylistDetailExtraHeaderInfoBinding.bind(playlistDetailHeaderView) }

        init {
            // Listeners are attached once per holder rather than on every bind; extra rows have no
            // follow buttons to wire.
            if(viewType == TYPE_MAIN_DETAIL) {
                with(mainHeaderInfoBinding) {
                    playlistDetailHeaderFollowButton.setOnClickListener { onFollowBtnClick?.let { it() } }
                    playlistDetailHeaderUnfollowButton.setOnClickListener { onUnfollowBtnClick?.let { it() } }
                }
            }
        }

        private fun ViewHolderPlaylistDetailExtraHeaderInfoBinding.bindExtraDetailView(item: PlaylistDetailHeaderModel.PlaylistExtraDetail) {
            // root.tag caches the hash code of the item last bound to this view, so an item with
            // the same hash is skipped and a redraw from notifyDataSetChanged does not reset the
            // texts or the topic list.
            if(root.tag != item.hashCode()) {
                root.tag = item.hashCode()

                // An empty description falls back to a placeholder string instead of leaving the
                // view blank.
                if(item.description.isEmpty()) {
                    playlistDetailHeaderDescriptionTextView.setText(R.string.playlist_no_description)
                } else {
                    playlistDetailHeaderDescriptionTextView.text = item.description
                }

                playlistDetailHeaderLastUpdatedTextView.text =
                    root.resources.getString(R.string.playlist_last_updated, item.lastUpdated)

                // With topics, the list is shown, the shared adapter attached and only the
                // non-null topics passed to it; with none, the list is hidden and the adapter is
                // left untouched.
                if(item.topics.isNotEmpty()) {
                    playlistDetailHeaderTopicRecyclerView.run {
                        setVisibility(VISIBLE)
                        adapter = topicAdapter
                    }
                    topicAdapter.addNewTopic(item.topics.filterNotNull())
                } else {
                    playlistDetailHeaderTopicRecyclerView.setVisibility(GONE)
                }
            }
        }

        private fun ViewHolderPlaylistDetailMainHeaderInfoBinding.bindMainDetailView(item: PlaylistDetailHeaderModel.PlaylistMainDetail) {
            if(root.tag != item.hashCode()) {
                root.tag = item.hashCode()

                playlistDetailHeaderTitle.text = item.title

                playlistDetailHeaderOwnerDisplayName.run {
                    // The owner line is still formatted when the name is empty; it is only hidden.
                    setVisibility(if(item.ownerDisplayName.isNotEmpty()) VISIBLE else GONE)
                    text = root.resources.getString(R.string.playlist_author_placeholder, item.ownerDisplayName)
                }

                // For example, with numOfItem 3, getQuantityString picks the plural form of the
                // item word for 3, and both the number and that word are formatted into the
                // summary; the follower count below works the same way.
                playlistDetailHeaderItemCount.text =
                    root.resources.getString(
                        R.string.playlists_item_summary,
                        item.numOfItem,
                        root.resources.getQuantityString(R.plurals.item, item.numOfItem)
                    )

                playlistDetailHeaderFollowerCount.text =
                    root.resources.getString(
                        R.string.playlist_follower_count_placeholder,
                        item.numOfFollower,
                        root.resources.getQuantityString(R.plurals.follower, item.numOfFollower)
                    )

                // Ownership is checked first, so an owned playlist hides both buttons even if
                // isFollowing is true; otherwise exactly one of the two buttons is visible.
                when {
                    item.isOwned -> { // The user owns this playlist.
                        with(playlistDetailHeaderFollowButton) { setVisibility(View.GONE) }
                        with(playlistDetailHeaderUnfollowButton) { setVisibility(GONE) }
                    }
                    item.isFollowing -> { // The current user is following this playlist.
                        with(playlistDetailHeaderUnfollowButton) { setVisibility(VISIBLE) }
                        with(playlistDetailHeaderFollowButton) { setVisibility(GONE) }
                    }
                    else -> { // The current user do not follow this playlist.
                        with(playlistDetailHeaderUnfollowButton) { setVisibility(GONE) }
                        with(playlistDetailHeaderFollowButton) { setVisibility(VISIBLE) }
                    }
                }

                // The expert check runs before the sharing type, so an expert playlist never
                // reaches valueOf and always shows its follower count while hiding the
                // last-updated line.
                if (item.isExpert) { // Check whether the playlist is expert.
                    with(playlistDetailHeaderFollowerCount) { setVisibility(VISIBLE) }
                    with(playlistDetailHeaderLastUpdatedTextView) { setVisibility(GONE) }
                    with(playlistDetailHeaderPlaylistType) {
                        setText(R.string.playlists_expert)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expert, 0, 0, 0)
                    }
                } else { // Non-expert playlist share with either public, private or organization.
                    // valueOf needs playlistType to match a SharingType constant name exactly and
                    // throws IllegalArgumentException otherwise.
                    when (PlaylistInfoModel.Companion.SharingType.valueOf(item.playlistType)) {
                        PlaylistInfoModel.Companion.SharingType.PRIVATE -> {
                            with(playlistDetailHeaderFollowerCount) { setVisibility(GONE) }

                            // itemCount is the adapter's row count. With only a main row (1), no
                            // extra row shows the last-updated date, so a private playlist shows
                            // it here; with both rows (2) it is hidden here because the extra row
                            // already shows it.
                            if (itemCount == 1) {
                                with(playlistDetailHeaderLastUpdatedTextView) {
                                    setVisibility(VISIBLE)
                                    text =
                                        root.resources.getString(R.string.playlist_last_updated, item.lastUpdated)
                                }
                            } else {
                                with(playlistDetailHeaderLastUpdatedTextView) { setVisibility(GONE) }
                            }

                            with(playlistDetailHeaderPlaylistType) {
                                setText(R.string.playlist_private)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_private, 0, 0, 0)
                            }
                        }
                        PlaylistInfoModel.Companion.SharingType.PUBLIC -> {
                            // Public and organization playlists are handled alike, with the
                            // follower count shown and the date hidden; they differ only in label
                            // and icon.
                            with(playlistDetailHeaderFollowerCount) { setVisibility(VISIBLE) }
                            with(playlistDetailHeaderLastUpdatedTextView) { setVisibility(GONE) }
                            with(playlistDetailHeaderPlaylistType) {
                                setText(R.string.playlist_public)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_public, 0, 0, 0)
                            }
                        }
                        PlaylistInfoModel.Companion.SharingType.ENTERPRISE -> {
                            with(playlistDetailHeaderFollowerCount) { setVisibility(VISIBLE) }
                            with(playlistDetailHeaderLastUpdatedTextView) { setVisibility(GONE) }
                            with(playlistDetailHeaderPlaylistType) {
                                setText(R.string.playlist_generic_organization_name)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_organization, 0, 0, 0)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Dispatches on the model's subtype; this relies on the holder having been created for the
         * view type that getItemViewType gave the same model.
         */
        fun bind(playlistDetailHeaderModel : PlaylistDetailHeaderModel) {
            when(playlistDetailHeaderModel) {
                is PlaylistDetailHeaderModel.PlaylistMainDetail -> mainHeaderInfoBinding.bindMainDetailView(playlistDetailHeaderModel)
                is PlaylistDetailHeaderModel.PlaylistExtraDetail -> extraHeaderInfoBinding.bindExtraDetailView(playlistDetailHeaderModel)
            }
        }
    }
}
