/*
 * Renders the outbound message footer from one UIConversationEntry.OutboundMessage.
 * setOutboundMessage stores the message, sets bit 0x1 and requests a rebind. executeBindings then
 * reads the grouped, timestamp and footer-visible values, using defaults when the message is null.
 * It hands them, with the message itself, to binding adapters that format the date, set the
 * status, toggle the footer container by footer visibility and toggle the root by the grouped
 * value.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiOutboundFooterBindingImpl extends SmiOutboundFooterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The divider has an id but no expressions, so it gets fixed slot 4; the other views are
        // located through their layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conversation_entry_footer_divider, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SmiOutboundFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root FrameLayout 0, container 1, status 2, date 3, divider 4. The private
        // constructor casts each entry by that index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiOutboundFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tags on the views that carry expressions; the divider had none.
        this.conversationEntryDate.setTag(null);
        this.conversationEntryFooterContainer.setTag(null);
        this.conversationEntryStatus.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, which satisfies the 0x3 mask, so the first pass
                // binds every view even with a null message.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than outboundMessage.
        if (BR.outboundMessage == variableId) {
            setOutboundMessage((UIConversationEntry.OutboundMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOutboundMessage(@Nullable UIConversationEntry.OutboundMessage OutboundMessage) {
        this.mOutboundMessage = OutboundMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.outboundMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so footer views change only through
        // setOutboundMessage.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage outboundMessage = mOutboundMessage;
        long timestamp = 0;
        boolean isGrouped = false;
        boolean isFooterVisible = false;

        // Example: after setOutboundMessage(null), dirtyFlags is 0x1 and 0x1 & 0x3 is non-zero.
        // isGrouped becomes false, timestamp 0 and isFooterVisible false, and those are the values
        // the adapters receive.
        if ((dirtyFlags & 0x3L) != 0) {



                // read outboundMessage.grouped
                isGrouped = ((outboundMessage) != null) ? outboundMessage.isGrouped() : false;
                // read outboundMessage.timestamp
                timestamp = (outboundMessage) != null ? outboundMessage.getTimestamp() : 0;
                // read outboundMessage.footerVisible
                isFooterVisible = (outboundMessage) != null ? outboundMessage.isFooterVisible() : false;
        }
        // Uses the same mask as the read block, so every pass that reads the message also updates
        // all four views together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, timestamp);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.conversationEntryFooterContainer, isFooterVisible);
            // Receives the whole message, null included, rather than a value derived from it.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setConversationEntryStatus(this.conversationEntryStatus, outboundMessage);
            // The root FrameLayout's visibility follows the grouped value, not footer visibility,
            // which only governs the inner container.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView0, isGrouped);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): outboundMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
