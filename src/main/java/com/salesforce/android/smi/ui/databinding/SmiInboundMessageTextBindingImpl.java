/*
 * Applies message text, selection highlight and typing-indicator state to one TextView. Each
 * setter stores its variable, sets its own dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits, then calls only the adapters whose inputs changed: typing state,
 * then highlight, then text content. Text content depends on both the message and the text
 * override.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundMessageTextBindingImpl extends SmiInboundMessageTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flags: 0x1 isSelected, 0x2 isTypingIndicator, 0x4 inboundMessage, 0x8 textOverride, 0x10 invalidate all
    private long mDirtyFlags = -1;

    /**
     * Maps two views: the FrameLayout root at index 0 and the TextView body at index 1.
     */
    public SmiInboundMessageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SmiInboundMessageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Clears the tags used to locate the views during mapping.
        this.textInboundMessageBody.setTag(null);
        this.textInboundMessageContainer.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit 0x10, which every mask below contains, so the first
        // pass runs all three adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any remaining dirty bit means executeBindings still has work.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by binding-variable id; any other id returns false.
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((java.lang.Boolean) variable);
        }
        else if (BR.inboundMessage == variableId) {
            setInboundMessage((UIConversationEntry.InboundMessage) variable);
        }
        else if (BR.textOverride == variableId) {
            setTextOverride((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
        // Message is bit 0x4, which only the text-content mask 0x1c includes.
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setIsTypingIndicator(@Nullable java.lang.Boolean IsTypingIndicator) {
        this.mIsTypingIndicator = IsTypingIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isTypingIndicator);
        super.requestRebind();
    }
    @Override
    public void setTextOverride(@Nullable java.lang.String TextOverride) {
        // Example: only setTextOverride gives flags 0x8; 0x11 and 0x12 miss and 0x1c hits, so only
        // the text is rebuilt.
        this.mTextOverride = TextOverride;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.textOverride);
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
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps a set made during the pass for the next rebind.
            mDirtyFlags = 0;
        }
        boolean IsSelectedBoolean = false;
        java.lang.Boolean IsSelected = mIsSelected;
        java.lang.Boolean IsTypingIndicator = mIsTypingIndicator;
        UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        java.lang.String textOverride = mTextOverride;

        if ((dirtyFlags & 0x11L) != 0) {
                // A null selection unboxes to false, so the text is not highlighted.
                IsSelectedBoolean = ViewDataBinding.safeUnbox(IsSelected);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The boxed Boolean, possibly null, goes to the adapter unchanged.
            ConversationBindingAdapters.isTypingIndicator(this.textInboundMessageBody, IsTypingIndicator);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Runs for selection changes or a full invalidate, passing true as the adapter's third
            // argument each time.
            ConversationBindingAdapters.highlightText(this.textInboundMessageBody, IsSelectedBoolean, true);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Message and override are always passed together, so a change to either rebuilds the
            // body from both.
            ConversationBindingAdapters.textContent(this.textInboundMessageBody, inboundMessage, textOverride);
        }
    }
}
