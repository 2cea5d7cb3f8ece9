/*
 * Concrete avatar binding that shows either a bot avatar or an initials avatar for a message
 * search entry. It observes nothing, having zero local fields, so it updates only when
 * setMessageSearch (bit 0x1) or invalidateAll (bit 0x2) marks it dirty. A later executeBindings
 * pass then reads the entry through null-checked getters and pushes the results into the four
 * views.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiMessageSearchAvatarBindingImpl extends SmiMessageSearchAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views: all four views come from slots 0 to 3 of the
        // mapped array, with slot 0 the root container.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SmiMessageSearchAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiMessageSearchAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.botAvatar.setTag(null);
        this.iconContainer.setTag(null);
        this.initialsAvatar.setTag(null);
        this.initialsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x2; because executeBindings tests 0x3, either this or a new
     * entry triggers the full update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts only BR.messageSearch; any other id returns false and leaves the entry unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.messageSearch == variableId) {
            setMessageSearch((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageSearch(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch MessageSearch) {
        this.mMessageSearch = MessageSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageSearch);
        super.requestRebind();
    }

    /**
     * Nothing is registered for observation, so every field change returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.MessageSearch messageSearch = mMessageSearch;
        java.lang.String messageSearchSenderInitials = null;
        java.lang.String messageSearchSenderRole = null;
        com.salesforce.android.smi.network.data.domain.participant.Participant messageSearchSender = null;
        boolean messageSearchSenderIsLocal = false;
        boolean messageSearchSenderRoleEqualsJavaLangStringRoleAgent = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each read is guarded. A null entry leaves the sender null, a null sender leaves
                // the role null and isLocal false, and a null role leaves the Agent flag false.
                if (messageSearch != null) {
                    // read messageSearch.sender
                    messageSearchSender = messageSearch.getSender();
                    // read messageSearch.senderInitials
                    messageSearchSenderInitials = messageSearch.getSenderInitials();
                }
                if (messageSearchSender != null) {
                    // read messageSearch.sender.role
                    messageSearchSenderRole = messageSearchSender.getRole();
                    // read messageSearch.sender.isLocal()
                    messageSearchSenderIsLocal = messageSearchSender.isLocal();
                }
                // String.equals is exact and case-sensitive, so only the role "Agent" selects the
                // initials avatar.
                if (messageSearchSenderRole != null) {
                    // read messageSearch.sender.role.equals("Agent")
                    messageSearchSenderRoleEqualsJavaLangStringRoleAgent = messageSearchSenderRole.equals("Agent");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a sender role of "Agent" sets the flag true, so botAvatar gets false and
            // initialsAvatar gets true. With a null entry the flag is false, so botAvatar gets
            // true, initialsAvatar false, isLocal false and the initials text null.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setMessageSearchAvatar(this.botAvatar, messageSearchSenderIsLocal);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.botAvatar, !messageSearchSenderRoleEqualsJavaLangStringRoleAgent);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.initialsAvatar, messageSearchSenderRoleEqualsJavaLangStringRoleAgent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initialsText, messageSearchSenderInitials);
        }
    }
    /**
     * All bits are set initially; the constructor's invalidateAll narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
