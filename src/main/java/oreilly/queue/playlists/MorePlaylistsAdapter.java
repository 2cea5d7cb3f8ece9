/*
 * Lets the user choose which of their own playlists should hold one content element, and applies
 * those choices later rather than on each tap. The selection is a set of playlist ids, first
 * filled from the playlists that already contain the element. A snapshot of that first fill is
 * kept as the baseline. Taps add or remove ids in the set, and binding shows a row as selected or
 * not. commit() then adds or removes the element wherever the selection differs from actual
 * membership, and isDirty() and hasAdded() compare the selection with the baseline.
 */
package oreilly.queue.playlists;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;

/**
 * Displays "more playlists" view
 * This displays a list of playlists in a slightly modified format:
 * - only items saved by the user, not public playlists
 * - allows multiple selections
 * - no menu button
 *
 */
public class MorePlaylistsAdapter extends PlaylistsAdapter {
    /**
     * Ids of playlists that should contain the element after commit; taps edit it, and
     * populateSelectedPlaylists rebuilds it from actual membership.
     */
    private Set<String> mSelectedPlaylistIds = new HashSet<>();
    /**
     * Baseline copied from the selection on the first populate only and never changed after, so
     * isDirty and hasAdded measure against it.
     */
    private Set<String> mInitialPlaylistIds = new HashSet<>();
    private boolean mHasEstablishedInitialState = false;
    private ContentElement mContentElement;

    /**
     * The filter must be set and applied before populating, because populateSelectedPlaylists
     * scans only the filtered items.
     */
    public MorePlaylistsAdapter(Context context, ContentElement ce) {
        super(context);
        mContentElement = ce;
        getPlaylistsFilterQuery().setShow("my_playlists");
        applyFilterQuery();
        populateSelectedPlaylists();
        setEnableWhileOffline(true);
        setShouldShowBannerView(false);
    }

    /**
     * Adds the element at once and records two events: a detailed one with the element's
     * attributes, and a plain named one.
     */
    private void addToPlaylist(Playlist list) {
        Playlists.addToPlaylist(mContentElement, list.getIdentifier());
        broadcastAnalyticsEvent("contentItemAddedToPlaylistViaMorePlaylistsView");
        new AnalyticsEvent.Builder()
            .addEventName("add_to_playlist")
            .build()
            .recordFirebaseEvent(getContext());
    }

    private void broadcastAnalyticsEvent(String eventName) {
        new AnalyticsEvent.Builder()
            .addEventName(eventName)
            .addPayload(AnalyticsHelper.createContentElementAttributes(mContentElement))
            .build()
            .recordEvent(QueueApplication.Companion.getInstance());
    }

    /**
     * Drops any pending taps and re-derives the selection from which filtered playlists contain
     * the element; rows whose playlist is null are skipped.
     */
    private void populateSelectedPlaylists() {
        // Already selected...
        mSelectedPlaylistIds.clear();
        for (int i = 0; i < getFilteredItems().size(); i ++) {
            Playlist list = getPlaylist(i);
            if (list == null) {
                continue;
            }
            if (list.contains(mContentElement)) {
                mSelectedPlaylistIds.add(list.getIdentifier());
            }
        }

        // The baseline is set from whatever the filtered items are at the first call, even if that
        // list is empty then.
        if (!mHasEstablishedInitialState) {
            mInitialPlaylistIds.addAll(mSelectedPlaylistIds);
            mHasEstablishedInitialState = true;
        }
    }

    private void removeFromPlaylist(Playlist list) {
        Playlists.removeFromPlaylist(mContentElement, list.getIdentifier());
        broadcastAnalyticsEvent("contentItemRemovedFromPlaylistViaMorePlaylistsView");
        new AnalyticsEvent.Builder()
            .addEventName("remove_from_playlist")
            .build()
            .recordFirebaseEvent(getContext());
    }

    /**
     * Shrinks toTo to zero width over 100 ms, hides it, then grows toFrom from zero to full width;
     * toFrom starts at zero so it does not flash at full size.
     */
    private void swap(View toFrom, View toTo) {
        toFrom.setScaleX(0);
        toTo.animate().setDuration(100).scaleX(0).withEndAction(() -> {
            toTo.setVisibility(View.GONE);
            toFrom.setVisibility(View.VISIBLE);
            toFrom.animate().setDuration(100).scaleX(1);
        });
    }

    /**
     * Only playlists whose membership differs are touched, e.g. selection {A}, A lacks the element
     * and B holds it: A gets an add, B gets a remove, and the others get nothing.
     */
    public void commit() {
        for (int i = 0; i < getFilteredItems().size(); i ++) {
            Playlist list = getPlaylist(i);
            if (list == null) {
                continue;
            }
            boolean shouldContain = mSelectedPlaylistIds.contains(list.getIdentifier());
            boolean does = list.contains(mContentElement);
            if (shouldContain && !does) {
                addToPlaylist(list);
            } else if (!shouldContain && does) {
                removeFromPlaylist(list);
            }
        }
    }

    /**
     * True only if some selected id was not in the baseline, e.g. baseline {A}, selection {A,B}
     * gives true, while selection {} gives false because removals alone do not count.
     */
    public boolean hasAdded() {
        for (String id : mSelectedPlaylistIds) {
            if (!mInitialPlaylistIds.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set equality, so toggling a row on and then off again makes the adapter clean again.
     */
    public boolean isDirty() {
        return !mInitialPlaylistIds.equals(mSelectedPlaylistIds);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemHolder) {
            ContentElement playlist = getPlaylist(position);
            ItemHolder item = (ItemHolder) holder;
            item.overflowMenu.setVisibility(View.GONE);
            // A null playlist is shown as unselected.
            if (playlist != null && mSelectedPlaylistIds.contains(playlist.getIdentifier())) {
                swap(item.selectedImageView, item.coverView);
                holder.itemView.setBackgroundResource(R.color.colorSurface);
            } else {
                swap(item.coverView, item.selectedImageView);
                holder.itemView.setBackgroundResource(R.color.colorPrimary);
            }
        }
    }

    /**
     * Repopulating rebuilds the selection from membership, so taps not yet committed are lost on
     * refresh.
     */
    public void refresh() {
        applyFilterQuery();
        populateSelectedPlaylists();
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<Playlist> items) {
        super.setItems(items);
        // New items can change which playlists contain the element, so the selection is derived
        // again.
        populateSelectedPlaylists();
    }

    /**
     * The tapped view's tag must hold its adapter position as an Integer; a null tag or a null
     * playlist at that position does nothing.
     */
    public void toggleSelectedPosition(View view) {
        Integer position = (Integer) view.getTag();
        if (position != null) {
            ContentElement playlist = getPlaylist(position);
            if (playlist == null) {
                return;
            }

            if (mSelectedPlaylistIds.contains(playlist.getIdentifier())) {
                mSelectedPlaylistIds.remove(playlist.getIdentifier());
            } else {
                mSelectedPlaylistIds.add(playlist.getIdentifier());
            }
            notifyItemChanged(position);
        }
    }
}
