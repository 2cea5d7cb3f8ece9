/*
 * Implements the quick replies binding, which routes three variables into two child bindings by
 * means of a six-bit dirty mask. Setters OR in their bit and request a rebind, while a
 * whole-binding change in either child sets that child's bit. executeBindings copies and clears
 * the mask and tests one combined mask per destination, each including the catch-all bit 0x20 from
 * invalidateAll. It then runs the text child's pending bindings before the list child's. Both
 * children are invalidated along with this binding, given the same lifecycle owner and checked for
 * pending work.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiInboundQuickRepliesBindingImpl extends SmiInboundQuickRepliesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root container, 1 the included message text and 2 the included
        // choices list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Both includes sit directly inside the root view, stored in slots 1 and 2 in that order.
        sIncludes.setIncludes(0, 
            new String[] {"smi_inbound_message", "smi_inbound_choices_list"},
            new int[] {1, 2},
            new int[] {R.layout.smi_inbound_message, R.layout.smi_inbound_choices_list});
        sViewsWithIds = null;
    }

    public SmiInboundQuickRepliesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiInboundQuickRepliesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 for the list child and id 1 for the text child, as onFieldChange
        // maps them.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBinding) bindings[2]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageBinding) bindings[1]
            );
        this.smiInboundQuickReplies.setTag(null);
        setContainedBinding(this.smiQuickRepliesList);
        setContainedBinding(this.smiQuickRepliesText);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the catch-all 0x20, which is part of all three masks tested in
                // executeBindings, so the next pass forwards every variable.
                mDirtyFlags = 0x20L;
        }
        smiQuickRepliesText.invalidateAll();
        smiQuickRepliesList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child's pending work keeps this true, so it only reports false once all three
        // levels have bound.
        if (smiQuickRepliesText.hasPendingBindings()) {
            return true;
        }
        if (smiQuickRepliesList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id falls through to false. A value of the wrong type fails on the
        // cast.
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.inboundMessage == variableId) {
            setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) variable);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSmiQuickRepliesList((com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBinding) object, fieldId);
            case 1 :
                return onChangeSmiQuickRepliesText((com.salesforce.android.smi.ui.databinding.SmiInboundMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmiQuickRepliesList(com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBinding SmiQuickRepliesList, int fieldId) {
        // Bits 0x1 and 0x2 only mark pending work. No forwarding block in executeBindings tests
        // them on their own.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmiQuickRepliesText(com.salesforce.android.smi.ui.databinding.SmiInboundMessageBinding SmiQuickRepliesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setInboundMessage(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage InboundMessage) {
        this.inboundMessage = InboundMessage;
        synchronized(this) {
            // Bit 0x8 is tested by the 0x28 mask.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.isSelected = IsSelected;
        synchronized(this) {
            // Bit 0x4 is tested by the 0x24 mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is tested by the 0x30 mask.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the owner, so their lifecycle-aware bindings follow this one.
        smiQuickRepliesText.setLifecycleOwner(lifecycleOwner);
        smiQuickRepliesList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets setters called during the pass schedule the next
            // rebind.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = this.isSelected;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = this.inboundMessage;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = this.viewModel;
        // 0x28 is the inboundMessage bit 0x8 plus the catch-all 0x20. Both children receive the
        // same entry, null included.
        if ((dirtyFlags & 0x28L) != 0) {
            this.smiQuickRepliesList.setInboundMessage(inboundMessage);
            this.smiQuickRepliesText.setInboundMessage(inboundMessage);
        }
        // 0x30 is the viewModel bit 0x10 plus 0x20. Only the list child needs the view model.
        if ((dirtyFlags & 0x30L) != 0) {
            this.smiQuickRepliesList.setViewModel(viewModel);
        }
        // 0x24 is the isSelected bit 0x4 plus 0x20. For example, if only setIsSelected ran, the
        // mask is 0x4: 0x4 & 0x28 and 0x4 & 0x30 are zero, so only this block runs.
        if ((dirtyFlags & 0x24L) != 0) {
            this.smiQuickRepliesText.setIsSelected(isSelected);
        }
        // Flushes the children in the current pass, text first, so the forwarded values reach
        // their views before this call returns.
        executeBindingsOn(smiQuickRepliesText);
        executeBindingsOn(smiQuickRepliesList);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): smiQuickRepliesList
        flag 1 (0x2L): smiQuickRepliesText
        flag 2 (0x4L): isSelected
        flag 3 (0x8L): inboundMessage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
