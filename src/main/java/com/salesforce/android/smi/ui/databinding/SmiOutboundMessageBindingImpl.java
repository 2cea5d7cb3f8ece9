/*
 * Implements the outbound text message binding: views fill a four-slot array, the outbound footer
 * is nested as a child binding, and a bitmask records which of the three inputs changed. Setters
 * store a value, set their bit and request a rebind. executeBindings consumes the mask, applies
 * the message to the footer and to the text's description, focus and content, and redraws the
 * highlight from the selection flag. Taps on the footer root and on the message text both reach
 * _internalCallbackOnClick under different source ids, and each asks the view model to show the
 * error dialog for the current message.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;

public class SmiOutboundMessageBindingImpl extends SmiOutboundMessageBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 root container, 1 message text, 2 the footer's binding, 3 the preview
        // frame.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"smi_outbound_footer"},
            new int[] {2},
            new int[] {com.salesforce.android.smi.ui.R.layout.smi_outbound_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        // The preview frame is found by this id rather than by a binding tag and lands in slot 3.
        sViewsWithIds.put(com.salesforce.android.smi.ui.R.id.url_preview_message_container, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SmiOutboundMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiOutboundMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.footerBinding = (com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding) bindings[2];
        // Makes this binding the footer's parent so the footer's rebind requests go through it.
        setContainedBinding(this.footerBinding);
        // Clears the layout tags mapBindings used; the preview frame found by id has none to
        // clear.
        this.outboundStaticContentTextContainer.setTag(null);
        this.textOutboundMessageBody.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; 0x8 & 0x9, 0x8 & 0x8 and 0x8 & 0xa are all
                // non-zero, so the first pass runs every step.
                mDirtyFlags = 0x8L;
        }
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
        // Footer work counts as pending because executeBindings ends by running the footer's
        // bindings.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false and changes nothing for any id other than the three this layout declares.
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (BR.outboundMessage == variableId) {
            setOutboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage) variable);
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
    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x9, so the next pass redraws just the highlight.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setOutboundMessage(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage OutboundMessage) {
        this.mOutboundMessage = OutboundMessage;
        synchronized(this) {
            // 0x2 & 0xa = 0x2 but 0x2 & 0x9 = 0, so the footer, description, focus and text
            // refresh while the highlight does not.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.outboundMessage);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in no mask tested by executeBindings; the view model is used only when a
            // tap is handled.
            mDirtyFlags |= 0x4L;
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
        // Taking and clearing the mask under the lock keeps a bit set by a concurrent setter for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage outboundMessage = mOutboundMessage;
        boolean isSelectedUnboxed = false;

        // The unboxed value is computed under the same 0x9 mask as the highlight step below, so
        // the default false is never used on its own.
        if ((dirtyFlags & 0x9L) != 0) {



                // read isSelected, null counts as false
                isSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // These listeners never change, so they are attached only on full invalidation.
            this.footerBinding.getRoot().setOnClickListener(mCallback2);
            this.textOutboundMessageBody.setOnClickListener(mCallback1);
        }
        // 0xa is the message bit 0x2 plus the invalidate-all bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

            this.footerBinding.setOutboundMessage(outboundMessage);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.outboundStaticContentTextContainer, outboundMessage);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFocusable(this.textOutboundMessageBody, outboundMessage);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.textContent(this.textOutboundMessageBody, outboundMessage, null);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // When both the message and the selection changed, this runs after textContent in the
            // same pass.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.highlightText(this.textOutboundMessageBody, isSelectedUnboxed, false);
        }
        // Runs after setOutboundMessage above so the footer applies the new message in this pass.
        executeBindingsOn(footerBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read the message and view model at tap time and do nothing without a view
        // model; they differ only in which view was tapped.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage outboundMessage = mOutboundMessage;
                com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // viewModel.showErrorDialog(outboundMessage)
                    viewModel.showErrorDialog(outboundMessage);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage outboundMessage = mOutboundMessage;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showErrorDialog(outboundMessage);
                }
                break;
            }
        }
    }
    // Dirty Notifiers
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Child Binding Views
    private final com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding footerBinding;
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer follows the same lifecycle owner as this binding.
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }
    // flag mapping
        //  0 isSelected
        //  1 outboundMessage
        //  2 viewModel
        //  3 invalidate all
}
