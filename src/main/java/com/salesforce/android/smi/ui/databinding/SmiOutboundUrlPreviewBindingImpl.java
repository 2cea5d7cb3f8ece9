/*
 * Connects an outbound URL preview entry and the conversation view model to the preview layout, a
 * nested rich-link binding and a nested footer binding. The setters record changes as bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits, then pushes the entry's link item and image into the rich-link binding, the entry
 * itself into the footer, and an accessibility description onto the image container. It then runs
 * both nested bindings. A click on the rich-link root goes through richLinkClickListener to
 * _internalCallbackOnClick, which hands the entry to the view model.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiOutboundUrlPreviewBindingImpl extends SmiOutboundUrlPreviewBinding implements com.salesforce.android.smi.ui.generated.callback.OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are four binding slots: 0 is the image container, 1 is the FrameLayout, 2 is the
    // rich-link include and 3 is the footer include.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The footer layout is included inside the view at slot 0, and its binding is stored at slot
    // 3.
    sIncludes.setIncludes(0, 
        new String[] {"smi_outbound_footer"},
        new int[] {3},
        new int[] {R.layout.smi_outbound_footer});
    // The rich-link layout is included inside the FrameLayout at slot 1, and its binding is stored
    // at slot 2.
    sIncludes.setIncludes(1, 
        new String[] {"smi_rich_link"},
        new int[] {2},
        new int[] {R.layout.smi_rich_link});
    // Null, so no slot is mapped through a view-id table; every slot here comes from the root, the
    // container or the include table.
    sViewsWithIds = null;
  }
  private final com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding footerBinding;
  /**
   * This is built once with source id 1 and forwards clicks to _internalCallbackOnClick, which
   * ignores the id because this binding has one click source.
   */
  private final android.view.View.OnClickListener richLinkClickListener;

  public SmiOutboundUrlPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 4 slots from the inflated tree before the private constructor
    // casts them to their field types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SmiOutboundUrlPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 matches the single observed field, the rich-link binding, which
    // onFieldChange handles as field 0.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[0],
        (SmiRichLinkBinding) bindings[2], (FrameLayout) bindings[1]);
    this.footerBinding = (com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBinding) bindings[3];
    setContainedBinding(this.footerBinding);
    this.outboundImageContainer.setTag(null);
    setContainedBinding(this.outboundRichLinkContainer);
    this.outboundUrlPreviewContainer.setTag(null);
    setRootTag(root);
    // The listener is created after the nested bindings are registered, and it is attached to a
    // view only later, in executeBindings.
    richLinkClickListener = new com.salesforce.android.smi.ui.generated.callback.OnClickListener(this, 1);
    // The binding starts with only the invalidate-all bit, so the first executeBindings both
    // pushes values and sets the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so only bit 3 (0x8) remains; executeBindings treats it as
        // a data change, since mask 0xa contains 0x8, and as the trigger for setting the click
        // listener.
        mDirtyFlags = 0x8L;
    }
    // The nested bindings are invalidated too, so they also redraw fully on the next pass.
    outboundRichLinkContainer.invalidateAll();
    footerBinding.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if this binding or either nested binding still has work; its own flags are read
   * under the same lock the setters use.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (outboundRichLinkContainer.hasPendingBindings()) {
        return true;
    }
    if (footerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Returns false for any id this layout does not declare; a value of the wrong type for a known
   * id throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.outboundUrlPreview == variableId) {
      setOutboundUrlPreview((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview) variable);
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
  public void setOutboundUrlPreview(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview OutboundUrlPreview) {
    this.mOutboundUrlPreview = OutboundUrlPreview;
    synchronized(this) {
        // Bit 1 (0x2) is part of mask 0xa, so the next pass re-reads the link item and the image.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.outboundUrlPreview);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Bit 2 (0x4) is in none of executeBindings' masks, so a new view model triggers a rebind
        // pass but no view update; the model is read only at click time.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    outboundRichLinkContainer.setLifecycleOwner(lifecycleOwner);
    footerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeOutboundRichLinkContainer((com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeOutboundRichLinkContainer(com.salesforce.android.smi.ui.databinding.SmiRichLinkBinding richLinkBinding, int fieldId) {
    // Only a change reported as BR._all sets bit 0 and returns true; any other field id is
    // ignored. Bit 0 is in none of executeBindings' masks.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
      // fresh bits for another rebind instead of being lost.
      mDirtyFlags = 0;
    }
    com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview outboundUrlPreview = mOutboundUrlPreview;
    com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem outboundUrlPreviewLinkItem = null;
    com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.RichLinkImage outboundUrlPreviewRichLinkImage = null;

    // Mask 0xa means bit 1 (entry changed) or bit 3 (invalidate all). With a null entry, the link
    // item and image stay null and are still pushed, which clears the rich link.
    if ((dirtyFlags & 0xaL) != 0) {



                if (outboundUrlPreview != null) {
                    // read outboundUrlPreview.linkItem
                    outboundUrlPreviewLinkItem = outboundUrlPreview.getLinkItem();
                    // read outboundUrlPreview.richLinkImage
                    outboundUrlPreviewRichLinkImage = outboundUrlPreview.getRichLinkImage();
                }
    }
    // This uses the same mask as above; the entry itself, possibly null, goes to the footer and to
    // the accessibility adapter.
    if ((dirtyFlags & 0xaL) != 0) {

        this.footerBinding.setOutboundMessage(outboundUrlPreview);
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.outboundImageContainer, outboundUrlPreview);
        this.outboundRichLinkContainer.setLinkItem(outboundUrlPreviewLinkItem);
        this.outboundRichLinkContainer.setRichLinkImage(outboundUrlPreviewRichLinkImage);
    }
    // This runs only on invalidate-all, such as the first pass after construction, because the
    // listener object never changes.
    if ((dirtyFlags & 0x8L) != 0) {

        this.outboundRichLinkContainer.getRoot().setOnClickListener(richLinkClickListener);
    }
    // The nested bindings execute after their variables are set, so they render the new values
    // within this same pass.
    executeBindingsOn(outboundRichLinkContainer);
    executeBindingsOn(footerBinding);
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    // outboundUrlPreview
    com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview outboundUrlPreview = mOutboundUrlPreview;
    // viewModel
    com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
    // Without a view model the click does nothing; otherwise the current entry, which may be null,
    // goes to onFileAssetSelected with 0 as the second argument.
    if (viewModel != null) {
        viewModel.onFileAssetSelected(outboundUrlPreview, 0);
    }
  }
  /**
   * Every bit is set at first; the constructor's invalidateAll then overwrites this with 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): outboundRichLinkContainer
      flag 1 (0x2L): outboundUrlPreview
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): invalidate all
    flag mapping end*/
}
