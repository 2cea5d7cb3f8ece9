/*
 * Shows playlists as RecyclerView rows, keeping the full list in items and the displayed rows in
 * mFilteredItems, which PlaylistsFilterQuery fills and sorts. Each bound view stores its adapter
 * position as its tag, so the shared click, long-click and overflow listeners look up the playlist
 * through getPlaylist. When offline, rows are dimmed and redirected to a no-connection message
 * unless mPlaylistHasContentMap says the playlist has cached content. That map is rebuilt through
 * Transacter inside a CallbackOp, after which the list is refiltered and redrawn. The adapter also
 * serves as the PlaylistsProvider for the filter controller, handing it the unfiltered list.
 */
package oreilly.queue.playlists;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.content.BaseContentElementAdapterInterface;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.PlaylistCoverView;
import oreilly.queue.data.entities.playlists.PlaylistsFilterQuery;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistHasContentReader;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;

public class PlaylistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaylistsFilterViewController.PlaylistsProvider {

    private Context mContext;
    private PlaylistsFilterQuery mPlaylistsFilterQuery;
    /**
     * The tag is the position set in onBindViewHolder; it opens the detail view for the playlist
     * and records an analytics event with its title, identifier and connection state. An
     * IndexOutOfBoundsException from the lookup is swallowed, so that click simply does nothing.
     */
    private View.OnClickListener mOnClickListener = v -> {

        Integer tag = (Integer) v.getTag();

        if (tag != null) {

            try {

                Playlist playlist = getPlaylist(tag);

                if (playlist != null) {

                    BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(v.getContext(), playlist, null, null);

                    // record event
                    new AnalyticsEvent.Builder()
                            .addEventName("Click Playlist Item")
                            .addAttribute("Playlist Title", playlist.getTitle())
                            .addAttribute("Playlist ID", playlist.getIdentifier())
                            .addAttribute("page", "your_playlists")
                            .addAttribute("offline", !QueueApplication.Companion.from(getContext()).getNetworkState().hasConnection())
                            .build()
                            .recordAmplitudeEvent(v.getContext());
                }

            } catch (IndexOutOfBoundsException ignored) {

            }

        }

    };
    /**
     * Installed in place of the normal click listener on offline rows whose playlist has no cached
     * content.
     */
    private View.OnClickListener mOfflineClickListener = v -> QueueApplication.Companion
            .from(v.getContext())
            .getDialogProvider().showMessage(
                    R.string.error_server_no_connection,
                    R.string.playlists_not_cached_message);
    /**
     * The overflow view carries the same position tag as its row, so the popup menu opens for that
     * row's playlist.
     */
    private View.OnClickListener mOnOverflowClickListener = v -> {

        Integer tag = (Integer) v.getTag();

        if (tag != null) {
            Playlist playlist = getPlaylist(tag);
            new PlaylistPopupMenu(playlist, v.getContext(), v).show();
        }

    };
    /**
     * Only attached when TalkBack is enabled. It returns true to consume the long press only when
     * the view carries a position tag.
     */
    private View.OnLongClickListener mOnLongClickListener = v -> {

        Integer tag = (Integer) v.getTag();

        if (tag != null) {
            Playlist playlist = getPlaylist(tag);
            new PlaylistPopupMenu(playlist, v.getContext(), v).show();

            return true;
        }

        return false;
    };
    private boolean mShouldShowBannerView = true;
    private List<Playlist> items = new ArrayList<>();
    /**
     * Maps playlist identifier to whether local storage has content for it. An identifier with no
     * entry counts as not cached.
     */
    Map<String, Boolean> mPlaylistHasContentMap = new HashMap<>();
    /**
     * Rows are indexed into this list, not into items. It starts non-null so getItemCount returns
     * 0 and applyFilterQuery does not return early.
     */
    private List<Playlist> mFilteredItems;
    private boolean mIsOffline;
    private boolean mEnableWhileOffline;

    public PlaylistsAdapter(Context context) {

        mContext = context;

        mPlaylistsFilterQuery = new PlaylistsFilterQuery(mContext);

        mFilteredItems = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(getItems())) {
            mFilteredItems.addAll(getItems());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the cell
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_playlist, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemHolder) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            Playlist playlist = getPlaylist(position);

            // Holders are recycled, so alpha and overflow visibility are reset on every bind.
            // Without this, a row dimmed while offline would stay at half opacity when reused.
            itemHolder.itemView.setAlpha(1f);
            itemHolder.overflowMenu.setVisibility(View.VISIBLE);

