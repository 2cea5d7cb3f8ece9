/*
 * Implements the message search binding by forwarding its three Boolean flags into the included
 * search-result binding. Each flag setter stores its value, ORs a bit into mDirtyFlags, notifies
 * observers and requests a rebind. executeBindings later snapshots and clears those bits under the
 * lock, pushes only the changed flags to searchResultContainer, then runs that binding's pending
 * work. invalidateAll, hasPendingBindings and setLifecycleOwner each cascade into the nested
 * binding, so parent and child stay in step.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel;

public class SmiMessageSearchFragmentBindingImpl extends SmiMessageSearchFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots. The include declared under slot 1, the FrameLayout, is placed in
        // slot 3 and built from R.layout.smi_search_result.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"smi_search_result"},
            new int[] {3},
            new int[] {R.layout.smi_search_result});
        // Views with an id but no expressions get fixed slots: toolbar 2 and search bar 4. Slot 0
        // is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.default_toolbar, 2);
        sViewsWithIds.put(R.id.search_bar, 4);
    }

    public SmiMessageSearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a five-element array whose indexes match
        // those slots; the private constructor then casts each entry by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiMessageSearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the included binding, which is tracked as local field 0 (see
        // onFieldChange).
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (com.salesforce.android.smi.ui.databinding.SmiSearchResultBinding) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.messageSearchResultContainer.setTag(null);
        this.messageSearchResultFragmentContainer.setTag(null);
        // Registers the included binding as a child so its invalidations come back through
        // onFieldChange.
        setContainedBinding(this.searchResultContainer);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes every flag, even those still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is the full-rebind bit, and it matches every mask
                // in executeBindings (0x22, 0x24, 0x30), so discarding earlier bits loses nothing.
                mDirtyFlags = 0x20L;
        }
        searchResultContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding counts as pending if this binding or the included one still has
            // unapplied changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchResultContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id and returns false for an id this layout does not declare, so the
        // caller can tell the variable was not accepted.
        boolean variableSet = true;
        if (BR.hasRecentSearch == variableId) {
            setHasRecentSearch((Boolean) variable);
        }
        else if (BR.hasSearchResult == variableId) {
            setHasSearchResult((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MessageSearchViewModel) variable);
        }
        else if (BR.isSearching == variableId) {
            setIsSearching((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageSearchViewModel ViewModel) {
        // Only stores the reference for getViewModel. It sets no dirty bit and schedules no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so LiveData-driven expressions in the included layout follow
        // this screen's lifecycle.
        searchResultContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchResultContainer((com.salesforce.android.smi.ui.databinding.SmiSearchResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchResultContainer(com.salesforce.android.smi.ui.databinding.SmiSearchResultBinding SearchResultContainer, int fieldId) {
        // Only a whole-binding change (BR._all) of the child sets bit 0x1; any other field id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHasRecentSearch(@Nullable Boolean HasRecentSearch) {
        this.mHasRecentSearch = HasRecentSearch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasRecentSearch);
        // requestRebind coalesces, so several setter calls before the next frame lead to a single
        // executeBindings.
        super.requestRebind();
    }
    @Override
    public void setHasSearchResult(@Nullable Boolean HasSearchResult) {
        this.mHasSearchResult = HasSearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasSearchResult);
        super.requestRebind();
    }
    @Override
    public void setIsSearching(@Nullable Boolean IsSearching) {
        this.mIsSearching = IsSearching;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSearching);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the same lock the setters use, so a setter racing with this
        // pass leaves its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasRecentSearch = mHasRecentSearch;
        java.lang.Boolean hasSearchResult = mHasSearchResult;
        java.lang.Boolean isSearching = mIsSearching;
        // Example: after only setHasSearchResult, dirtyFlags is 0x4. Then 0x4 & 0x24 is non-zero
        // and hasSearchResult is pushed, while 0x4 & 0x22 and 0x4 & 0x30 are zero, so the other
        // two flags are skipped.
        long dirtyFlagsForSearchResultContainer = dirtyFlags & 0x24L;
        long dirtyFlagsForSearchResultContainerIsSearching = dirtyFlags & 0x30L;
        if ((dirtyFlags & 0x22L) != 0) {

            this.searchResultContainer.setHasRecentSearch(hasRecentSearch);
        }
        if (dirtyFlagsForSearchResultContainer != 0) {

            this.searchResultContainer.setHasSearchResult(hasSearchResult);
        }
        if (dirtyFlagsForSearchResultContainerIsSearching != 0) {

            this.searchResultContainer.setIsSearching(isSearching);
        }
        // Runs the child's pending bindings in the same pass, so its views reflect the flags just
        // pushed without waiting a frame.
        executeBindingsOn(searchResultContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchResultContainer
        flag 1 (0x2L): hasRecentSearch
        flag 2 (0x4L): hasSearchResult
        flag 4 (0x10L): isSearching
        flag 5 (0x20L): null
    flag mapping end*/
}
