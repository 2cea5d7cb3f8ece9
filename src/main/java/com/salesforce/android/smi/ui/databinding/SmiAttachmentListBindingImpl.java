/*
 * Binds a RecyclerView to a conversation's inbound attachments and the conversation view model.
 * Each setter stores its value, sets its own dirty bit (0x1 attachments, 0x2 view model) and
 * requests a rebind; invalidateAll sets 0x4 instead. When the rebind runs, executeBindings takes
 * and clears the bits under the lock and reads the file asset list from the attachments. It then
 * hands the view, view model, attachments and list to
 * AttachmentsBindingAdapter.setAttachmentItems.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiAttachmentListBindingImpl extends SmiAttachmentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public SmiAttachmentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one mapped view, no includes and no id-only views, so mapBindings returns
        // a one-slot array whose slot 0 is the root RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmiAttachmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // mapBindings located this view by its layout tag; clearing the tag afterwards leaves it
        // free for other use.
        this.smiInputList.setTag(null);
        setRootTag(root);
        // Forces the first bind, because no setter may ever be called before the view is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for "rebind everything". It falls inside the 0x7 mask in
                // executeBindings, so a full invalidation alone still reaches the adapter.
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

    /**
     * Returns false for any id this layout does not declare, so a caller can tell the variable was
     * not taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.inboundMultipleAttachments == variableId) {
            setInboundMultipleAttachments((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInboundMultipleAttachments(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments InboundMultipleAttachments) {
        this.mInboundMultipleAttachments = InboundMultipleAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying first lets observers of this binding see the new value before the pending
        // rebind applies it to the view.
        notifyPropertyChanged(BR.inboundMultipleAttachments);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and reset in one locked step. A setter that fires while the
            // binding is running therefore sets fresh bits for the next pass instead of losing
            // them.
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundMultipleAttachments = mInboundMultipleAttachments;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> inboundMultipleAttachmentsFileAssets = null;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;

        // The mask 0x7 covers attachments (0x1), view model (0x2) and full invalidation (0x4).
        // Setting only the view model gives 0x2 & 0x7 = 0x2, which still rereads the file assets.
        if ((dirtyFlags & 0x7L) != 0) {
            if (inboundMultipleAttachments != null) {
                // read inboundMultipleAttachments.fileAssets
                inboundMultipleAttachmentsFileAssets = inboundMultipleAttachments.getFileAssets();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // When the attachments are null, the file asset list stays null and both reach the
            // adapter as null.
            com.salesforce.android.smi.ui.internal.conversation.attachments.AttachmentsBindingAdapter.setAttachmentItems(this.smiInputList, viewModel, inboundMultipleAttachments, inboundMultipleAttachmentsFileAssets);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