            // getPlaylist returns null past the end of the filtered list. Such rows, and playlists
            // whose title fails Strings.validate, get the loading label instead.
            if (playlist != null && Strings.validate(playlist.getTitle())) {

                decorateListView(itemHolder, playlist);

                itemHolder.itemView.setTag(position);
                itemHolder.itemView.setOnClickListener(mOnClickListener);

                itemHolder.overflowMenu.setTag(position);
                if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
                    ViewCompat.setAccessibilityDelegate(itemHolder.itemView, new OverflowActionsAccessibilityDelegate());
                    itemHolder.itemView.setOnLongClickListener(mOnLongClickListener);
                }
                itemHolder.overflowMenu.setOnClickListener(mOnOverflowClickListener);

                // Offline without the enable override, the overflow menu is hidden and disabled on
                // every row. Only rows lacking cached content are dimmed to 0.5 and switched to
                // the offline message.
                if (mIsOffline && !mEnableWhileOffline) {

                    if (!playlistHasCachedContent(playlist)) {
                        itemHolder.itemView.setAlpha(.5f);
                        itemHolder.itemView.setOnClickListener(mOfflineClickListener);
                    }

                    itemHolder.overflowMenu.setVisibility(View.INVISIBLE);
                    itemHolder.overflowMenu.setOnClickListener(null);
                    itemHolder.overflowMenu.setOnLongClickListener(null);
                }

            } else {

                itemHolder.titleTextView.setText(R.string.common_ui_loading_label);

                itemHolder.itemView.setOnClickListener(null);

                // While offline, the no-connection text replaces the loading label set just above.
                if (mIsOffline) {
                    itemHolder.titleTextView.setText(R.string.error_server_no_connection);
                }
            }
        }
    }

    private void decorateListView(ItemHolder holder, Playlist playlist) {

        Context context = holder.itemView.getContext();

        holder.titleTextView.setText(playlist.getTitle());
        holder.firstSubtitleTextView.setText(playlist.getFormattedAuthorText(context));
        // Shared or followed playlists show follower text. Any other playlist gets the private
        // label.
        if(playlist.isShared() || playlist.isFollowing()) {
            PlaylistAdapter.decorateFollowerTextView(holder.secondSubtitleTextView, false, R.color.colorOnPrimary, playlist);
        } else {
            decoratePrivateTextView(holder.secondSubtitleTextView, R.color.colorOnPrimary, playlist);
        }

        holder.firstSubtitleTextView.setVisibility(View.VISIBLE);
        holder.secondSubtitleTextView.setVisibility(View.VISIBLE);

        // A playlist with no content elements shows the empty cover instead of loading its cover
        // image URL.
        if (playlist.getContentElements().isEmpty()) {
            holder.coverView.showEmpty();
        } else {
            holder.coverView.loadCoverImage(playlist.getCoverImageUrl());
        }
    }

    private void decoratePrivateTextView(TextView textView, int tintColorRes, Playlist playlist) {
        if (textView == null) {
            return;
        }

        // The leading drawable comes from the playlist's sharing mode, tinted with tintColorRes.
        textView.setText(textView.getContext().getString(R.string.playlist_private));
        textView.setCompoundDrawablesWithIntrinsicBounds(
                playlist.getSharingModeDrawable(textView.getContext(), tintColorRes), null, null, null);
    }

    private boolean playlistHasCachedContent(Playlist playlist) {
        // containsKey is checked first because get returns null for an unknown identifier, and
        // unboxing that null would throw.
        return mPlaylistHasContentMap.containsKey(playlist.getIdentifier()) &&
                mPlaylistHasContentMap.get(playlist.getIdentifier());
    }

    /**
     * Clears the map, then reads every playlist through one Transacter and closes it after the
     * last read. It loops over a copy, so later changes to the items list do not reach the loop.
     */
    private void updateContentMap() {

        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();

        mPlaylistHasContentMap.clear();
        for (Playlist playlist : new ArrayList<>(getItems())) {
            updateContentMap(playlist.getIdentifier(), transacter);
        }

        transacter.close();
    }

    private void updateContentMap(String identifier, Transacter transacter) {

        // One read per identifier; the result overwrites any earlier entry for the same key.
        boolean hasContent = transacter.read(new GetPlaylistHasContentReader(identifier));
        mPlaylistHasContentMap.put(identifier, hasContent);
    }

    /**
     * Synchronized so that concurrent callers do not interleave on the filtered list. The
     * count-changed broadcast is sent after filtering but before sorting, so the
     * count is already final.
     */
    public synchronized void applyFilterQuery() {

        if (mFilteredItems == null) {
            return;
        }

        // applyFilters writes matches into the list it is given, so the old contents are cleared
        // first to avoid duplicates.
        mFilteredItems.clear();
        mPlaylistsFilterQuery.applyFilters(getItems(), mFilteredItems);

        Intent intent = new Intent(ContentCollection.INTENT_ITEM_COUNT_CHANGED);
        LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).sendBroadcast(intent);

        mPlaylistsFilterQuery.applySort(mFilteredItems);
    }

    /**
     * Stores the query text and refilters, but does not notify the adapter;
     * updateContentMapAndNotify is the path that follows filtering with notifyDataSetChanged.
     */
    public void applyFilterQuery(String query) {
        mPlaylistsFilterQuery.setQuery(query);
        applyFilterQuery();
    }

    public void clearQuery() {
        applyFilterQuery("");
    }

    @Override
    public int getItemCount() {
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null for a position at or past the filtered size. A negative position is not
     * checked, and get then throws IndexOutOfBoundsException.
     */
    public Playlist getPlaylist(int position) {

        if (position < getFilteredItems().size()) {
            return getFilteredItems().get(position);
        }

        return null;
    }

    /**
     * Hands the filter controller the unfiltered list, so its counts cover every playlist whatever
     * filter is active.
     */
    @Override
    public List<Playlist> getPlaylists() {
        return getItems();
    }

    public PlaylistsFilterQuery getPlaylistsFilterQuery() {
        return mPlaylistsFilterQuery;
    }

    public boolean isFiltered() {
        return mPlaylistsFilterQuery.hasFiltersApplied();
    }

    public void setEnableWhileOffline(boolean enableWhileOffline) {
        mEnableWhileOffline = enableWhileOffline;
    }

    /**
     * Swaps the list reference and redraws, but does not refilter; rows still come from
     * mFilteredItems until applyFilterQuery runs.
     */
    public void setItems(List<Playlist> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A change in connection state rebuilds the cached-content map and then refilters and redraws.
     */
    public void setOffline(boolean offline) {
        mIsOffline = offline;
        updateContentMapAndNotify();
    }

    /**
     * onBindViewHolder reads this field on each bind, so a replacement listener applies only to
     * rows bound afterwards.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setShouldShowBannerView(boolean shouldShowBannerView) {
        mShouldShowBannerView = shouldShowBannerView;
    }

    public boolean shouldShowBannerView() {
        return mShouldShowBannerView;
    }

    /**
     * Runs the map rebuild through CallbackOp, then filters and notifies that the data set
     * changed once that work is done.
     */
    public void updateContentMapAndNotify() {
        new CallbackOp(this::updateContentMap, () -> {
            applyFilterQuery();
            notifyDataSetChanged();
        }).start();
    }

    /**
     * Looks up the changed playlist in the manifest. It redraws its row if indexOf finds it in the
     * filtered list, then refreshes that one cached-content entry without clearing the others.
     */
    public void updateOnSinglePlaylistChange(String contentId) {
        if (contentId == null) {
            return;
        }

        QueueApplication application = QueueApplication.Companion.from(mContext);

        ContentElement changedPlaylist = application.getPlaylistManifest().getPlaylistById(contentId);

        if (changedPlaylist == null) {
            return;
        }

        QueueLogger.d(this, "Playlist with title: " + changedPlaylist.getTitle() + " has been changed.");

        List<Playlist> filteredItems = getFilteredItems();
        if (filteredItems != null) {
            int index = filteredItems.indexOf(changedPlaylist);

            if (index != -1) {
                notifyItemChanged(index);
            }
        }

        if (mPlaylistHasContentMap != null) {
            updateContentMap(changedPlaylist.getIdentifier(), application.getTransacter());
        }
    }

    public List<Playlist> getFilteredItems() {
        return mFilteredItems;
    }

    public void setFilteredItems(List<Playlist> filteredItems) {
        mFilteredItems = filteredItems;
    }

    public List<Playlist> getItems() {
        return items;
    }

    /**
     * Looks up the row's child views once per inflated layout so binds do not repeat findViewById.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public PlaylistCoverView coverView;
        public TextView titleTextView;
        public TextView firstSubtitleTextView;
        public TextView secondSubtitleTextView;
        public RelativeLayout overflowMenu;
        public ImageView selectedImageView;

        public ItemHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.playlistcoverview);
            titleTextView = itemView.findViewById(R.id.textview_playlist_title);
            firstSubtitleTextView = itemView.findViewById(R.id.textview_playlist_first_subtitle);
            secondSubtitleTextView = itemView.findViewById(R.id.textview_playlist_second_subtitle);
            overflowMenu = itemView.findViewById(R.id.relativelayout_overflow_menu);
            selectedImageView = itemView.findViewById(R.id.imageview_playlist_selected);
        }
    }
}
