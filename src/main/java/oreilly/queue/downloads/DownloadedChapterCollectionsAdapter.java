/*
 * Adapter for downloaded chapter collections. It keeps the full list as original results and
 * displays a list produced from it by a ContentElementsFilterQuery. An identifier-to-position map
 * is rebuilt whenever the displayed list is replaced. setOriginalResults loads data,
 * setFilteredResults and resetFilters derive the displayed list, and updateItemProgress uses the
 * map to redraw one row. Rows hide their date and storage labels and open a menu from the overflow
 * view, plus from a long press when TalkBack is on.
 */
package oreilly.queue.downloads;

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
import oreilly.queue.data.entities.history.ContentElementsFilterQuery;
import oreilly.queue.usercontent.UserContentMenu;

public class DownloadedChapterCollectionsAdapter extends BaseContentElementAdapter<DownloadedChapterCollectionsAdapter.ItemHolder> {
    /**
     * Identifier to position in the displayed list, used by hasItem and updateItemProgress; a
     * duplicate identifier keeps its last position.
     */
    private final Map<String, Integer> mIndexedIdentifierMap = new HashMap<>();
    /**
     * Unfiltered list; setFilteredResults filters a copy so this list keeps every item.
     */
    private List<ChapterCollection> mOriginalResults = new ArrayList<>();
    /**
     * Opens the user content menu only for views tagged with an element; otherwise returns false
     * so the long press is not consumed.
     */
    private View.OnLongClickListener mOnLongClickListener = view -> {
        if (view.getTag() != null) {
            UserContentMenu.showFromView(view);
            return true;
        }

        return false;
    };

    /**
     * Current query, replaced by whatever setFilteredResults receives and reset in place by
     * resetFilters.
     */
    protected ContentElementsFilterQuery mContentElementsFilterQuery = new ContentElementsFilterQuery();

    public DownloadedChapterCollectionsAdapter(final List<? extends ContentElement> elements) {
        super(elements);
    }

    @Override
    public void handleUnsupportedContent(final ContentElement contentElement) {
    }

    @Override
    public void decorateListItem(@NonNull final ItemHolder itemHolder, final ContentElement contentElement, final int position) {
        itemHolder.overflowView.setTag(contentElement);
        itemHolder.overflowView.setOnClickListener(UserContentMenu::showFromView);

        // With TalkBack on, the row container gets the element tag, a delegate exposing the
        // overflow actions, and the long-press menu.
        if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
            itemHolder.readyContainer.setTag(contentElement);
            ViewCompat.setAccessibilityDelegate(itemHolder.readyContainer, new OverflowActionsAccessibilityDelegate());
            itemHolder.readyContainer.setOnLongClickListener(mOnLongClickListener);
        }

        itemHolder.downloadStorageSummaryLabel.setVisibility(View.GONE);
        itemHolder.dateTextView.setVisibility(View.GONE);
    }

    @Override
    public void sendListItemClickAnalytics(final Context context, final ContentElement contentElement, final int rank) {
        new AnalyticsEvent.Builder()
                .addEventName("View Content")
                .addAttribute("page", "downloads")
                .addAttribute("offline", !QueueApplication.Companion.from(context).getNetworkState().hasConnection())
                .addAttribute("titleId", contentElement.getIdentifier())
                .addAttribute("contentType", AmplitudeHelper.INSTANCE.getAmplitudeFormat(contentElement.getFormat()))
                .addAttribute("rankOnPage", rank + 1)
                .build()
                .recordAmplitudeEvent(context);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_downloaded_item, parent, false);

        return new ItemHolder(view);
    }

    /**
     * Rebuilt from the displayed elements; for example, displayed [A, B] gives {A: 0, B: 1}.
     */
    private void reIndexIdentifierMap() {
        mIndexedIdentifierMap.clear();

        for (int i = 0; i < getElements().size(); i++) {
            ContentElement element = getElements().get(i);
            mIndexedIdentifierMap.put(element.getIdentifier(), i);
        }
    }

    public List<ContentElement> getChapterCollections() {
        return getElements();
    }

    public ContentElementsFilterQuery getFilterQuery() {
        return mContentElementsFilterQuery;
    }

    @Override
    public int getItemCount() {
        return getElements().size();
    }

    public boolean hasItem(final String identifier) {
        return mIndexedIdentifierMap.containsKey(identifier);
    }

    /**
     * Clears the query, recomputes formats from the full list, shows the full list again (which
     * reindexes), and redraws every row.
     */
    public void resetFilters() {
        mContentElementsFilterQuery.reset();
        mContentElementsFilterQuery.updateFormatsForItems(mOriginalResults);
        setOriginalResults(mOriginalResults);
        notifyDataSetChanged();
    }

    /**
     * Adopts the given query as current. For example, originals [A, B, C] with a filter matching A
     * and C display [A, C] and map {A: 0, C: 1}.
     */
    public void setFilteredResults(final ContentElementsFilterQuery contentElementsFilterQuery) {
        mContentElementsFilterQuery = contentElementsFilterQuery;
        List<ContentElement> list = new ArrayList<>(mOriginalResults);
        setElements(mContentElementsFilterQuery.applyFilters(list));
        reIndexIdentifierMap();
        notifyDataSetChanged();
    }

    /**
     * The same list becomes both originals and displayed elements; observers are not notified
     * here.
     */
    public void setOriginalResults(final List<ChapterCollection> results) {
        mOriginalResults = results;
        setElements(results);
        reIndexIdentifierMap();
    }

    /**
     * A shown identifier redraws its row. Otherwise the manifest record's parent identifier is
     * tried, so a chapter's progress redraws its collection. A null identifier, or one with no
     * record, ends the search.
     */
    public void updateItemProgress(final String identifier) {
        if (identifier == null) return;

        final Integer index = mIndexedIdentifierMap.get(identifier);
        if (index != null) {
            notifyItemChanged(index);
        } else {
            DownloadManifest downloadManifest = QueueApplication.Companion.getInstance().getDownloadManifest();
            DownloadManifest.Record item = downloadManifest.get(identifier);
            if (item != null) {
                updateItemProgress(item.getParentIdentifier());
            }
        }
    }

    /**
     * Adds the storage summary label to the base holder's views.
     */
    public static class ItemHolder extends ContentElementItemHolder {
        public TextView downloadChapterCountLabel;
        public TextView downloadStorageSummaryLabel;

        public ItemHolder(final View itemView) {
            super(itemView);

            downloadStorageSummaryLabel = itemView.findViewById(R.id.textview_download_storage_summary);
        }
    }
}
