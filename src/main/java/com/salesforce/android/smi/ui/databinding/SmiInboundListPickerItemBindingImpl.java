/*
 * Binds one list-picker option onto a Button: its text, its text alignment, its click action and
 * the per-message button styling. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and runs only the
 * adapters whose inputs changed. The position variable picks the item's role: the Top item is
 * start-aligned and gets no click action, while any other position is centered and forwards clicks
 * to the choices handler through one reused Function0Impl.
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
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SmiInboundListPickerItemBindingImpl extends SmiInboundListPickerItemBinding  {

    /**
     * Both tables are null, so mapBindings finds only tagged views and there are no included
     * layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created the first time a click action is needed and then reused; each later rebind re-points
     * it at the current handler through setValue instead of allocating a new wrapper.
     */
    private Function0Impl mChoicesHandlerOnClickKotlinFunction0Impl;
    // dirty flags: 0x1 inboundMessage, 0x2 position, 0x4 optionItem, 0x8 choicesHandler, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    public SmiInboundListPickerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a single bound view, which lands at index 0 and is the Button cast
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SmiInboundListPickerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields, so nothing can call onFieldChange with a real field
        // and it can simply return false.
        super(bindingComponent, root, 0
            , (Button) bindings[0]
            );
        // Clears the tag that mapBindings used to find the Button.
        this.smiListPickerItem.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x10 is inside every mask that executeBindings tests, so it
            // alone makes the next pass run every adapter.
            mDirtyFlags = 0x10L;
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
        // Unknown ids return false so the caller can tell this layout has no such variable.
        boolean variableSet = true;
        if (BR.inboundMessage == variableId) {
            setInboundMessage((UIConversationEntry.InboundMessage) variable);
        }
        else if (BR.position == variableId) {
            setPosition((ListPickerItemsViewHolder.ListPickerItemPosition) variable);
        }
        else if (BR.optionItem == variableId) {
            setOptionItem((OptionItem) variable);
        }
        else if (BR.choicesHandler == variableId) {
            setChoicesHandler((ChoicesItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
        // Each setter follows the same order: store the value, set its own dirty bit under the
        // lock, notify observers, then schedule a rebind.
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable ListPickerItemsViewHolder.ListPickerItemPosition Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setOptionItem(@Nullable OptionItem OptionItem) {
        this.mOptionItem = OptionItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.optionItem);
        super.requestRebind();
    }
    @Override
    public void setChoicesHandler(@Nullable ChoicesItemClickHandler ChoicesHandler) {
        this.mChoicesHandler = ChoicesHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.choicesHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock lets setters running during the pass set
        // fresh bits for the next rebind instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        ListPickerItemsViewHolder.ListPickerItemPosition position = mPosition;
        OptionItem optionItem = mOptionItem;
        boolean positionNotTop = false;
        ChoicesItemClickHandler choicesHandler = mChoicesHandler;
        int textAlignment = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x1aL) != 0) {
                        // A null position also counts as not Top, so such an item is centered and
                        // clickable.
                        positionNotTop = (position) != (ListPickerItemsViewHolder.ListPickerItemPosition.Top);
                    // Bits 0x20/0x40 and 0x80/0x100 are local to this pass and record the Top /
                    // not-Top branch; 0x100 later gates building the click wrapper.
                    if((dirtyFlags & 0x12L) != 0) {
                        if(positionNotTop) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(positionNotTop) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    if((dirtyFlags & 0x12L) != 0) {
                        // Example: position Top with flags 0x2 gives positionNotTop false, sets
                        // 0x20 and 0x80, and picks TEXT_ALIGNMENT_TEXT_START.
                        textAlignment = ((positionNotTop) ? (View.TEXT_ALIGNMENT_CENTER) : (View.TEXT_ALIGNMENT_TEXT_START));
                    }
            }
        }

        Function0Impl choicesHandlerOnClick = null;
        // Only reached when the position is not Top and position, handler or everything is dirty;
        // setValue yields null when the handler is null, which leaves the item without a click
        // action.
        if ((dirtyFlags & 0x100L) != 0) {

                if (choicesHandler != null) {
                    choicesHandlerOnClick = (((mChoicesHandlerOnClickKotlinFunction0Impl == null) ? (mChoicesHandlerOnClickKotlinFunction0Impl = new Function0Impl()) : mChoicesHandlerOnClickKotlinFunction0Impl).setValue(choicesHandler));
                }
        }
        // the item at the top position is not clickable
        Function0Impl itemOnClick = null;
        // For the Top item this stays null, so the onClick adapter below receives null.
        if ((dirtyFlags & 0x1aL) != 0 && positionNotTop) {
            itemOnClick = choicesHandlerOnClick;
        }
        // setTextAlignment exists only from API 17, so older platforms skip the alignment.
        if ((dirtyFlags & 0x12L) != 0 && ViewDataBinding.getBuildSdkInt() >= 17) {
                this.smiListPickerItem.setTextAlignment(textAlignment);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Rebinds on position or handler changes, because either can change whether an action
            // exists and which handler it calls.
            CommonBindingAdapters.onClick(this.smiListPickerItem, itemOnClick);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ChoicesBindingAdapters.textContent(this.smiListPickerItem, optionItem);
        }
        // The handler bit is not in this mask: after only setChoicesHandler the flags are 0x8, so
        // the onClick adapter reruns but neither text nor button styling does.
        if ((dirtyFlags & 0x17L) != 0) {
            ChoicesBindingAdapters.setOptionButton(this.smiListPickerItem, inboundMessage, optionItem, position);
        }
    }

    /**
     * Adapts the click handler to a Kotlin no-argument function, so the click adapter can invoke
     * it without knowing the handler type.
     */
    public static class Function0Impl implements Function0<Unit> {
        private ChoicesItemClickHandler value;
        public Function0Impl setValue(ChoicesItemClickHandler value) {
            this.value = value;
            // Returning null for a null handler means callers get either a usable wrapper or
            // nothing.
            return (this.value == null) ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.onClick();
            return null;
        }
    }
}
