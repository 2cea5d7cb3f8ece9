package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

/**
 * Binds one attachment tile: it loads the file from the current FileAsset into the image and
 * forwards taps on the tile to the conversation view model. Each setter sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings, however, tests only bit 0x4 (attachment
 * item) and bit 0x10 (full invalidation). Entry, position and view model are read at click time by
 * _internalCallbackOnClick, so later changes to them apply on the next tap without any redraw.
 */
public class SmiAttachmentItemBindingImpl extends SmiAttachmentItemBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SmiAttachmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root ConstraintLayout and index 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SmiAttachmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.multiAttachmentItem.setTag(null);
        this.urlPreviewImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // The listener built just above carries id 1, the only click source, so the click handler
        // needs no switch. The full invalidation then attaches it and loads the first image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside both masks tested by executeBindings, 0x14 and 0x10.
                mDirtyFlags = 0x10L;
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
        if (BR.attachmentEntry == variableId) {
            setAttachmentEntry((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry) variable);
        }
        else if (BR.position == variableId) {
            // The (int) cast unboxes an Integer: null throws NullPointerException and any other
            // type throws ClassCastException.
            setPosition((int) variable);
        }
        else if (BR.attachmentItem == variableId) {
            setAttachmentItem((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachmentEntry(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry AttachmentEntry) {
        this.mAttachmentEntry = AttachmentEntry;
        synchronized(this) {
            // The pass this triggers finds nothing to redraw, because the entry is only consumed
            // on click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachmentEntry);
        super.requestRebind();
    }
    @Override
    public void setAttachmentItem(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset AttachmentItem) {
        this.mAttachmentItem = AttachmentItem;
        synchronized(this) {
            // Besides 0x10, this is the only bit that reloads the image.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.attachmentItem);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a setter arriving mid-pass
            // schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset attachmentItem = mAttachmentItem;
        java.io.File attachmentItemFile = null;

        // Example: setAttachmentItem sets 0x4; 0x4 & 0x14 is nonzero, so the file is read and
        // loadFile runs again, while 0x4 & 0x10 is zero, so the listener is left alone.
        if ((dirtyFlags & 0x14L) != 0) {





                // A null asset leaves the file null, and that null is still passed to loadFile.
                if (attachmentItem != null) {
                    // read attachmentItem.file
                    attachmentItemFile = attachmentItem.getFile();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.multiAttachmentItem.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The image is always loaded as UIImageItemType.InputImageItem, whatever the asset.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.urlPreviewImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.InputImageItem, attachmentItemFile);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // attachmentEntry
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry attachmentEntry = mAttachmentEntry;
        // viewModel
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // position
        int position = mPosition;






        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the tap is dropped. Otherwise the entry is passed even if null, along
        // with the position, which defaults to 0.
        if (viewModelJavaLangObjectNull) {












            // viewModel.onFileAssetSelected(attachmentEntry, position)
            viewModel.onFileAssetSelected(attachmentEntry, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attachmentEntry
        flag 1 (0x2L): position
        flag 2 (0x4L): attachmentItem
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
