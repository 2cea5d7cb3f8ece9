/*
 * Turns a Work's table of contents into RecyclerView rows, one row for each DirectoryItem in the
 * work's TOC list. Each row is indented by depth, and headers, the active row, offline rows,
 * assessment rows and per-section download controls are styled separately. setWork removes
 * duplicate TOC entries, drops the cached href indexes and rebuilds the identifier index, so every
 * lookup matches the list on screen. The active row follows a LocationProvider href, which is
 * resolved to a position through lazily built href maps before the attached RecyclerView scrolls
 * to it. Row clicks go to a content-module or detail-view listener, but some rows have that
 * replaced by an offline, assessment or null handler.
 */
package oreilly.queue.content;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.chaptercollection.TocItem;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.DirectoryProvider;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.downloads.ProgressViews;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.widget.DownloadStateIndicator;

public class WorkDirectoryAdapter extends RecyclerView.Adapter<WorkDirectoryAdapter.ItemHolder>
{
    /**
     * Depth of top-level entries. Depths double as view types, and indentation is measured from
     * this value, so a depth-1 row gets no left margin.
     */
    private static final int HEADER_DEPTH = 1;
    private static final int HEADER_TEXT_SIZE = 20;
    private static final int SECTION_HEADER_DEPTH = 2;
    private static final int SECTION_HEADER_TEXT_SIZE = 16;
    /**
     * Indent per depth level, in dp; a depth-3 item is offset by (3 - 1) * 20 = 40dp.
     */
    private static final int TAB_SIZE = 20;

    /**
     * -1 means no row is active yet; onBindViewHolder compares each bound position against this
     * value.
     */
    private int mActivePosition = -1;
    /**
     * Shows the assessment-unavailable dialog; onBindViewHolder sets it on assessment rows as the
     * last click assignment, so it overrides every other row handler.
     */
    private View.OnClickListener mAssessmentsClickListener =
            view -> QueueApplication.Companion.from(view.getContext()).getDialogProvider().showMessage(R.string.learning_path_assessment_unavailable_title,
                                                                                             R.string.learning_path_assessment_unavailable_message);
    private View.OnClickListener mContentModuleClickListener;
    private View.OnClickListener mDetailViewClickListener;
    /**
     * Identifier to position, rebuilt by reindex. When identifiers repeat, the later position wins
     * because put overwrites the earlier one.
     */
    private HashMap<String, Integer> mIdentifierIndexMap = new HashMap<>();
    private boolean mIsInContentModule;
    private boolean mIsInNightMode;
    private boolean mIsOffline;
    private boolean mIsRunningOnTv;
    private String mLastKnownHref;
    private LocationProvider mLocationProvider;
    /**
     * Default row click handler: the content-module listener takes priority when in a content
     * module and set, otherwise the detail-view listener is used, and with neither set the click
     * does nothing.
     */
    private View.OnClickListener mOnClickListener = (view) -> {
        if (mIsInContentModule && mContentModuleClickListener != null) {
            mContentModuleClickListener.onClick(view);

            return;
        }

        if (mDetailViewClickListener != null) {
            mDetailViewClickListener.onClick(view);
        }
    };
    /**
     * Set on rows that are offline and not downloaded; it shows a dialog instead of opening the
     * section.
     */
    private View.OnClickListener mOfflineClickListener =
            view -> QueueApplication.Companion.from(view.getContext()).getDialogProvider().showMessage(R.string.section_alert_current_section_unavailable_title,
                                                                                             R.string.section_alert_current_section_unavailable_message);
    /**
     * Reads the TocItem that onBindViewHolder stored as the overflow view's tag and fills its
     * section with data from the current work before opening the UserContentMenu. When sections
     * can be downloaded individually, the section's authors are replaced with the work's authors,
     * its title with the TOC label and its cover with the work's cover.
     */
    private View.OnClickListener mOverflowClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            TocItem tocItem = (TocItem) view.getTag();
            Section section = tocItem.getSection();
            Work currentWork = getWork();
            currentWork.decorateSection(section);
            section.setWork(currentWork);
            if (currentWork.canIndividualSectionsBeDownloaded()) {
                section.getAuthors().clear();
                section.getAuthors().addAll(currentWork.getAuthors());
                section.setTitle(tocItem.getLabel());
                section.setCoverImageUrl(currentWork.getCoverImageUrl());
            }

