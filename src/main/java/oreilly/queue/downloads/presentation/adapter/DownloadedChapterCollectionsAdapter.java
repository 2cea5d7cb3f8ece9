/*
 * Backs a RecyclerView list of downloaded content elements, binding each row from
 * row_downloaded_item and wiring its overflow menu, optional TalkBack long-press actions and click
 * analytics. setFilteredResults replaces the elements and rebuilds an identifier-to-position
 * index, which hasItem and updateItemProgress read. That index is rebuilt only there, so elements
 * given to the constructor are not indexed until setFilteredResults runs. Playlist choices from a
 * row's menu go to the OnClickListener passed at construction.
 */
package oreilly.queue.downloads.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate;
import oreilly.queue.analytics.AmplitudeHelper;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.content.BaseContentElementAdapter;
import oreilly.queue.content.ContentElementItemHolder;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.downloads.in_memory.data.DownloadRecord;
import oreilly.queue.usercontent.UserContentMenu;

import org.jetbrains.annotations.NotNull;

public class DownloadedChapterCollectionsAdapter extends BaseContentElementAdapter<DownloadedChapterCollectionsAdapter.ItemHolder> {

    private List<ChapterCollection> mOriginalResults = new ArrayList<>();
    /**
     * Maps each element's identifier to its list position; with duplicate identifiers the later
     * position wins because put overwrites the earlier one.
     */
    private final Map<String, Integer> mIndexedIdentifierMap = new HashMap<>();
    private OnClickListener mOnClickListener;

    public DownloadedChapterCollectionsAdapter(@NotNull List<? extends ContentElement> filteredResults,
                                               OnClickListener mOnClickListener) {
        super(filteredResults);
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Rebuilds the index from getElements() in list order; it must run after any change to the
     * elements, or lookups point at stale positions.
     */
    private void reIndexIdentifierMap() {
        mIndexedIdentifierMap.clear();
        for(int i = 0; i < getElements().size(); i++){
            ContentElement element = getElements().get(i);
            mIndexedIdentifierMap.put(element.getIdentifier(), i);
        }
    }

    @Override
    public int getItemCount() {
        return getElements().size();
    }

    public boolean hasItem(String identifier){
        return mIndexedIdentifierMap.containsKey(identifier);
    }

    @Override
    public void sendListItemClickAnalytics(@NotNull Context context, @NotNull ContentElement element, int rankOnPage) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("page", "downloads");
        attributes.put("offline", !QueueApplication.Companion.from(context).getNetworkState().hasConnection());
        attributes.put("titleId", element.getIdentifier());
        attributes.put("contentType", AmplitudeHelper.INSTANCE.getAmplitudeFormat(element.getFormat()));
        // Positions are zero-based, so the first row is reported as rank 1.
        attributes.put("rankOnPage", rankOnPage + 1); //zero index

        // Product and format types are optional and added only when present, so the event omits
        // those keys otherwise.
        if (element.getUpstreamType() != null) {
            attributes.put("productType", element.getUpstreamType());
        }

        if (element.getUpstreamMarketingType() != null) {
            attributes.put("formatType", element.getUpstreamMarketingType());
        }

        AnalyticsEvent event = new AnalyticsEvent("View Content", attributes);
        event.recordAmplitudeEvent(context);
    }

    /**
     * The index is rebuilt before notifyDataSetChanged so that rows bound during the refresh can
     * already be found by identifier.
     */
    public void setFilteredResults(List<ContentElement> filteredResults) {
        setElements(filteredResults);
        reIndexIdentifierMap();
        notifyDataSetChanged();
    }


    /**
     * Refreshes the row for an identifier, walking up download-record parents until a listed
     * identifier is found. Example: if chapter c1 is not listed but its in-memory record has
     * parent b1 at position 3, the recursive call notifies item 3. It returns without effect on a
     * null identifier or when no record exists.
     */
    public void updateItemProgress(String parentIdentifier) {
        if(parentIdentifier == null){
            return;
        }


        // The identifier belongs to a listed item
        Integer indexOf = mIndexedIdentifierMap.get(parentIdentifier);
        if(indexOf != null) {
            notifyItemChanged(indexOf);
            return;
        }

        // Otherwise it may be a child download record; look up its parent identifier
        // and update that item instead

        DownloadRecord record = QueueApplication.Companion.getInstance().getInMemoryDownloads().getRecordById(parentIdentifier);
        if(record != null) {
            updateItemProgress(record.getParentIdentifier());
        }
    }

    @Override
    public void decorateListItem(@NotNull DownloadedChapterCollectionsAdapter.ItemHolder holder, @NotNull ContentElement element, int position) {
        // The element is stored as the view tag and also captured by the click lambda, so each
        // rebind replaces both with the current row's element.
        holder.overflowView.setTag(element);
        holder.overflowView.setOnClickListener(view -> {
            UserContentMenu userContentMenu  = new UserContentMenu(view);

            userContentMenu.setContentElementMenuItemClickCallback(type -> {
                // Menu types other than the two playlist actions are ignored here, and nothing
                // happens when no listener was supplied.
                if(type.equals("createNewPlaylist")){
                    if(mOnClickListener != null){
                        mOnClickListener.CreateNewPlaylist(element);
                    }
                }else if (type.equals("addOrDeleteItemFromPlaylist")){
                    if(mOnClickListener != null){
                        mOnClickListener.AddDeleteItemPlaylist(element);
                    }
                }
            });

            userContentMenu.show();
        });

        // Only when TalkBack is on does the row container get the element tag, the accessibility
        // delegate and the long-press menu.
        if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
            holder.readyContainer.setTag(element);
            ViewCompat.setAccessibilityDelegate(holder.readyContainer, new OverflowActionsAccessibilityDelegate());
            holder.readyContainer.setOnLongClickListener(mOnLongClickListener);
        }

        // Hidden on every bind because this list shows neither a storage size nor a date.
        holder.downloadStorageSummaryLabel.setVisibility(View.GONE);
        holder.dateTextView.setVisibility(View.GONE);
    }

    @Override
    public void handleUnsupportedContent(@NotNull ContentElement element) {
        // currently all items are actionable
    }

    /**
     * Shows the content menu for a tagged view and consumes the long press by returning true;
     * untagged views return false so the press falls through.
     */
    private View.OnLongClickListener mOnLongClickListener = (View v) -> {
        if (v.getTag() != null) {
            UserContentMenu.showFromView(v);
            return true;
        }

        return false;
    };

    @NonNull
    @Override
    public DownloadedChapterCollectionsAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView;
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        contactView = inflater.inflate(R.layout.row_downloaded_item, parent, false);
        return new ItemHolder(contactView);
    }

    /**
     * Adds the storage summary label to the overflow, container and date views inherited from
     * ContentElementItemHolder.
     */
    public static class ItemHolder extends ContentElementItemHolder {
        public TextView downloadStorageSummaryLabel;

        public TextView downloadChapterCountLabel;

        public ItemHolder(View itemView) {
            super(itemView);
            downloadStorageSummaryLabel = itemView.findViewById(R.id.textview_download_storage_summary);
        }
    }

    public interface OnClickListener {
        void CreateNewPlaylist(ContentElement element);
        void AddDeleteItemPlaylist(ContentElement element);
    }

}
