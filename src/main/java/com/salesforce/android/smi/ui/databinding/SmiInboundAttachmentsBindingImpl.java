/*
 * Binds an inbound attachments conversation row: a root container holds an included message text,
 * avatar and footer, and an inner container holds the single-attachment and multi-attachment
 * includes. The four variables are selection, the attachments entry, a typing-indicator flag and
 * the view model. Each setter stores its value, marks a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, works out visibility flags from the entry's
 * text and file asset count, and pushes values into the five child bindings. It then runs each
 * child's pending bindings. Invalidation, pending checks and the lifecycle owner are forwarded to
 * all five children.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundAttachmentsBindingImpl extends SmiInboundAttachmentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: 0 is the root container, 1 the inner attachment container, and 2 to
        // 6 the included layouts mapped below. These indexes must match the bindings[] casts in
        // the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Includes under the root (slot 0): message text goes in slot 2, avatar in 3 and footer in
        // 6.
        sIncludes.setIncludes(0, 
            new String[] {"smi_inbound_message_text", "smi_inbound_avatar", "smi_inbound_footer"},
            new int[] {2, 3, 6},
            new int[] {R.layout.smi_inbound_message_text,
                R.layout.smi_inbound_avatar,
                R.layout.smi_inbound_footer});
        // Includes under the inner container (slot 1): single attachment goes in slot 4 and
        // multiple attachments in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"smi_inbound_single_attachment", "smi_inbound_multiple_attachments"},
            new int[] {4, 5},
            new int[] {R.layout.smi_inbound_single_attachment,
                R.layout.smi_inbound_multiple_attachments});
        sViewsWithIds = null;
    }

    // bit mask of pending binding changes
    private long mDirtyFlags = -1L;

    public SmiInboundAttachmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 7-entry array laid out as sIncludes
        // describes, and the private constructor then casts those entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SmiInboundAttachmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are observed, one per included binding. onFieldChange maps field ids 0
        // to 4 to multiple attachments, avatar, footer, single attachment and message text.
        super(bindingComponent, root, 5
            , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[6]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBinding) bindings[5]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBinding) bindings[4]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) bindings[2]
            );
        // Marks each include as contained by this binding, so the include's rebind requests are
        // routed through this one and its bindings are run from executeBindings via
        // executeBindingsOn.
        setContainedBinding(this.imageMessageProfile);
        // The tags on the two plain containers are cleared once they have been mapped.
        this.inboundAttachmentContainer.setTag(null);
        this.inboundImageAttachmentLayoutContainer.setTag(null);
        setContainedBinding(this.smiInboundFooter);
        setContainedBinding(this.smiInboundMultiAttachment);
        setContainedBinding(this.smiInboundSingleAttachment);
        setContainedBinding(this.textInboundMessageContainer);
        setRootTag(root);
        // The first pass then treats every variable as changed, so all views get set once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        textInboundMessageContainer.invalidateAll();
        imageMessageProfile.invalidateAll();
        smiInboundSingleAttachment.invalidateAll();
        smiInboundMultiAttachment.invalidateAll();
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
        if (smiInboundSingleAttachment.hasPendingBindings()) {
            return true;
        }
        if (smiInboundMultiAttachment.hasPendingBindings()) {
            return true;
        }
        if (smiInboundFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        textInboundMessageContainer.setLifecycleOwner(lifecycleOwner);
        imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        smiInboundSingleAttachment.setLifecycleOwner(lifecycleOwner);
        smiInboundMultiAttachment.setLifecycleOwner(lifecycleOwner);
        smiInboundFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMultipleAttachmentsChanged((com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBinding) object, fieldId);
            case 1 :
                return onInboundAvatarChanged((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
            case 2 :
                return onInboundFooterChanged((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
            case 3 :
                return onSingleAttachmentChanged((com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBinding) object, fieldId);
            case 4 :
                return onMessageTextChanged((com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onInboundAvatarChanged(com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding ImageMessageProfile, int fieldId) {
        // Only a whole-object change (BR._all) marks a bit; other field ids return false. Bits 0x1
        // to 0x10 are never tested in executeBindings, so they only keep hasPendingBindings true
        // until the next pass clears them.
        if (fieldId == com.salesforce.android.smi.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInboundFooterChanged(com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding SmiInboundFooter, int fieldId) {
        if (fieldId == com.salesforce.android.smi.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMultipleAttachmentsChanged(com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBinding SmiInboundMultiAttachment, int fieldId) {
        if (fieldId == com.salesforce.android.smi.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSingleAttachmentChanged(com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBinding SmiInboundSingleAttachment, int fieldId) {
        if (fieldId == com.salesforce.android.smi.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onMessageTextChanged(com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBinding TextInboundMessageContainer, int fieldId) {
        if (fieldId == com.salesforce.android.smi.ui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (BR.inboundAttachments == variableId) {
            setInboundAttachments((UIConversationEntry.InboundAttachments) variable);
        }
        else if (BR.isTypingIndicator == variableId) {
            setIsTypingIndicator((Boolean) variable);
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
    public void setIsSelected(@Nullable Boolean IsSelected) {
        // All four setters follow the same order: store the value, mark its bit, notify observers
        // of the property, then request a rebind. The bits are isSelected 0x20, inboundAttachments
        // 0x40, isTypingIndicator 0x80 and viewModel 0x100. The bit is set under the lock because
        // executeBindings reads and clears mDirtyFlags under that same lock.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setInboundAttachments(@Nullable UIConversationEntry.InboundAttachments InboundAttachments) {
        this.mInboundAttachments = InboundAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.inboundAttachments);
        super.requestRebind();
    }
    @Override
    public void setIsTypingIndicator(@Nullable Boolean IsTypingIndicator) {
        this.mIsTypingIndicator = IsTypingIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.isTypingIndicator);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.salesforce.android.smi.ui.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs while binding is in
        // progress sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied into locals, so the whole pass works on one consistent set of
        // values.
        java.lang.Boolean isSelected = mIsSelected;
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments inboundAttachments = mInboundAttachments;
        java.lang.Boolean isTypingIndicator = mIsTypingIndicator;
        com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
        int inboundAttachmentsFileAssetsSize = 0;
        java.util.List<com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset> inboundAttachmentsFileAssets = null;
        String inboundAttachmentsText = null;
        boolean inboundAttachmentsTextNotNull = false;
        boolean inboundAttachmentsFileAssetsSizeInt1 = false;
        boolean inboundAttachmentsFileAssetsSizeMoreThan1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicator = false;
        boolean inboundAttachmentsIsGrouped = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicatorInboundAttachmentsIsGrouped = false;

        // 0x240 means inboundAttachments changed or a full invalidation happened. A null entry or
        // null asset list leaves the size at 0, so both count flags are false. For example, 3
        // assets give size 3, so ==1 is false and >1 is true, and only the multi-attachment flag
        // is set. One asset sets only the single-attachment flag, and 0 sets neither.
        if ((dirtyFlags & 0x240L) != 0) {
            if (inboundAttachments != null) {
                // read inboundAttachments.text
                inboundAttachmentsText = inboundAttachments.getText();
                // read inboundAttachments.fileAssets
                inboundAttachmentsFileAssets = inboundAttachments.getFileAssets();
            }
            // read inboundAttachments.text != null
            inboundAttachmentsTextNotNull = inboundAttachmentsText != null;
            if (inboundAttachmentsFileAssets != null) {
                // read inboundAttachments.fileAssets.size()
                inboundAttachmentsFileAssetsSize = inboundAttachmentsFileAssets.size();
            }
            // read inboundAttachments.fileAssets.size() == 1
            inboundAttachmentsFileAssetsSizeInt1 = (inboundAttachmentsFileAssetsSize) == (1);
            // read inboundAttachments.fileAssets.size() > 1
            inboundAttachmentsFileAssetsSizeMoreThan1 = (inboundAttachmentsFileAssetsSize) > (1);
        }
        // 0x2c0 covers the typing flag, the attachments entry or a full invalidation, and
        // safeUnbox turns a null Boolean into false. The result sets one of two branch bits, 0x800
        // when typing and 0x400 when not. These bits exist only in this pass's local copy of the
        // flags.
        if ((dirtyFlags & 0x2c0L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isTypingIndicator)
            androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicator = androidx.databinding.ViewDataBinding.safeUnbox(isTypingIndicator);
            if((dirtyFlags & 0x2c0L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicator) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // isGrouped() is only needed when no typing indicator is shown
        if ((dirtyFlags & 0x400L) != 0) {
            // With no entry, isGrouped stays false.
            if (inboundAttachments != null) {
                // read inboundAttachments.isGrouped()
                inboundAttachmentsIsGrouped = inboundAttachments.isGrouped();
            }
        }
        // The avatar visibility is true whenever the typing flag is true, and otherwise it is the
        // entry's isGrouped. For example, typing null with grouped true gives true, while typing
        // null with a null entry gives false.
        if ((dirtyFlags & 0x2c0L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isTypingIndicator) ? true : inboundAttachments.isGrouped()
            androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicatorInboundAttachmentsIsGrouped = androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicator ? true : inboundAttachmentsIsGrouped;
        }

        // Pushes the entry into each child that shows it and passes the computed flags to
        // visibleOrGone. The text include's flag depends only on whether the entry's text is
        // non-null.
        if ((dirtyFlags & 0x240L) != 0) {
            this.imageMessageProfile.setInboundMessage(inboundAttachments);
            this.smiInboundFooter.setInboundMessage(inboundAttachments);
            this.smiInboundMultiAttachment.setInboundAttachments(inboundAttachments);
            CommonBindingAdapters.visibleOrGone(this.smiInboundMultiAttachment.getRoot(), inboundAttachmentsFileAssetsSizeMoreThan1);
            this.smiInboundSingleAttachment.setInboundAttachments(inboundAttachments);
            CommonBindingAdapters.visibleOrGone(this.smiInboundSingleAttachment.getRoot(), inboundAttachmentsFileAssetsSizeInt1);
            CommonBindingAdapters.visibleOrGone(this.textInboundMessageContainer.getRoot(), inboundAttachmentsTextNotNull);
            this.textInboundMessageContainer.setInboundMessage(inboundAttachments);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.imageMessageProfile.setIsVisible(androidxDatabindingViewDataBindingSafeUnboxIsTypingIndicatorInboundAttachmentsIsGrouped);
        }
        // 0x300 means the view model changed or a full invalidation happened, and only the two
        // attachment includes receive it.
        if ((dirtyFlags & 0x300L) != 0) {
            this.smiInboundMultiAttachment.setViewModel(viewModel);
            this.smiInboundSingleAttachment.setViewModel(viewModel);
        }
        // 0x220 and 0x280 mean the selection or typing flag changed. Both go only to the message
        // text include, passed as Booleans, so a null reaches it unchanged.
        if ((dirtyFlags & 0x220L) != 0) {
            this.textInboundMessageContainer.setIsSelected(isSelected);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.textInboundMessageContainer.setIsTypingIndicator(isTypingIndicator);
        }
        // Runs the children's bindings now, after their variables were set above, so the whole row
        // is up to date when this pass returns.
        executeBindingsOn(textInboundMessageContainer);
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(smiInboundSingleAttachment);
        executeBindingsOn(smiInboundMultiAttachment);
        executeBindingsOn(smiInboundFooter);
    }
}
