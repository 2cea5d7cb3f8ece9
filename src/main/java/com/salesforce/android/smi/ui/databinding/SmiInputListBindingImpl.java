/*
 * Shows the pending image attachments held by the view model. The RecyclerView is visible only
 * when that list is non-empty, and it receives the files and the view model through a binding
 * adapter. The view model's imageAttachmentPreview StateFlow is observed as local field 0, so each
 * new value sets flag 0x1 and schedules a rebind. Setting a new view model sets 0x2, and the next
 * pass registers against that view model's flow. executeBindings copies and clears the flags under
 * the lock before it reads anything.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

public class SmiInputListBindingImpl extends SmiInputListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SmiInputListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is a single slot, because the RecyclerView is itself the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmiInputListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.smiInputList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls within the 0x7 mask, so a full invalidation recomputes the visibility
                // and the list.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the StateFlow registered in executeBindings, so this cast
                // matches.
                return onChangeViewModelImageAttachmentPreview((kotlinx.coroutines.flow.StateFlow<java.util.List<java.io.File>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageAttachmentPreview(kotlinx.coroutines.flow.StateFlow<java.util.List<java.io.File>> imageAttachmentPreview, int fieldId) {
        // Only whole-object changes set 0x1. Returning true lets the base class schedule the
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        java.util.List<java.io.File> viewModelImageAttachmentPreviewGetValue = null;
        int viewModelImageAttachmentPreviewGetValueInt0 = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.io.File>> viewModelImageAttachmentPreview = null;
        boolean viewModelImageAttachmentPreviewGetValueInt0Int0Boolean = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x7 covers a new value from the flow, a view model swap and a full invalidation, which
        // are all three flags.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                    // read viewModel.imageAttachmentPreview
                    viewModelImageAttachmentPreview = viewModel.getImageAttachmentPreview();
                }
            // Runs even when the flow is null, so a null view model also updates the observation
            // held in slot 0.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelImageAttachmentPreview);

            // A null flow or a null list counts as size 0, which hides the list. For example, a
            // value of [a.jpg, b.jpg] gives size 2, then true, and the list is visible.
            if (viewModelImageAttachmentPreview != null) {
                // read viewModel.imageAttachmentPreview.value
                viewModelImageAttachmentPreviewGetValue = viewModelImageAttachmentPreview.getValue();
            }

            // read viewModel.imageAttachmentPreview.value.size()
            viewModelImageAttachmentPreviewGetValueInt0 = ((viewModelImageAttachmentPreviewGetValue!= null) ? (viewModelImageAttachmentPreviewGetValue.size()) : (0));


            // read viewModel.imageAttachmentPreview.value.size() > 0
            viewModelImageAttachmentPreviewGetValueInt0Int0Boolean = (viewModelImageAttachmentPreviewGetValueInt0) > (0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // visibleOrGone receives false when the list is empty or missing.
                com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.smiInputList, viewModelImageAttachmentPreviewGetValueInt0Int0Boolean);
                // The raw list, which may be null, is passed along with the view model, which may
                // also be null.
                com.salesforce.android.smi.ui.internal.conversation.input.InputItemBindingAdapters.setInputImages(this.smiInputList, viewModel, viewModelImageAttachmentPreviewGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imageAttachmentPreview
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
