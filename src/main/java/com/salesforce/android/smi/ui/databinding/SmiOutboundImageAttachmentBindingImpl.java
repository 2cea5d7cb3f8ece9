/*
 * Implements the image-attachment binding: it maps the inflated views into an array, nests the
 * outbound footer as a child binding, and records which inputs changed in a bitmask. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * the mask under a lock, loads the file of the attachment's first asset into the image view, hands
 * the attachment to the footer and then runs the footer's own bindings. A tap on the image reaches
 * _internalCallbackOnClick, which passes the attachment and index 0 to the view model's
 * onFileAssetSelected when a view model is set.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.ui.BR;

public class SmiOutboundImageAttachmentBindingImpl extends SmiOutboundImageAttachmentBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 the root container, 1 the image view, 2 the footer's binding; the include
        // sits under view 0 and its binding is stored at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"smi_outbound_footer"},
            new int[] {2},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_outbound_footer});
        // No view is looked up by id, so mapBindings fills the slots from the layout's binding
        // tags and the include alone.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and returns an array of 3 whose indices match the casts in the
     * private constructor.
     */
    public SmiOutboundImageAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiOutboundImageAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.footerBinding = (com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding) bindings[2];
        // Makes this binding the footer's parent, so a rebind the footer requests goes through
        // this binding.
        setContainedBinding(this.footerBinding);
        // Clears the layout tags that mapBindings used to locate these views.
        this.outboundImageAttachmentContainer.setTag(null);
        this.outboundImageAttachmentView.setTag(null);
        // Stores this binding on the root view so a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass attaches the click listener and applies the
        // initial, possibly null, values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 is the invalidate-all bit, and 0x4 & 0x5 = 0x4 and
                // 0x4 & 0x4 = 0x4, so it alone enables every step of executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The footer is invalidated too so its views refresh in the same pass.
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Footer work counts as pending here because executeBindings finishes by running the
        // footer's bindings.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the two variable ids this layout declares are accepted; any other id changes
        // nothing and returns false.
        boolean variableSet = true;
        if (BR.outboundImageAttachment == variableId) {
            // Throws ClassCastException if a value of another type comes with this id.
            setOutboundImageAttachment((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundAttachment) variable);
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
    public void setOutboundImageAttachment(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundAttachment OutboundImageAttachment) {
        this.mOutboundImageAttachment = OutboundImageAttachment;
        synchronized(this) {
            // Bit 0x1 falls in the 0x5 mask, so the next pass reloads the image and updates the
            // footer.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.outboundImageAttachment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in none of the masks tested by executeBindings: 0x2 & 0x5 = 0 and 0x2 &
            // 0x4 = 0, so a new view model updates no view and is read only when the image is
            // tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // this layout observes no fields
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the mask under the lock means a setter running during this pass
        // sets a fresh bit for the next pass rather than being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so every step of this pass uses the same attachment.
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundAttachment outboundImageAttachment = mOutboundImageAttachment;
        java.io.File outboundImageAttachmentFieldGetFileAssetsIn0File = null;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> outboundImageAttachmentFieldGetFileAssetsIn = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset outboundImageAttachmentFieldGetFileAssetsIn0 = null;

        // After setOutboundImageAttachment alone the mask is 0x1, and 0x1 & 0x5 = 1, so this runs;
        // after setViewModel alone it is 0x2, and 0x2 & 0x5 = 0, so it is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // Each read is guarded, so a null attachment, null list, empty list (getFromList
                // returns null out of range) or null asset leaves the file null instead of
                // throwing.
                if (outboundImageAttachment != null) {
                    // read outboundImageAttachment.fileAssets
                    outboundImageAttachmentFieldGetFileAssetsIn = outboundImageAttachment.getFileAssets();
                }


                if (outboundImageAttachmentFieldGetFileAssetsIn != null) {
                    // read outboundImageAttachment.fileAssets.get(0)
                    outboundImageAttachmentFieldGetFileAssetsIn0 = androidx.databinding.ViewDataBinding.<FileAsset>getFromList(outboundImageAttachmentFieldGetFileAssetsIn, 0);
                }


                if (outboundImageAttachmentFieldGetFileAssetsIn0 != null) {
                    // read outboundImageAttachment.fileAssets.get(0).file
                    outboundImageAttachmentFieldGetFileAssetsIn0File = outboundImageAttachmentFieldGetFileAssetsIn0.getFile();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.footerBinding.setOutboundMessage(outboundImageAttachment);
            // loadFile is called even when the file is null, always with the OutboundAttachment
            // image type.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.outboundImageAttachmentView, (com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType) com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.OutboundAttachment, outboundImageAttachmentFieldGetFileAssetsIn0File);
        }
        // The listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.outboundImageAttachmentView.setOnClickListener(mCallback1);
        }
        // Runs after setOutboundMessage above so the footer applies the new attachment in this
        // same pass.
        executeBindingsOn(footerBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundAttachment outboundImageAttachment = mOutboundImageAttachment;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read at tap time, so one set after the last rebind is still used;
        // sourceId is not checked because this layout has one listener.
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Index 0 matches the first asset, the one loaded into the image view.
            viewModel.onFileAssetSelected(outboundImageAttachment, 0);
        }
    }
    // Dirty Notifiers
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Child Binding Views
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding footerBinding;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same lifecycle owner as this binding.
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }
    // flag mapping
        //  0 outboundImageAttachment
        //  1 viewModel
        //  2 invalidate all
}
