/*
 * Applies the quick-reply values to the button by recording which of them changed in a bit mask.
 * When ViewDataBinding runs executeBindings, only the adapter calls that depend on changed bits
 * are redone. Each setter stores its value, sets its bit under the object lock, notifies listeners
 * and requests a rebind; invalidateAll sets a separate bit that forces every adapter call. The
 * click handler is wrapped in a reused Function0Impl so the button's click action can be handed
 * over as a Kotlin function.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.choices.ChoicesBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ChoicesItemClickHandler;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SmiInboundQuickReplyItemBindingImpl extends SmiInboundQuickReplyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Reused across rebinds, so a new handler only replaces the wrapped value instead of
     * allocating another wrapper.
     */
    private Function0Impl mChoicesHandlerClickAction;

    public SmiInboundQuickReplyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one view, which becomes bindings[0], the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmiInboundQuickReplyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[0]
            );
        this.smiQuickReplyItem.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit 0x8, replacing the all-ones start value, so the first
        // executeBindings runs every adapter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false so callers can tell the variable belongs to another layout; a
        // value of the wrong type fails the cast.
        if (BR.choicesHandler == variableId) {
            setChoicesHandler((ChoicesItemClickHandler) variable);
        }
        else if (BR.inboundMessage == variableId) {
            setInboundMessage((UIConversationEntry.InboundMessage) variable);
        }
        else if (BR.optionItem == variableId) {
            setOptionItem((OptionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChoicesHandler(@Nullable ChoicesItemClickHandler ChoicesHandler) {
        this.mChoicesHandler = ChoicesHandler;
        synchronized(this) {
            // Bit 0x1 reaches only the click action, through mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.choicesHandler);
        super.requestRebind();
    }
    @Override
    public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setOptionItem(@Nullable OptionItem OptionItem) {
        this.mOptionItem = OptionItem;
        synchronized(this) {
            // Bit 0x4 falls in both the text mask 0xc and the option-button mask 0xe, so a new
            // option item updates text and styling but leaves the click action alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.optionItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count is 0, so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter running during binding sets
            // a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        ChoicesItemClickHandler choicesHandler = mChoicesHandler;
        UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        OptionItem optionItem = mOptionItem;

        Function0Impl choicesHandlerClickAction = null;
        // A null handler leaves the action null, and that null is still passed to the adapter
        // below whenever bit 0x1 or 0x8 is set.
        if ((dirtyFlags & 0x9L) != 0 && choicesHandler != null) {
            choicesHandlerClickAction = ((mChoicesHandlerClickAction == null) ? (mChoicesHandlerClickAction = new Function0Impl()) : mChoicesHandlerClickAction).setValue(choicesHandler);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            CommonBindingAdapters.onClick(this.smiQuickReplyItem, choicesHandlerClickAction);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ChoicesBindingAdapters.textContent(this.smiQuickReplyItem, optionItem);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Mask 0xe covers message, option item and full refresh; for example setInboundMessage
            // alone sets 0x2, which matches only this call. The position argument is always null
            // for this layout.
            ChoicesBindingAdapters.setOptionButton(this.smiQuickReplyItem, inboundMessage, optionItem, (com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder.ListPickerItemPosition) null);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements Function0<Unit> {
        private ChoicesItemClickHandler mValue;

        @Override
        public Unit invoke() {
            mValue.onClick();
            return null;
        }
        public Function0Impl setValue(ChoicesItemClickHandler value) {
            mValue = value;
            // Returns null for a null handler, so the button receives no action at all rather than
            // a wrapper with nothing to call.
            return (value == null) ? null : this;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): choicesHandler
        flag 1 (0x2L): inboundMessage
        flag 2 (0x4L): optionItem
        flag 3 (0x8L): null
    flag mapping end*/
}
