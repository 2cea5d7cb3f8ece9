/*
 * Binds an inbound attachment entry and a typing-indicator flag onto a ConstraintLayout root that
 * holds four child bindings: an avatar, a footer and two message-text views. Each setter stores
 * its value, raises a bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings later copies and clears those bits, works out visibility and text values, pushes
 * them into the children, and then runs each child's pending bindings. Changes inside a child come
 * back through onFieldChange and only mark bits. The constructor calls invalidateAll once, which
 * forces the first full pass.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundUnknownAttachmentBindingImpl extends SmiInboundUnknownAttachmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: slot 0 is the root, and the four listed layouts are included into it
        // at slots 1 to 4. The message-text layout is used twice, so slots 1 and 3 each get their
        // own binding object.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"smi_inbound_message_text", "smi_inbound_avatar", "smi_inbound_message_text", "smi_inbound_footer"},
            new int[]{1, 2, 3, 4},
            new int[] { R.layout.smi_inbound_message_text,
                        R.layout.smi_inbound_avatar,
                        R.layout.smi_inbound_message_text,
                        R.layout.smi_inbound_footer});
        // No views are looked up by id, so mapBindings finds child views only through the include
        // table.
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the inflated tree once and returns five slots whose indexes match
     * sIncludes; the private constructor then distributes them.
     */
    public SmiInboundUnknownAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiInboundUnknownAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, the four child bindings, whose ids 0 to 3
        // arrive in onFieldChange. The casts follow the base constructor's parameter order, not
        // slot order, which is why slot 1 comes last.
        super(bindingComponent, root, 4
            , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) bindings[3]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[4]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) bindings[1]
            );
        // Registering each child as contained links it to this binding's rebind cycle, so its
        // changes reach onFieldChange.
        setContainedBinding(this.imageMessageProfile);
        // The root tag read while mapping is cleared here; setRootTag then attaches this binding
        // to the root view.
        this.inboundImageAttachmentLayoutContainer.setTag(null);
        setContainedBinding(this.inboundUnknownAttachmentContainer);
        setContainedBinding(this.smiInboundFooter);
        setContainedBinding(this.textInboundMessageContainer);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with only the full-rebind bit, so the
        // first executeBindings computes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in 0x40, because a full rebind covers every other bit;
                // each child is then invalidated before one rebind is requested.
                mDirtyFlags = 0x40L;
        }
        textInboundMessageContainer.invalidateAll();
        imageMessageProfile.invalidateAll();
        inboundUnknownAttachmentContainer.invalidateAll();
        smiInboundFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (textInboundMessageContainer.hasPendingBindings()) {
            return true;
        }
        if (imageMessageProfile.hasPendingBindings()) {
            return true;
        }
        if (inboundUnknownAttachmentContainer.hasPendingBindings()) {
            return true;
        }
        if (smiInboundFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((Boolean) variable);
        }
        else if (BR.inboundAttachment == variableId) {
            setInboundAttachment((UIConversationEntry.InboundAttachments) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTypingIndicator(@Nullable Boolean IsTypingIndicator) {
        this.mIsTypingIndicator = IsTypingIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isTypingIndicator);
        super.requestRebind();
    }
    @Override
    public void setInboundAttachment(@Nullable UIConversationEntry.InboundAttachments InboundAttachment) {
        this.mInboundAttachment = InboundAttachment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.inboundAttachment);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.textInboundMessageContainer.setLifecycleOwner(lifecycleOwner);
        this.imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        this.inboundUnknownAttachmentContainer.setLifecycleOwner(lifecycleOwner);
        this.smiInboundFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageMessageProfile((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
            case 1 :
                return onChangeSmiInboundFooter((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
            case 2 :
                return onChangeTextInboundMessageContainer((com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) object, fieldId);
            case 3 :
                return onChangeInboundUnknownAttachmentContainer((com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) of a child counts. None of the masks in executeBindings
     * tests bits 0x1 to 0x8, so these bits only keep mDirtyFlags nonzero, and hasPendingBindings
     * true, until the next pass.
     */
    private boolean onChangeImageMessageProfile(com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding ImageMessageProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmiInboundFooter(com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding SmiInboundFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextInboundMessageContainer(com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding TextInboundMessageContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInboundUnknownAttachmentContainer(com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding InboundUnknownAttachmentContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared inside the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so every derived value in this pass comes from
        // the same inputs.
        java.lang.Boolean isTypingIndicator = mIsTypingIndicator;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundAttachment = mInboundAttachment;
        java.lang.String inboundAttachmentFileAssetsGetPositionUrlValue = null;
        boolean inboundAttachmentGetTextIsNotNull = false;
        boolean inboundAttachmentIsGrouped = false;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset inboundAttachmentFileAssetsGetPositionUrlValue0 = null;
        boolean isTypingIndicatorBoolean = false;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> inboundAttachmentFileAssets = null;
        boolean inboundAttachmentFileAssetsIsVisibleIsTypingIndicatorBoolean = false;
        java.lang.String inboundAttachmentGetText = null;

        // 0x70 combines the typing, attachment and full-rebind bits, which are the inputs of the
        // avatar visibility; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x70L) != 0) {

                    // read isTypingIndicator.booleanValue()
                    isTypingIndicatorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isTypingIndicator);
            // Adds a bit that exists only in the local copy: 0x100 when typing and 0x80 when not,
            // which decides below whether isGrouped must be read.
            if((dirtyFlags & 0x70L) != 0) {
                if(isTypingIndicatorBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x60 is the attachment bit or a full rebind.
        if ((dirtyFlags & 0x60L) != 0) {



                if (inboundAttachment != null) {
                    // read inboundAttachment.getText()
                    inboundAttachmentGetText = inboundAttachment.getText();
                    // read inboundAttachment.getFileAssets()
                    inboundAttachmentFileAssets = inboundAttachment.getFileAssets();
                }


                // read (inboundAttachment.getText()) != (null)
                inboundAttachmentGetTextIsNotNull = (inboundAttachmentGetText) != (null);


                // read inboundAttachment.getFileAssets().get(0)
                inboundAttachmentFileAssetsGetPositionUrlValue0 = androidx.databinding.ViewDataBinding.getFromList(inboundAttachmentFileAssets, 0);


                // getFromList returns null for a null list or a missing index 0, so an attachment
                // with no file assets leaves the URL null instead of throwing.
                if (inboundAttachmentFileAssetsGetPositionUrlValue0 != null) {
                    // read inboundAttachment.getFileAssets().get(0).getUrl()
                    inboundAttachmentFileAssetsGetPositionUrlValue = inboundAttachmentFileAssetsGetPositionUrlValue0.getUrl();
                }
        }

        // isGrouped is read only when the typing flag is false; when the flag is true the result
        // below is true anyway.
        if ((dirtyFlags & 0x80L) != 0) {

                if (inboundAttachment != null) {
                    // read inboundAttachment.isGrouped()
                    inboundAttachmentIsGrouped = inboundAttachment.isGrouped();
                }
        }
        // Visibility is isGrouped OR typing. Typing true gives true without reading isGrouped;
        // typing false with a grouped attachment gives true; typing false with a null or ungrouped
        // attachment gives false.
        if ((dirtyFlags & 0x70L) != 0) {

                    // read inboundAttachment.isGrouped() ? true : isTypingIndicator.booleanValue()
                    inboundAttachmentFileAssetsIsVisibleIsTypingIndicatorBoolean = inboundAttachmentIsGrouped ? true : isTypingIndicatorBoolean;
        }
        // Every child receives the attachment, and the first file asset's URL overrides the text
        // of the unknown-attachment view. The top message-text view is visible only when the
        // attachment's text is not null, and is otherwise gone.
        if ((dirtyFlags & 0x60L) != 0) {

            this.imageMessageProfile.setInboundMessage(inboundAttachment);
            this.inboundUnknownAttachmentContainer.setInboundMessage(inboundAttachment);
            this.inboundUnknownAttachmentContainer.setTextOverride(inboundAttachmentFileAssetsGetPositionUrlValue);
            this.smiInboundFooter.setInboundMessage(inboundAttachment);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.textInboundMessageContainer.getRoot(), inboundAttachmentGetTextIsNotNull);
            this.textInboundMessageContainer.setInboundMessage(inboundAttachment);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.imageMessageProfile.setIsVisible(inboundAttachmentFileAssetsIsVisibleIsTypingIndicatorBoolean);
        }
        // 0x50 is the typing bit or a full rebind; the raw Boolean, which may be null, goes to
        // both text children.
        if ((dirtyFlags & 0x50L) != 0) {

            this.inboundUnknownAttachmentContainer.setIsTypingIndicator(isTypingIndicator);
            this.textInboundMessageContainer.setIsTypingIndicator(isTypingIndicator);
        }
        // Children run their pending bindings only after they have received the new values, so
        // they show them in this same pass.
        executeBindingsOn(textInboundMessageContainer);
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(inboundUnknownAttachmentContainer);
        executeBindingsOn(smiInboundFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: imageMessageProfile
        0x2L: smiInboundFooter
        0x4L: textInboundMessageContainer
        0x8L: inboundUnknownAttachmentContainer
        0x10L: isTypingIndicator
        0x20L: inboundAttachment
        0x40L: full rebind
        0x80L: isTypingIndicator false, isGrouped needed
        0x100L: isTypingIndicator true
    */
}
