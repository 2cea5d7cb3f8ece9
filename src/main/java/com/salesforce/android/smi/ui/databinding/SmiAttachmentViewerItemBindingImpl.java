/*
 * Shows one FileAsset in the attachment viewer item. setFileAsset stores the asset, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then reads the asset's file and name once. It loads
 * that same file into both the image view and the GIF view through
 * ConversationBindingAdapters.loadFile, using the AttachmentViewerItem type, and uses the name as
 * the GIF view's content description. The PDF pager is mapped into a field but no value is bound
 * to it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiAttachmentViewerItemBindingImpl extends SmiAttachmentViewerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // pdf_viewpager carries only an id and no binding expression, so it is found by id and
        // placed in slot 3 rather than located by a tag.
        sViewsWithIds.put(R.id.pdf_viewpager, 3);
    }

    public SmiAttachmentViewerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root container, 1 the GIF view, 2 the image view and 3 the PDF pager.
        // The constructor below relies on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiAttachmentViewerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView) bindings[2]
            , (com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.GifView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Only the three tagged views are cleared; the pager was found by id, so no tag is cleared
        // on it.
        this.expandedAttachmentContainer.setTag(null);
        this.expandedImage.setTag(null);
        this.gifView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything" and falls inside the 0x3 mask used by
                // executeBindings.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fileAsset == variableId) {
            setFileAsset((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFileAsset(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset FileAsset) {
        this.mFileAsset = FileAsset;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileAsset);
        // Calls the base rebind request directly; the bit set above is what makes executeBindings
        // reload both views.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never
        // trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a concurrent setFileAsset from being lost;
            // its bit lands in the next pass.
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset fileAsset = mFileAsset;
        java.io.File fileAssetFile = null;
        java.lang.String fileAssetName = null;

        // The mask 0x3 matches a new asset (0x1) or a full invalidation (0x2). With a null asset,
        // both the file and the name stay null, so loadFile gets null and the description is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fileAsset != null) {
                // read fileAsset.file
                fileAssetFile = fileAsset.getFile();
                // read fileAsset.name
                fileAssetName = fileAsset.getName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The image view and the GIF view get the same file; loadFile is handed each view in
            // turn with the same item type.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.expandedImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.AttachmentViewerItem, fileAssetFile);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.gifView, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.AttachmentViewerItem, fileAssetFile);
            // setContentDescription is guarded by a build SDK check of 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.gifView.setContentDescription(fileAssetName);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
