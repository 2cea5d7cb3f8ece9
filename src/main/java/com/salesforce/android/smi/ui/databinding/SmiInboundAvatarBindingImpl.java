/*
 * Stores the message and visibility variables and tracks which changed in mDirtyFlags: 0x1 for the
 * message, 0x2 for visibility and 0x4 for full invalidation. On executeBindings it chooses between
 * a bot image and an initials badge from the sender's role. A sender role other than exactly
 * "Agent" shows the image and hides the badge, and an "Agent" role does the reverse and fills the
 * initials text. The visibility variable toggles the whole icon container. No fields are observed,
 * so only the setters and invalidation cause rebinding.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundAvatarBindingImpl extends SmiInboundAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit mask of pending binding changes
    private long mDirtyFlags = -1L;

    public SmiInboundAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root icon container, 1 the bot image, 2 the initials badge and 3
        // the initials text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiInboundAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange always returns false.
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks tested in executeBindings (0x5 and 0x6), so a full
                // invalidation refreshes every view.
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
        if (com.salesforce.android.smi.ui.BR.inboundMessage == variableId) {
            setInboundMessage((UIConversationEntry.InboundMessage) variable);
        }
        else if (com.salesforce.android.smi.ui.BR.isVisible == variableId) {
            setIsVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
        // Stores the value, marks it dirty under the lock, notifies and then rebinds. setIsVisible
        // follows the same order with bit 0x2.
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.isVisible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so setter calls made during binding
            // mark the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        com.salesforce.android.smi.network.data.domain.participant.Participant inboundMessageSender = null;
        boolean inboundMessageSenderIsAgentrole = false;
        boolean inboundMessageSenderIsNotAgent = false;
        java.lang.Boolean isVisible = mIsVisible;
        java.lang.String inboundMessageSenderRole = null;
        java.lang.String inboundMessageSenderInitials = null;

        // 0x5 means the message changed or a full invalidation happened. A null anywhere in the
        // chain of message, sender and role leaves isAgent false and therefore isNotAgent true.
        // For example, role "Agent" gives isAgent true and isNotAgent false, while role "agent" or
        // null gives the opposite, because equals is case-sensitive.
        if ((dirtyFlags & 0x5L) != 0) {

                if (inboundMessage != null) {
                    // read inboundMessage.sender
                    inboundMessageSender = inboundMessage.getSender();
                    // read inboundMessage.senderInitials
                    inboundMessageSenderInitials = inboundMessage.getSenderInitials();
                }

                if (inboundMessageSender != null) {
                    // read inboundMessage.sender.role
                    inboundMessageSenderRole = inboundMessageSender.getRole();
                }

                if (inboundMessageSenderRole != null) {
                    // read inboundMessage.sender.role.equals("Agent")
                    inboundMessageSenderIsAgentrole = inboundMessageSenderRole.equals("Agent");
                }
                // read !(inboundMessage.sender.role.equals("Agent"))
                inboundMessageSenderIsNotAgent = !inboundMessageSenderIsAgentrole;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The two avatars receive complementary flags. The initials text is set even when its
            // badge is hidden, and it is null when there is no message.
            CommonBindingAdapters.visibleOrInvisible(this.botAvatar, inboundMessageSenderIsNotAgent);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrInvisible(this.initialsAvatar, inboundMessageSenderIsAgentrole);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initialsText, inboundMessageSenderInitials);
        }
        // 0x6 means visibility changed or a full invalidation happened. The Boolean is passed
        // without unboxing, so a null reaches visibleOrInvisible as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            CommonBindingAdapters.visibleOrInvisible(this.iconContainer, isVisible);
        }
    }
}
