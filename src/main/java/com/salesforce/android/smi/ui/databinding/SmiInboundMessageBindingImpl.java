/*
 * Fills the inbound message row by fanning its variables out to three included child bindings:
 * avatar, message text and footer. The message, selection and typing setters mark dirty bits and
 * request a rebind. executeBindings pushes only changed values into the children and then runs the
 * children's pending bindings in the same pass, so one parent rebind updates the whole row. Avatar
 * visibility is derived: true while a typing indicator shows, otherwise it follows the message's
 * grouping. Lifecycle owner, invalidation and pending-binding checks are forwarded to all three
 * children.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundMessageBindingImpl extends SmiInboundMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots in all: the root container plus three included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes hang off slot 0 and land in slots 1, 2 and 3, matching the casts in the
        // constructor.
        sIncludes.setIncludes(0, 
            new String[] {"smi_inbound_avatar", "smi_inbound_message_text", "smi_inbound_footer"},
            new int[] {1, 2, 3},
            new int[] {R.layout.smi_inbound_avatar,
                R.layout.smi_inbound_message_text,
                R.layout.smi_inbound_footer});
        sViewsWithIds = null;
    }
    /**
     * The footer binding has no public field; only this class reaches it.
     */
    private final SmiInboundFooterBinding mboundView3;
    // dirty flags: 0x1 imageMessageProfile, 0x2 textInboundMessageContainer, 0x4 isSelected,
    // 0x8 inboundMessage, 0x10 isTypingIndicator, 0x40 invalidate all
    private long mDirtyFlags = -1L;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children get the same owner so any lifecycle-aware data they observe follows this row's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        this.textInboundMessageContainer.setLifecycleOwner(lifecycleOwner);
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }


    public SmiInboundMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests four mapped bindings, matching the IncludedLayouts size above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiInboundMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: slot 0 is the avatar binding and slot 1 the text binding,
        // the ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (SmiInboundAvatarBinding) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (SmiInboundMessageTextBinding) bindings[2]
            );
        // Registers each included binding as contained in this one, so the child's bindings are
        // driven through this binding.
        setContainedBinding(this.imageMessageProfile);
        this.inboundStaticContentTextContainer.setTag(null);
        this.mboundView3 = (SmiInboundFooterBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        setContainedBinding(this.textInboundMessageContainer);
        setRootTag(root);
        // Sets every flag so the first pass pushes all values into the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        // Children are invalidated too; without this a full invalidate would leave their own views
        // stale.
        imageMessageProfile.invalidateAll();
        textInboundMessageContainer.invalidateAll();
        mboundView3.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row still counts as pending if any child has work, even when its own flags are zero.
        if (imageMessageProfile.hasPendingBindings()) {
            return true;
        }
        if (textInboundMessageContainer.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unrecognised ids fall through and return false.
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.inboundMessage == variableId) {
            setInboundMessage((UIConversationEntry.InboundMessage) variable);
        }
        else if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
        this.mInboundMessage = InboundMessage;
        synchronized(this) {
            // Inbound message is bit 0x8, which is part of masks 0x58 and 0x48, so it refreshes
            // the children's message and the avatar visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.inboundMessage);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setIsTypingIndicator(@Nullable java.lang.Boolean IsTypingIndicator) {
        this.mIsTypingIndicator = IsTypingIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isTypingIndicator);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    private boolean onChangeInboundMessageImageMessageProfile(SmiInboundAvatarBinding ImageMessageProfile, int fieldId) {
        // Only a whole-object change (BR._all) of the child marks the row dirty and reports that
        // the change was handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInboundMessageTextInboundMessageContainer(SmiInboundMessageTextBinding TextInboundMessageContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInboundMessageImageMessageProfile((SmiInboundAvatarBinding) object, fieldId);
            case 1 :
                return onChangeInboundMessageTextInboundMessageContainer((SmiInboundMessageTextBinding) object, fieldId);
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock, so a set made during the pass raises flags for the
            // next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsSelected = mIsSelected;
        UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
        java.lang.Boolean IsTypingIndicator = mIsTypingIndicator;
        boolean isTypingIndicatorUnboxed = false;
        boolean InboundMessageIsGrouped = false;
        boolean isTypingIndicatorOrInboundMessageIsGrouped = false;

        // 0x58 covers typing indicator, message and invalidate-all, every input of the avatar
        // visibility.
        if ((dirtyFlags & 0x58L) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset typing flag behaves like
                // no typing indicator.
                isTypingIndicatorUnboxed = ViewDataBinding.safeUnbox(IsTypingIndicator);
            if((dirtyFlags & 0x58L) != 0) {
                // Bits 0x80/0x100 exist only in this pass and record whether grouping still has to
                // be read.
                if(isTypingIndicatorUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // grouping is only read when no typing indicator is shown
        if ((dirtyFlags & 0x80L) != 0 && inboundMessage != null) {
                InboundMessageIsGrouped = inboundMessage.isGrouped();
        }
        if ((dirtyFlags & 0x58L) != 0) {
                // Example: typing null, message grouped gives false, then 0x80, then grouped true,
                // so the avatar is visible; typing true gives true without reading grouping; no
                // message and no typing gives false.
                isTypingIndicatorOrInboundMessageIsGrouped = isTypingIndicatorUnboxed ? true : InboundMessageIsGrouped;
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The same message goes to avatar, footer and text, and the container's accessibility
            // description is rebuilt from it.
            this.imageMessageProfile.setInboundMessage(inboundMessage);
            ConversationBindingAdapters.setContentDescriptionForAccessibility(this.inboundStaticContentTextContainer, inboundMessage);
            this.mboundView3.setInboundMessage(inboundMessage);
            this.textInboundMessageContainer.setInboundMessage(inboundMessage);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            this.imageMessageProfile.setIsVisible(isTypingIndicatorOrInboundMessageIsGrouped);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Passes the boxed value as-is; the text binding does its own unboxing.
            this.textInboundMessageContainer.setIsSelected(IsSelected);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.textInboundMessageContainer.setIsTypingIndicator(IsTypingIndicator);
        }
        // Runs the children now, in the order avatar, text, footer, so values set above reach
        // their views in this same pass.
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(textInboundMessageContainer);
        executeBindingsOn(mboundView3);
    }
}
