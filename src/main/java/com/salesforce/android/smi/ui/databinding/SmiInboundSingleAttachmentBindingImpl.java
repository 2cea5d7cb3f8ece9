/*
 * Loads the first file of the bound attachments into the image view and forwards taps on it to the
 * view model. Setters store a value, set its bit in a dirty mask under the lock and request a
 * rebind. executeBindings then clears the mask and redoes only the work whose bits changed. Taps
 * go through a listener created once in the constructor with id 1, which calls back into
 * _internalCallbackOnClick; that method reads the current view model and attachments at tap time.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.generated.callback.OnClickListener;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;
import com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType;

import java.io.File;
import java.util.List;

public class SmiInboundSingleAttachmentBindingImpl extends SmiInboundSingleAttachmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created once and attached only on a full refresh, since it never changes.
     */
    @Nullable
    private final View.OnClickListener mAttachmentClickCallback;

    public SmiInboundSingleAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmiInboundSingleAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[0]
            );
        this.inboundSingleAttachment.setTag(null);
        setRootTag(root);
        // Id 1 is the sourceId later handed to _internalCallbackOnClick.
        mAttachmentClickCallback = new OnClickListener(this, 1);
        // Sets only the full-refresh bit 0x4, so the first pass both attaches the listener and
        // loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false; a value of the wrong type fails the cast.
        if (BR.inboundAttachments == variableId) {
            setInboundAttachments((UIConversationEntry.InboundAttachments) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundAttachments(@Nullable UIConversationEntry.InboundAttachments InboundAttachments) {
        this.mInboundAttachments = InboundAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inboundAttachments);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so a new view model changes no
            // view; the click handler reads it from the field at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a setter that runs in the meantime set a
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        UIConversationEntry.InboundAttachments inboundAttachments = mInboundAttachments;

        File firstFileAssetFile = null;
        // Mask 0x6 covers attachments and full refresh; for example setInboundAttachments sets
        // 0x2, so the file is looked up and reloaded.
        if ((dirtyFlags & 0x6L) != 0) {
            List<FileAsset> fileAssets = null;
            if (inboundAttachments != null) {
                fileAssets = inboundAttachments.getFileAssets();
            }
            FileAsset firstFileAsset = null;
            if (fileAssets != null) {
                // getFromList gives null for an empty list, so a missing first asset leaves the
                // file null, and that null is still passed to loadFile.
                firstFileAsset = ViewDataBinding.getFromList(fileAssets, 0);
            }
            if (firstFileAsset != null) {
                firstFileAssetFile = firstFileAsset.getFile();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.inboundSingleAttachment.setOnClickListener(mAttachmentClickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ConversationBindingAdapters.loadFile(this.inboundSingleAttachment, UIImageItemType.InboundAttachment, firstFileAssetFile);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ConversationViewModel viewModel = mViewModel;
        // Read at tap time, so a tap uses the most recently set values even before a rebind.
        UIConversationEntry.InboundAttachments inboundAttachments = mInboundAttachments;

        if (viewModel != null) {
            // Index 0 matches the file shown in the image; the attachments entry may be null and
            // is passed as is.
            viewModel.onFileAssetSelected(inboundAttachments, 0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): inboundAttachments
        flag 2 (0x4L): null
    flag mapping end*/
}
