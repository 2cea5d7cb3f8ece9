/*
 * Implements the multiple-attachments binding by recording which inputs changed in a bit mask and
 * applying them to views in a deferred pass. Setters and the child-change callback OR bits into
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears the mask, updates
 * the counter view, forwards the attachments entry and view model into the included list binding,
 * and runs that child's pending bindings. The constructor ends with invalidateAll, so the first
 * pass applies every value.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInboundMultipleAttachmentsBindingImpl extends SmiInboundMultipleAttachmentsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root container, 1 the counter text view and 2 the included
        // attachment list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The smi_attachment_list include sits inside the view in slot 0, and its binding is
        // stored in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"smi_attachment_list"},
            new int[] {2},
            new int[] {R.layout.smi_attachment_list});
        sViewsWithIds = null;
    }

    public SmiInboundMultipleAttachmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiInboundMultipleAttachmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0, which onFieldChange maps to the included
        // list binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.salesforce.android.smi.ui.databinding.SmiAttachmentListBinding) bindings[2]
            );
        this.inboundMessageContainer.setTag(null);
        this.smiImageCounterView.setTag(null);
        // Registers the list as a child binding, so its rebinds are coordinated through this
        // binding.
        setContainedBinding(this.smiMultipleAttachmentList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 is part of both masks tested in executeBindings
                // (0xc and 0xa), so the next pass runs every view update.
                mDirtyFlags = 0x8L;
        }
        // Also resets the child, so a full refresh reaches the list's own views.
        smiMultipleAttachmentList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included list also counts, so this reports true until both levels
        // have bound.
        if (smiMultipleAttachmentList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare. A value of the wrong type
        // fails on the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else if (BR.inboundAttachments == variableId) {
            setInboundAttachments((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field id 0 is the only local field, matching the count given to the super
                // constructor.
                return onChangeSmiMultipleAttachmentList((com.salesforce.android.smi.ui.databinding.SmiAttachmentListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmiMultipleAttachmentList(com.salesforce.android.smi.ui.databinding.SmiAttachmentListBinding SmiMultipleAttachmentList, int fieldId) {
        // Only a whole-binding change sets bit 0x1. No update in executeBindings tests that bit,
        // so it only keeps hasPendingBindings true until the next pass clears the mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setInboundAttachments(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments InboundAttachments) {
        // The field is written before the bit is set, so a pass already scheduled reads the new
        // entry.
        this.inboundAttachments = InboundAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.inboundAttachments);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // For example, calling only this setter leaves the mask at 0x2. The next pass then
            // skips the counter and attachments block and only forwards the view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        smiMultipleAttachmentList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a setter that runs during this
            // pass marks work for the next rebind instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = this.viewModel;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundAttachments = this.inboundAttachments;
        java.util.List inboundAttachmentsGetFileAssets = null;

        // 0xc combines the attachments bit 0x4 with the catch-all 0x8. A null entry leaves the
        // list null, and setCounter receives that null as is.
        if ((dirtyFlags & 0xcL) != 0) {
            if (inboundAttachments != null) {
                // read inboundAttachments.fileAssets
                inboundAttachmentsGetFileAssets = inboundAttachments.getFileAssets();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.salesforce.android.smi.ui.internal.conversation.attachments.AttachmentsBindingAdapter.setCounter(this.smiImageCounterView, inboundAttachmentsGetFileAssets);
            // The list binding gets the whole entry, while the counter only sees its file-asset
            // list.
            this.smiMultipleAttachmentList.setInboundMultipleAttachments(inboundAttachments);
        }
        // 0xa combines the viewModel bit 0x2 with the catch-all 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.smiMultipleAttachmentList.setViewModel(viewModel);
        }
        // Runs the child's pending updates now, so the values just forwarded reach its views in
        // this same pass.
        executeBindingsOn(smiMultipleAttachmentList);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): smiMultipleAttachmentList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): inboundAttachments
        flag 3 (0x8L): null
    flag mapping end*/
}
