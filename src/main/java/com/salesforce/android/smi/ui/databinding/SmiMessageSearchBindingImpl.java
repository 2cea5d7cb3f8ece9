/*
 * Concrete binding for one message search result row. The setters for the entry, the text override
 * and the view model set bits 0x4, 0x2 and 0x8, invalidateAll sets 0x10, and each requests a
 * rebind. executeBindings then snapshots the bits and derives the sender name, timestamp and body
 * text from the entry. In the same pass it forwards the entry to the nested avatar binding and
 * runs that binding's pending work. A click on the row container goes through a numbered callback
 * into _internalCallbackOnClick, which reads the current entry and view model at click time.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiMessageSearchBindingImpl extends SmiMessageSearchBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: slot 0 is the root container, which includes the avatar layout as slot 4.
        // Slots 1 to 3 are the body, name and date text views, and slots 5 and 6 are the footer
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"smi_message_search_avatar"},
            new int[] {4},
            new int[] {R.layout.smi_message_search_avatar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_search_footer, 5);
        sViewsWithIds.put(R.id.conversation_entry_footer_divider, 6);
    }
    private final android.view.View.OnClickListener mCallback1;

    public SmiMessageSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SmiMessageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.conversationEntryDate.setTag(null);
        this.conversationEntryName.setTag(null);
        setContainedBinding(this.imageMessageSearchProfile);
        this.messageSearchStaticContentTextContainer.setTag(null);
        this.textMessageSearchBody.setTag(null);
        setRootTag(root);
        // Id 1 identifies this listener when it reports back through _internalCallbackOnClick; it
        // must exist before the first binding pass attaches it under bit 0x10.
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x10, which falls inside the 0x10, 0x14 and 0x16 masks, and also invalidates the
     * nested avatar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        imageMessageSearchProfile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageMessageSearchProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts the three row variables; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.textOverride == variableId) {
            setTextOverride((java.lang.String) variable);
        }
        else if (BR.messageSearch == variableId) {
            setMessageSearch((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextOverride(@Nullable java.lang.String TextOverride) {
        this.mTextOverride = TextOverride;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textOverride);
        super.requestRebind();
    }
    @Override
    public void setMessageSearch(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch MessageSearch) {
        this.mMessageSearch = MessageSearch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.messageSearch);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in none of the masks in executeBindings, so this only changes which object the
     * click handler calls.
     */
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageMessageSearchProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImageProfileChanged((com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks bit 0x1 and returns true; other field ids return false.
     */
    private boolean onImageProfileChanged(com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBinding ImageProfile, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textOverride = mTextOverride;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch messageSearch = mMessageSearch;
        java.lang.String conversationEntryNameText = null;
        java.lang.String messageSearchSenderDisplayName = null;
        boolean messageSearchSenderIsLocal = false;
        com.salesforce.android.smi.network.data.domain.participant.Participant messageSearchSender = null;
        long messageSearchTimestamp = 0;

        // 0x14 is contained in 0x16, so this block runs exactly when the entry changed (0x4) or
        // everything was invalidated (0x10); a text override change alone (0x2) skips it.
        if ((dirtyFlags & 0x16L) != 0 && (dirtyFlags & 0x14L) != 0) {



                if (messageSearch != null) {
                    // read messageSearch.sender
                    messageSearchSender = messageSearch.getSender();
                    // read messageSearch.timestamp
                    messageSearchTimestamp = messageSearch.getTimestamp();
                }


                if (messageSearchSender != null) {
                    // read messageSearch.sender.isLocal()
                    messageSearchSenderIsLocal = messageSearchSender.isLocal();
                }
            // Bits 0x40 and 0x20 exist only in this local copy: 0x40 marks a local sender and 0x20
            // a remote one, so the display name is fetched only when it will be shown.
            if((dirtyFlags & 0x14L) != 0) {
                if(messageSearchSenderIsLocal) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Example: a new entry from a remote sender turns 0x4 into 0x24, so the display name is
        // read; a local sender gives 0x44, the read is skipped and the name comes from the
        // resource string.
        if ((dirtyFlags & 0x20L) != 0 && messageSearch != null) {
            // read messageSearch.senderDisplayName
            messageSearchSenderDisplayName = messageSearch.getSenderDisplayName();
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // the local user is shown under the localized own name instead of the display name
            conversationEntryNameText = messageSearchSenderIsLocal ? conversationEntryName.getResources().getString(R.string.smi_users_name) : messageSearchSenderDisplayName;
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // With a null entry the timestamp stays 0 and the name null.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, messageSearchTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conversationEntryName, conversationEntryNameText);
            // Passing the entry sets the avatar's own dirty bit, and executeBindingsOn at the end
            // of this pass applies it straight away.
            this.imageMessageSearchProfile.setMessageSearch(messageSearch);
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.messageSearchStaticContentTextContainer, messageSearch);
        }
        // The listener is attached only on a full invalidate, because it never changes afterwards.
        if ((dirtyFlags & 0x10L) != 0) {

            this.messageSearchStaticContentTextContainer.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Runs for 0x2, 0x4 or 0x10, so a text override change alone re-renders the body with
            // the entry currently stored in the field.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.textContent(this.textMessageSearchBody, messageSearch, textOverride);
        }
        executeBindingsOn(imageMessageSearchProfile);
    }
    /**
     * sourceId is not checked, because mCallback1 is the only callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch messageSearch = mMessageSearch;
        // The fields are copied into locals first, so a setter running at the same time cannot
        // swap them between the null check and the call.
        com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the click does nothing; a null entry is still passed through to
        // selectedMessage.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.selectedMessage(messageSearch);
        }
    }
    /**
     * All bits are set initially; the constructor's invalidateAll narrows this to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
