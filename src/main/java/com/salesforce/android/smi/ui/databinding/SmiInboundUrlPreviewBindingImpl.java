/*
 * Implements the URL preview binding: an inbound URL preview entry drives an avatar, a rich-link
 * card and a footer, and a click on the card is forwarded to the conversation view model. Setters
 * record a dirty bit and request a rebind. executeBindings reads the preview once, pushes its link
 * item, image, grouping and entry into the children, and attaches the click listener only on a
 * full rebind. The click handler reads the current fields when the click happens, so a view model
 * set after binding takes effect without any rebind.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundUrlPreviewBindingImpl extends SmiInboundUrlPreviewBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Includes are keyed by parent slot. Slot 0, the root ConstraintLayout, holds the avatar
        // at slot 2 and the footer at slot 4; slot 1, the FrameLayout, holds the rich link at slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"smi_inbound_avatar", "smi_inbound_footer"},
            new int[]{2, 4},
            new int[] { R.layout.smi_inbound_avatar,
                        R.layout.smi_inbound_footer});
        sIncludes.setIncludes(1,
            new String[] {"smi_rich_link"},
            new int[]{3},
            new int[] { R.layout.smi_rich_link});
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated tree once and returns five slots that match the indexes in
     * sIncludes.
     */
    public SmiInboundUrlPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiInboundUrlPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed child bindings, whose ids 0 to 2 arrive in
        // onFieldChange; the five casts follow the base constructor's parameter order.
        super(bindingComponent, root, 3
            , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[2]
            , (com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            );
        setContainedBinding(this.imageMessageProfile);
        setContainedBinding(this.richLinkContainer);
        // Both plain views lose the tag used while mapping, and then the root is tagged with this
        // binding.
        this.urlPreviewContainer.setTag(null);
        setContainedBinding(this.urlPreviewFooter);
        this.urlPreviewMessageContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
        // The click callback is created on the line before this, so the full rebind scheduled here
        // has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in 0x20, since a full rebind covers every bit; each
                // child is invalidated before one rebind is requested.
                mDirtyFlags = 0x20L;
        }
        imageMessageProfile.invalidateAll();
        richLinkContainer.invalidateAll();
        urlPreviewFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding is pending if its own bits are set or if any of its three children is
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageMessageProfile.hasPendingBindings()) {
            return true;
        }
        if (richLinkContainer.hasPendingBindings()) {
            return true;
        }
        if (urlPreviewFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.inboundUrlPreview == variableId) {
            setInboundUrlPreview((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundUrlPreview) variable);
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
    public void setInboundUrlPreview(@Nullable UIConversationEntry.InboundUrlPreview InboundUrlPreview) {
        this.mInboundUrlPreview = InboundUrlPreview;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.inboundUrlPreview);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.imageMessageProfile.setLifecycleOwner(lifecycleOwner);
        this.richLinkContainer.setLifecycleOwner(lifecycleOwner);
        this.urlPreviewFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageMessageProfile((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
            case 1 :
                return onChangeRichLinkContainer((com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding) object, fieldId);
            case 2 :
                return onChangeUrlPreviewFooter((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) of a child marks a bit, and that bit only keeps the
     * binding pending until the next pass.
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
    private boolean onChangeRichLinkContainer(com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding RichLinkContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUrlPreviewFooter(com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding UrlPreviewFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // Click on the rich link opens the first file asset of the preview.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because id 1 is the only callback. The fields are read at click
        // time: with no view model the click does nothing, while a null preview is still passed on
        // with index 0.
        UIConversationEntry.InboundUrlPreview inboundUrlPreview = mInboundUrlPreview;
        ConversationViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onFileAssetSelected(inboundUrlPreview, 0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundUrlPreview inboundUrlPreview = mInboundUrlPreview;
        boolean inboundUrlPreviewIsGrouped = false;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.RichLinkImage inboundUrlPreviewRichLinkImageValue = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem inboundUrlPreviewLinkItem = null;

        // 0x28 is the preview bit or a full rebind; a null preview leaves the link item and image
        // null and grouping false.
        if ((dirtyFlags & 0x28L) != 0) {



                if (inboundUrlPreview != null) {
                    // read inboundUrlPreview.getRichLinkImage()
                    inboundUrlPreviewRichLinkImageValue = inboundUrlPreview.getRichLinkImage();
                    // read inboundUrlPreview.getLinkItem()
                    inboundUrlPreviewLinkItem = inboundUrlPreview.getLinkItem();
                    // read inboundUrlPreview.isGrouped()
                    inboundUrlPreviewIsGrouped = inboundUrlPreview.isGrouped();
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.imageMessageProfile.setInboundMessage(inboundUrlPreview);
            // The avatar is visible exactly when the preview is grouped, so a null preview hides
            // it.
            this.imageMessageProfile.setIsVisible(inboundUrlPreviewIsGrouped);
            this.richLinkContainer.setLinkItem(inboundUrlPreviewLinkItem);
            this.richLinkContainer.setRichLinkImage(inboundUrlPreviewRichLinkImageValue);
            this.urlPreviewFooter.setInboundMessage(inboundUrlPreview);
        }
        // Only a full rebind attaches the listener. Because the listener reads its inputs lazily,
        // later variable changes do not need it reattached.
        if ((dirtyFlags & 0x20L) != 0) {

            this.richLinkContainer.getRoot().setOnClickListener(mCallback1);
        }
        // Children run their pending bindings after receiving their new values, within the same
        // pass.
        executeBindingsOn(imageMessageProfile);
        executeBindingsOn(richLinkContainer);
        executeBindingsOn(urlPreviewFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: imageMessageProfile
        0x2L: richLinkContainer
        0x4L: urlPreviewFooter
        0x8L: inboundUrlPreview
        0x10L: viewModel
        0x20L: full rebind
    */
}