            QueueLogger.d(this, "Opening menu for chapter: " + section.toString());
            new UserContentMenu(section, view).show();
        }
    };
    private ItemHolder mScrolledToItemHolder;
    /**
     * Non-null only while attached (see onAttachedToRecyclerView and onDetachedFromRecyclerView);
     * setActivePosition uses it to scroll.
     */
    private RecyclerView mRecyclerView;
    /**
     * Lazily built caches, reset by notifyTocItemsUpdated so they are rebuilt against the current
     * list.
     */
    private Map<String, Integer> mTocChapterIndex;
    private Map<String, Integer> mTocIndex;
    private Work mWork;

    public WorkDirectoryAdapter(Work work)
    {
        mWork = work;
    }

    /**
     * Sets the view's left margin in place from the item's depth relative to HEADER_DEPTH; the
     * three bound views are each offset the same way.
     */
    private void applyOffsetToRow(DirectoryItem tocItem, View view)
    {
        int depth = tocItem.getDepth() - HEADER_DEPTH;

        // Converts dp to pixels using the display density, e.g. 40dp at density 2.0 gives 80px,
        // then truncates to int.
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, depth * TAB_SIZE, view.getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.leftMargin = (int) offset;
    }

    /**
     * Hides the duration view when the formatted duration fails Strings.validate. Off TV it also
     * sets the text color and clears compound drawables, so a recycled view does not keep old
     * drawables.
     */
    private void decorateDuration(DirectoryItem tocItem, ItemHolder holder, boolean isActive)
    {
        String formattedDuration = tocItem.getFormattedDuration(holder.itemView.getContext());

        if (Strings.validate(formattedDuration)) {
            holder.durationTextView.setText(formattedDuration);
            holder.durationTextView.setVisibility(View.VISIBLE);
        } else {
            holder.durationTextView.setVisibility(View.GONE);
        }

        if (!mIsRunningOnTv) {
            final int color = determineTextColor(holder, isActive);
            holder.durationTextView.setTextColor(color);
            holder.durationTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Determines the appropriate color to use based on whether or not we're running on TV and whether the row is active.
     */
    private int determineTextColor(RecyclerView.ViewHolder holder, boolean isActivePosition)
    {
        final boolean runningOnTv = mIsRunningOnTv;
        Resources resources = holder.itemView.getContext().getResources();
        if (runningOnTv) {
            return resources.getColor(isActivePosition ? R.color.tv_selector_selected : R.color.tv_selector_default);
        } else {
            return resources.getColor(R.color.colorOnSurface);
        }
    }

    /**
     * Maps each Strings.substringToLast(href, "#") key to the first TOC position that produces it.
     * Because the source map is a LinkedHashMap in TOC order, the first occurrence is the lowest
     * index, and null hrefs are skipped. It is only reached from getTocPosition after getTocIndex
     * has returned non-null.
     */
    private Map<String, Integer> getTocChapterIndex()
    {
        if (mTocChapterIndex == null) {
            mTocChapterIndex = new LinkedHashMap<>();
            Map<String, Integer> tocIndex = getTocIndex();
            for (Map.Entry<String, Integer> entry : tocIndex.entrySet()) {
                String href = entry.getKey();
                if (href == null) {
                    continue;
                }

                String chapterHref = Strings.substringToLast(href, "#");
                if (!mTocChapterIndex.containsKey(chapterHref)) {
                    mTocChapterIndex.put(chapterHref, entry.getValue());
                }
            }
        }

        return mTocChapterIndex;
    }

    /**
     * Maps each href to its TOC position. If two items share an href, the later position
     * overwrites the earlier. While there is no list, it returns null and caches nothing, so the
     * next call tries again.
     */
    private Map<String, Integer> getTocIndex()
    {
        if (mTocIndex == null) {
            if (getTocItems() != null) {
                mTocIndex = new LinkedHashMap<>();
                for (int i = 0; i < getTocItems().size(); i++) {
                    DirectoryItem tocItem = getTocItems().get(i);
                    mTocIndex.put(tocItem.getHref(), i);
                }
            }
        }

        return mTocIndex;
    }

    /**
     * Tries an exact href match first. It falls back to the chapter index only when a location
     * provider is set and its anchor identifier is null or empty, and returns -1 when nothing
     * matches or there is no TOC.
     */
    private Integer getTocPosition(String id)
    {
        Map<String, Integer> tocIndex = getTocIndex();
        if (tocIndex == null) {
            return -1;
        }

        Integer position = tocIndex.get(id);
        if (position == null && mLocationProvider != null && Strings.isNullOrEmpty(mLocationProvider.getAnchorIdentifier())) {
            position = getTocChapterIndex().get(id);
        }

        if (position == null) {
            position = -1;
        }
        return position;
    }

    /**
     * Removing duplicates rewrites the work's list, so both caches are dropped only after that
     * step; the next lookup then indexes the new positions.
     */
    private void notifyTocItemsUpdated()
    {
        removeDuplicateTocItems();
        mTocIndex = null;
        mTocChapterIndex = null;
        notifyDataSetChanged();
    }

    /**
     * Called from each row's focus listener: it recolors the label and duration and swaps the TV
     * caret between the focused and unfocused image.
     */
    private void onItemFocusChanged(ItemHolder itemHolder, boolean isActivePosition)
    {
        QueueLogger.d("2668", "onItemFocusChanged, itemHolder = " + itemHolder);

        int color = determineTextColor(itemHolder, isActivePosition);
        itemHolder.label.setTextColor(color);
        itemHolder.durationTextView.setTextColor(color);

        updateTvActiveImage(itemHolder, isActivePosition);
    }

    /**
     * Rebuilds the identifier map from the current list. setWork calls it after removing
     * duplicates, because removal shifts positions.
     */
    private void reindex()
    {
        mIdentifierIndexMap.clear();

        for (int i = 0; i < getTocItems().size(); i++) {
            DirectoryItem tocItem = getTocItems().get(i);
            mIdentifierIndexMap.put(tocItem.getIdentifier(), i);
        }

        QueueLogger.d("3614", "identifier map size: " + mIdentifierIndexMap.size());

        notifyDataSetChanged();
    }

    /**
     * Items whose href and label, joined by ":", match an earlier item are dropped; the first
     * occurrence and the list order are kept. For example, two "a.html" items labelled "Intro"
     * collapse to one, while the same href with a different label stays. The copy holds the kept
     * items, so they can be added back after the work's list is cleared.
     */
    private void removeDuplicateTocItems()
    {
        List<? extends DirectoryItem> tocItems = getTocItems();
        List<DirectoryItem> uniqueEntries = new ArrayList<>(tocItems); //create a copy of the items to get around strict typing

        if (!CollectionUtils.isNullOrEmpty(uniqueEntries)) {
            Set<String> seenItems = new HashSet<>();
            Iterator<DirectoryItem> iter = uniqueEntries.iterator();
            while (iter.hasNext()) {
                DirectoryItem tocItem = iter.next();
                String key = TextUtils.join(":", new String[] {tocItem.getHref(), tocItem.getLabel()});
                if (!seenItems.add(key)) {
                    iter.remove();
                }
            }
        }

        getWork().getTocItems().clear();
        getWork().addDirectoryItems(uniqueEntries);
    }

    /**
     * Does nothing when the position is unchanged. Otherwise it refreshes the old row, so it loses
     * its highlight, and the new row, so it gains it, then scrolls to the new row if a
     * RecyclerView is attached.
     */
    private void setActivePosition(int position)
    {
        QueueLogger.d("2688", "WorkDirectoryAdapter.setActivePosition = " + position);
        if (mActivePosition == position) {
            QueueLogger.d("2688", "active position unchanged, ignore");
            return;
        }

        int oldPosition = mActivePosition;
        notifyItemChanged(oldPosition);

        mActivePosition = position;

        notifyItemChanged(position);
        final RecyclerView recyclerView = mRecyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(mActivePosition);
        }
    }

    /**
     * Depth 1 gets the Headline6 appearance and then 20sp, with the size set after the appearance
     * so it overrides it, plus white text on TV. Depth 2 gets 16sp, and other depths are left as
     * they are.
     */
    private void updateLabelDepth(DirectoryItem tocItem, ItemHolder holder)
    {
        switch (tocItem.getDepth()) {
            case HEADER_DEPTH:
                holder.label.setTextAppearance(holder.label.getContext(), R.style.TextAppearance_MaterialComponents_Headline6);
                holder.label.setTextSize(HEADER_TEXT_SIZE);
                if (mIsRunningOnTv) {
                    holder.label.setTextColor(Color.WHITE);
                }
                break;
            case SECTION_HEADER_DEPTH:
                holder.label.setTextSize(SECTION_HEADER_TEXT_SIZE);
                break;
        }
    }

    /**
     * The caret shows only on the holder marked active, aqua when focused and white otherwise.
     * INVISIBLE keeps its layout space so row text does not shift.
     */
    private void updateTvActiveImage(ItemHolder holder, boolean focused)
    {
        if (holder == null) {
            return;
        }

        if (holder.tvActiveImageView == null) {
            return;
        }

        if (holder.isActive) {
            holder.tvActiveImageView.setImageResource(focused ? R.drawable.caret_aqua : R.drawable.caret_white);
            holder.tvActiveImageView.setVisibility(View.VISIBLE);
        } else {
            holder.tvActiveImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns null when there is no work, the list is null or empty, or the index is at or past
     * the end.
     */
    public DirectoryItem getItem(int index)
    {
        DirectoryProvider directoryProvider = getWork();
        if (directoryProvider == null) {
            return null;
        }

        List<? extends DirectoryItem> tocItems = directoryProvider.getTocItems();
        if (CollectionUtils.isNullOrEmpty(tocItems) || index >= tocItems.size()) {
            return null;
        }

        return tocItems.get(index);
    }

    @Override
    public int getItemCount()
    {
        if (getWork() != null && getWork().getTocItems() != null) {
            return getWork().getTocItems().size();
        }

        return 0;
    }

    /**
     * Returns the item's depth as its view type. A header that is the last item, or whose next
     * item has a different identifier, is treated as a section header.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (CollectionUtils.isNullOrEmpty(getTocItems())) {
            return 0;
        }

        DirectoryItem tocItem = getTocItems().get(position);
        if (tocItem == null) {
            return 0;
        }

        // Rows without content report HEADER_DEPTH whatever their real depth is.
        if (!tocItem.hasContent()) {
            return HEADER_DEPTH;
        }

        QueueLogger.d("1451", "made it past identifier validation: " + tocItem.getIdentifier());

        if (tocItem.getDepth() == HEADER_DEPTH) {
            int nextPosition = position + 1;
            if (nextPosition == getItemCount()) {
                return SECTION_HEADER_DEPTH;
            }

            DirectoryItem nextItem = getTocItems().get(nextPosition);
            if (nextItem != null) {
                String currentIdentifier = tocItem.getIdentifier();
                String nextIdentifier = nextItem.getIdentifier();
                // Both identifiers must pass Strings.validate. A depth-1 item followed by one with
                // the same identifier falls through and reports its own depth.
                if (Strings.validate(currentIdentifier, nextIdentifier) && !currentIdentifier.equals(nextIdentifier)) {
                    return SECTION_HEADER_DEPTH;
                }
            }
        }

        return getTocItems().get(position).getDepth();
    }

    /**
     * Returns null when no work is set; callers check with CollectionUtils.isNullOrEmpty.
     */
    public List<? extends DirectoryItem> getTocItems()
    {
        List<? extends DirectoryItem> tocItems = null;

        if (getWork() != null) {
            tocItems = getWork().getTocItems();
        }

        return tocItems;
    }

    public Work getWork()
    {
        return mWork;
    }

    public boolean isInContentModule()
    {
        return mIsInContentModule;
    }

    public boolean isOffline()
    {
        return mIsOffline;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position)
    {
        QueueLogger.d("2668", "onBindViewHolder" + holder);

        if (CollectionUtils.isNullOrEmpty(getTocItems())) {
            return;
        }

        DirectoryItem tocItem = getItem(position);
        if (tocItem == null) {
            return;
        }

        // Night mode, TV mode and the active position are all read at bind time, which is why
        // their setters call notifyDataSetChanged or notifyItemChanged.
        boolean isActive = position == mActivePosition;
        boolean darkMode = mIsInNightMode;

        holder.setActive(isActive, darkMode, mIsRunningOnTv);

        // Tag the row with its position so that the click listener can tell which row was clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnClickListener);

        if (tocItem.getLabel() != null) {
            holder.label.setText(Html.fromHtml(tocItem.getLabel()));
        }

        // On TV the label starts in the unselected color; the selected color only comes from focus
        // changes through onItemFocusChanged.
        if (mIsRunningOnTv) {
            final int textColor = determineTextColor(holder, false);
            holder.label.setTextColor(textColor);
            updateTvActiveImage(holder, false);
        } else {
            holder.label.setTextColor(determineTextColor(holder, position == mActivePosition));
        }

        if (!tocItem.hasContent()) {
            holder.itemView.setOnClickListener(null);
        }

        updateLabelDepth(tocItem, holder);

        boolean isAssessment = "assessment".equals(tocItem.getFormat());
        // A row whose item has no section counts as not downloaded, so it is disabled while
        // offline.
        boolean isDownloaded = tocItem.getSection() != null && tocItem.getSection().isDownloaded();

        boolean shouldDisable = isOffline() && !isDownloaded;
        if (shouldDisable) {
            holder.itemView.setOnClickListener(mOfflineClickListener);
        }

        // Disabled and assessment rows are drawn at half opacity; all others are fully opaque,
        // which resets recycled views.
        holder.itemView.setAlpha(shouldDisable || isAssessment ? 0.5f : 1f);

        // The overflow menu needs per-section downloads on the work and a row that is neither an
        // assessment nor disabled.
        boolean overflowAllowed = getWork().canIndividualSectionsBeDownloaded() && !isAssessment && !shouldDisable;
        if (holder.overflowView != null) {
            holder.overflowView.setVisibility(overflowAllowed ? View.VISIBLE : View.GONE);
            holder.overflowView.setOnClickListener(overflowAllowed ? mOverflowClickListener : null);
            // mOverflowClickListener reads this tag back and casts it to TocItem.
            holder.overflowView.setTag(tocItem);
        }

        decorateDuration(tocItem, holder, position == mActivePosition);

        if (holder.assessmentImageView != null) {
            holder.assessmentImageView.setVisibility(isAssessment ? View.VISIBLE : View.GONE);
        }

        if (isAssessment) {
            holder.itemView.setOnClickListener(mAssessmentsClickListener);
        }

        // ProgressViews updates the progress text and the download indicator only when sections
        // download individually; otherwise both are hidden.
        if (getWork().canIndividualSectionsBeDownloaded()) {
            ProgressViews.update(tocItem.getSection(), holder.progressTextView, holder.downloadStateIndicator);
        } else {
            holder.progressTextView.setVisibility(View.GONE);
            holder.downloadStateIndicator.setVisibility(View.GONE);
        }

        applyOffsetToRow(tocItem, holder.label);
        applyOffsetToRow(tocItem, holder.progressTextView);
        applyOffsetToRow(tocItem, holder.durationTextView);
    }

    /**
     * One layout serves every view type; viewType is only logged. The focus listener captures this
     * holder so that focus recolors the same row views.
     */
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        QueueLogger.d("2668", "onCreateViewHolder" + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_work_directory_item, parent, false);
        final ItemHolder itemHolder = new ItemHolder(view);
        view.setOnFocusChangeListener((v, isFocused) -> onItemFocusChanged(itemHolder, isFocused));

        return itemHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * Skips the update when the href matches the last one applied. A null href clears the
     * remembered href, so the next non-null href is applied even if it is the same as before.
     */
    public void scrollTocToCurrentPosition()
    {
        if (mLocationProvider == null) {
            return;
        }

        String currentHref = mLocationProvider.getHref();
        if (currentHref == null) {
            mLastKnownHref = null;

            return;
        }

        if (currentHref.equals(mLastKnownHref)) {
            return;
        }

        setActive(currentHref);
    }

    /**
     * Remembers the href and activates its row; an href that does not resolve (-1) falls back to
     * row 0.
     */
    public void setActive(String href)
    {
        mLastKnownHref = href;
        int position = getTocPosition(href);
        setActivePosition(position < 0 ? 0 : position);
    }

    public void setActive(int position)
    {
        setActivePosition(position);
    }

    public void setContentModuleClickListener(View.OnClickListener listener)
    {
        mContentModuleClickListener = listener;
    }

    public void setDetailViewClickListener(View.OnClickListener listener)
    {
        mDetailViewClickListener = listener;
    }

    public void setInContentModule(boolean isInContentModule)
    {
        mIsInContentModule = isInContentModule;
    }

    /**
     * Sets a flag indicating whether night mode is active or not. When night mode is active, the
     * active row uses the night background.
     */
    public void setInNightMode(boolean nightMode)
    {
        mIsInNightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setLocationProvider(LocationProvider locationProvider)
    {
        mLocationProvider = locationProvider;
    }

    public void setOffline(boolean isOffline)
    {
        mIsOffline = isOffline;
    }

    public void setRunningOnTv(boolean isRunningOnTv)
    {
        mIsRunningOnTv = isRunningOnTv;
        notifyDataSetChanged();
    }

    /**
     * Removes duplicates and resets the href caches first, then reindexes identifiers against the
     * final list. Until the first call, the identifier map is empty, so
     * updateDownloadStateForIdentifier returns false for the work passed to the constructor.
     */
    public void setWork(Work work)
    {
        mWork = work;
        notifyTocItemsUpdated();
        reindex();
    }

    /**
     * Refreshes one row by identifier and returns true only when reindex recorded that identifier;
     * a null identifier or an unknown one returns false.
     */
    public boolean updateDownloadStateForIdentifier(String identifier)
    {
        QueueLogger.d("713", "should update row for " + identifier);
        if (identifier == null) {
            return false;
        }

        Integer position = mIdentifierIndexMap.get(identifier);
        QueueLogger.d("713", "position for " + identifier + " is " + position);
        if (position != null) {
            notifyItemChanged(position);
            return true;
        }

        return false;
    }

    /**
     * Supplies the reader's current href for scrollTocToCurrentPosition. An empty or null anchor
     * identifier lets getTocPosition fall back to chapter-level matching.
     */
    public interface LocationProvider
    {
        String getAnchorIdentifier();

        String getHref();
    }

    public interface Listener
    {
        void onDirectoryItemSelected(String sectionHref, DirectoryItem item, int index);

        void onTableOfContentsDismissed();

        void onTableOfContentsShown();
    }

    public interface ViewProvider
    {
        LinearLayout getContainer();

        Toolbar getTableOfContentsToolbar();
    }

    /**
     * Finds the row's child views once. overflowView, assessmentImageView and tvActiveImageView
     * are null-checked before use elsewhere, and isActive records the last setActive call for
     * updateTvActiveImage.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder
    {
        public TextView label;
        public View overflowView;
        public TextView progressTextView;
        public TextView durationTextView;
        public ImageView assessmentImageView;
        public DownloadStateIndicator downloadStateIndicator;
        public ImageView tvActiveImageView;

        public boolean isActive;

        public ItemHolder(View view)
        {
            super(view);

            label = view.findViewById(R.id.textview_title);
            overflowView = view.findViewById(R.id.framelayout_overflow_menu);
            progressTextView = view.findViewById(R.id.textview_progress);
            durationTextView = view.findViewById(R.id.textview_subtitle);
            assessmentImageView = view.findViewById(R.id.imageview_assessment);
            downloadStateIndicator = view.findViewById(R.id.downloadstateindicator);
            tvActiveImageView = view.findViewById(R.id.active_image);
        }

        /**
         * On TV, the active row shows a white caret and the others hide it. Elsewhere, the active
         * row gets the day or night highlight background and the others a transparent color
         * resource, which resets recycled rows.
         */
        public void setActive(boolean isActive, boolean nightMode, boolean isRunningOnTv)
        {
            this.isActive = isActive;

            if (isRunningOnTv) {
                if (isActive) {
                    tvActiveImageView.setImageResource(R.drawable.caret_white);
                    tvActiveImageView.setVisibility(View.VISIBLE);
                } else {
                    tvActiveImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                int background = R.color.transparent;
                if (isActive) {
                    background = nightMode ? R.drawable.learning_path_toc_latest_background_night
                                           : R.drawable.learning_path_toc_latest_background;
                }

                itemView.setBackgroundResource(background);
            }
        }
    }
}
