/*
 * Shows each playlist as a card in a RecyclerView and reports a card tap to the Listener given at
 * construction. The list is held in the mutable playlists field, which the adapter reads but never
 * fills itself. When a follow or unfollow changes a playlist, the owner calls
 * updateItemFollowerStatus, which edits that Playlist object, copies it into the application's
 * playlist manifest and re-binds its row. Binding picks one of two follow buttons by night mode
 * and pads the cover for the expert ribbon.
 */
package oreilly.queue.playlists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.playlists.Playlists
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.search.kotlin.SearchResultAdapter
import oreilly.queue.utils.currentlyUsingNightMode
import oreilly.queue.widget.CardRibbonView

class ExplorePlaylistsAdapter(
        private val onClickListener: Listener
) : RecyclerView.Adapter<ExplorePlaylistsAdapter.ItemHolder>() {
    interface Listener {
        fun onPlaylistSelected(playlist: Playlist)
    }

    /**
     * Read by getItemCount and onBindViewHolder; assigning a new list does not call any notify
     * method, so the caller must refresh the adapter itself.
     */
    var playlists: List<Playlist>? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound until a list is set.
        return playlists?.size ?: 0
    }

    /**
     * Updates the local copy after a follow action without refetching; the counts are changed
     * here, not read back from the server.
     */
    fun updateItemFollowerStatus(identifier: String, countChange: Int, isFollowing: Boolean) {
        // Invalid identifiers are ignored before the list is scanned.
        if (!Strings.validate(identifier)) return

        val contentElements = playlists ?: return

        // The loop does not stop at the first match, so every row whose identifier matches is
        // updated and re-bound.
        contentElements.forEachIndexed { index, element ->

            val playlist = element

            if (identifier == playlist.identifier) {
                playlist.isFollowing = isFollowing

                // countChange is signed: +1 for a follow, -1 for an unfollow.
                var followerCount = playlist.followerCount + countChange

                // Clamps at zero so a stale count never shows as negative, e.g. count 0 with
                // change -1 gives -1, which becomes 0.
                if (followerCount < 0) {
                    followerCount = 0
                }

                playlist.followerCount = followerCount

                val playlistManifest = QueueApplication.instance.playlistManifest

                // Writes the edited playlist back into the shared manifest keyed by identifier, so
                // decorateFromManifest sees the new state on later binds.
                playlistManifest.playlistMap[identifier] = playlist

                notifyItemChanged(index)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemHolder , position: Int) {
        val context = holder.itemView.context

        // A null list makes the bind return early and leaves the holder's old content in place.
        val playlist = playlists?.let {
            it[position]
        } ?:return

        // Called before any field is read, so the title, counts and follow state bound below come
        // from the playlist after the manifest has been applied.
        SearchResultAdapter.decorateFromManifest(holder.itemView.context, playlist)
        holder.titleTextView.text = playlist.title

        holder.coverImageView.load(playlist.getCoverImageUri())

        holder.ownerTextView.text = playlist.getFormattedAuthorText(context)

        SearchResultAdapter.decorateFollowerTextView(
                holder.followerCountTextView, false, R.color.vsg_bridge, playlist
        )

        // Both buttons exist in the layout, and only the one matching the current theme is shown
        // and wired; the other is hidden so a recycled holder never shows both.
        if (context.currentlyUsingNightMode()) {
            holder.followButtonDark.visibility = View.VISIBLE
            holder.followButtonLight.visibility = View.GONE
            updateContentElementFollowButton(holder.followButtonDark, playlist)
        } else {
            holder.followButtonDark.visibility = View.GONE
            holder.followButtonLight.visibility = View.VISIBLE
            updateContentElementFollowButton(holder.followButtonLight, playlist)
        }

        val normalPadding = context.resources.getDimension(R.dimen.baseline_2x).toInt()
        val topPadding = context.resources.getDimension(R.dimen.baseline_4x).toInt()

        // Padding is set in both branches because holders are reused; an expert card gets the
        // larger top inset (baseline_4x) to make room for the ribbon, and others go back to
        // baseline_2x on all sides.
        if (playlist.isExpertPlaylist) {
            holder.expertRibbonView.visibility = View.VISIBLE
            holder.coverContainer.setPadding(
                    normalPadding, topPadding, normalPadding, normalPadding
            )
        } else {
            holder.expertRibbonView.visibility = View.GONE
            holder.coverContainer.setPadding(
                    normalPadding, normalPadding, normalPadding, normalPadding
            )
        }

        // The listener captures this bind's playlist, so a recycled holder always reports the
        // playlist it currently shows.
        holder.itemView.setOnClickListener {
            // The offline attribute is true when the network state reports no connection;
            // totalItems is the current row count.
            AnalyticsEvent.Builder()
                    .addEventName("Click Playlist Item")
                    .addAttribute("Playlist Title", playlist.title)
                    .addAttribute("Playlist ID", playlist.identifier)
                    .addAttribute("page", "explore_playlists")
                    .addAttribute(
                            "offline",
                            !QueueApplication.from(holder.itemView.context).networkState!!.hasConnection()
                    )
                    .addAttribute("totalItems", itemCount)
                    .build()
                    .recordAmplitudeEvent(holder.itemView.context)

            onClickListener.onPlaylistSelected(playlist)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup , viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.card_explore_playlist, parent, false)

        return ItemHolder(view)
    }

    /**
     * Sets visibility, label, colour and click action of one follow button from the playlist's own
     * flags.
     */
    private fun updateContentElementFollowButton(button: Button, element: Playlist) {
        val context = button.context

        // Playlists the user owns cannot be followed, so the button is hidden for them.
        val visibility = if (element.isOwned) View.GONE else View.VISIBLE

        val followText =
                if (element.isFollowing) {
                    R.string.playlist_sharing_unfollow
                } else {
                    R.string.playlist_sharing_follow
                }

        // Only used while a follow or unfollow is running: the follow-in-progress label if
        // following, otherwise the unfollowing one.
        val followingText =
                if (element.followInProgress()) {
                    R.string.playlist_sharing_following_in_progress
                } else {
                    R.string.playlist_sharing_unfollowing_in_progress
                }

        val textColor =
                if (element.isFollowing) R.color.colorOnSurface
                else R.color.colorSecondaryLabel

        button.visibility = visibility
        button.setTextColor(ContextCompat.getColor(context, textColor))

        // A pending request takes priority over the settled follow or unfollow label.
        if (element.followInProgress() || element.unfollowInProgress()) {
            button.setText(followingText)
        } else {
            button.setText(followText)
        }

        // The same menu action is sent whatever the follow state.
        button.setOnClickListener {
            Playlists.invokeActionById(R.id.menu_item_follow_playlist, element, context)
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding does no view searches.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverContainer: ViewGroup = view.findViewById(R.id.linearlayout_cover_container)
        val coverImageView: ImageView = view.findViewById(R.id.imageview_cover)
        val titleTextView: TextView = view.findViewById(R.id.textview_title)
        val ownerTextView: TextView = view.findViewById(R.id.textview_owner)
        val followerCountTextView: TextView = view.findViewById(R.id.textview_follower_count)
        val followButtonDark: Button = view.findViewById(R.id.button_follow_dark)
        val followButtonLight: Button = view.findViewById(R.id.button_follow_light)
        val expertRibbonView: CardRibbonView = view.findViewById(R.id.cardribbonview_expert)
    }
}
