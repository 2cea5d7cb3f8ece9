/*
 * Drives visibility of the search-result list, the recent-search list and its title, and the
 * search status container from three Boolean values: whether a search is running, whether it has
 * results and whether recent searches exist. Each setter sets its own dirty bit and requests a
 * rebind. executeBindings unboxes all three, treating null as false, and derives two visibilities.
 * Results show only while searching and results exist; recent searches show only while not
 * searching and recent entries exist.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiSearchResultBindingImpl extends SmiSearchResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Status image, title text and result text are found by id at slots 5 to 7; no bound
        // values are written to them here, so only their references are kept.
        sViewsWithIds.put(R.id.search_status_image, 5);
        sViewsWithIds.put(R.id.search_result_text_title, 6);
        sViewsWithIds.put(R.id.search_result_text, 7);
    }

    public SmiSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SmiSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container, 1 the text container, 2 and 4 the two lists and 3 the
        // recent-search title.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.messageSearchResultEntries.setTag(null);
        this.messageSearchResultEntriesContainer.setTag(null);
        this.recentSearchEntries.setTag(null);
        this.recentSearchEntriesTitle.setTag(null);
        this.searchResultTextContainer.setTag(null);
        setRootTag(root);
        // The first pass runs with all three values null, so both lists are gone and
        // setSearchStatus receives false, false, false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask executeBindings uses (0xb, 0xe, 0xf), so it refreshes
                // every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasSearchResult == variableId) {
            setHasSearchResult((java.lang.Boolean) variable);
        }
        else if (BR.isSearching == variableId) {
            setIsSearching((java.lang.Boolean) variable);
        }
        else if (BR.hasRecentSearch == variableId) {
            setHasRecentSearch((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasSearchResult(@Nullable java.lang.Boolean HasSearchResult) {
        this.mHasSearchResult = HasSearchResult;
        synchronized(this) {
            // 0x1 only meets masks 0xb and 0xf: the results list and the status container, not the
            // recent-search views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasSearchResult);
        super.requestRebind();
    }
    @Override
    public void setIsSearching(@Nullable java.lang.Boolean IsSearching) {
        this.mIsSearching = IsSearching;
        synchronized(this) {
            // 0x2 meets all three masks because isSearching decides both visibilities and the
            // status.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSearching);
        super.requestRebind();
    }
    @Override
    public void setHasRecentSearch(@Nullable java.lang.Boolean HasRecentSearch) {
        this.mHasRecentSearch = HasRecentSearch;
        synchronized(this) {
            // 0x4 meets masks 0xe and 0xf: the recent-search list, its title and the status
            // container.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasRecentSearch);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasSearchResult = mHasSearchResult;
        java.lang.Boolean isSearching = mIsSearching;
        java.lang.Boolean hasRecentSearch = mHasRecentSearch;
        boolean recentSearchResultVisible = false;
        boolean notSearching = false;
        boolean unboxedIsSearching = false;
        boolean unboxedHasSearchResult = false;
        boolean unboxedHasRecentSearch = false;

        // safeUnbox turns null into false, so an unset value behaves exactly like false.
        if ((dirtyFlags & 0xfL) != 0) {

                // read safeUnbox(hasSearchResult)
                unboxedHasSearchResult = androidx.databinding.ViewDataBinding.safeUnbox(hasSearchResult);
                // read safeUnbox(isSearching)
                unboxedIsSearching = androidx.databinding.ViewDataBinding.safeUnbox(isSearching);
                // read safeUnbox(hasRecentSearch)
                unboxedHasRecentSearch = androidx.databinding.ViewDataBinding.safeUnbox(hasRecentSearch);
            if((dirtyFlags & 0xbL) != 0) {
                if(unboxedIsSearching) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                // read !safeUnbox(isSearching)
                notSearching = !unboxedIsSearching;
                if(notSearching) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // read safeUnbox(isSearching) ? safeUnbox(hasSearchResult) : false
        boolean searchResultVisible = ((dirtyFlags & 0xbL) != 0) && unboxedIsSearching ? unboxedHasSearchResult : false;
        // read !safeUnbox(isSearching) ? safeUnbox(hasRecentSearch) : false
        if (((dirtyFlags & 0xeL) != 0) && notSearching) {
            recentSearchResultVisible = unboxedHasRecentSearch;
        }

        // Example: after only setHasRecentSearch dirtyFlags is 0x4, and 0x4 & 0xb is zero, so the
        // results list keeps its current visibility.
        if ((dirtyFlags & 0xbL) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.messageSearchResultEntries, searchResultVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.recentSearchEntries, recentSearchResultVisible);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.recentSearchEntriesTitle, recentSearchResultVisible);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Any dirty bit reaches this call; the status container gets all three unboxed values
            // and the adapter decides what to show.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setSearchStatus(this.searchResultTextContainer, unboxedIsSearching, unboxedHasRecentSearch, unboxedHasSearchResult);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasSearchResult
        flag 1 (0x2L): isSearching
        flag 2 (0x4L): hasRecentSearch
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(isSearching) is false
        flag 5 (0x20L): safeUnbox(isSearching) is true
        flag 6 (0x40L): !safeUnbox(isSearching) is false
        flag 7 (0x80L): !safeUnbox(isSearching) is true
    flag mapping end*/
}
