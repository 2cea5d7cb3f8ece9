/*
 * Drives the list-picker row by pushing the message and view model set on it into three included
 * child bindings, then running each child's bindings in the same pass. In mDirtyFlags, 0x1, 0x2
 * and 0x4 mark changes reported by the footer, choices and avatar children. 0x8 marks a new
 * message, 0x10 a new view model and 0x20 a full refresh. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each cascade to all three children, so the row and its children stay in step.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundListPickerBindingImpl extends SmiInboundListPickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are five binding slots. Slot 0, the container, includes the avatar at slot 2 and the
    // footer at slot 4. Slot 1, the holder, includes the choices list at slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"smi_inbound_avatar", "smi_inbound_footer"},
        new int[] {2, 4},
        new int[] {com.salesforce.android.smi.ui.R.layout.smi_inbound_avatar, com.salesforce.android.smi.ui.R.layout.smi_inbound_footer});
    sIncludes.setIncludes(1, 
        new String[] {"smi_inbound_choices_list"},
        new int[] {3},
        new int[] {com.salesforce.android.smi.ui.R.layout.smi_inbound_choices_list});
    // No views are looked up by id.
    sViewsWithIds = null;
  }

  // state
  private long mDirtyFlags = -1L;
  public SmiInboundListPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SmiInboundListPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The three local fields are the three child bindings, watched in onFieldChange under local
    // ids 0 to 2.
    super(bindingComponent, root, 3
        , (com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) bindings[2]
        , (com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBinding) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        );
    // Each child is registered as contained by this binding, so its rebind requests come back here
    // and its changes reach onFieldChange.
    setContainedBinding(this.imageMessageProfile);
    setContainedBinding(this.smiFooter);
    this.smiInboundListMessageContainer.setTag(null);
    setContainedBinding(this.smiListPickerMessage);
    this.smiListPickerMessageContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone passes both the 0x28 and 0x30 tests, so a full refresh runs every branch of
        // executeBindings.
        mDirtyFlags = 0x20L;
    }
    // A full refresh also marks every child dirty, so their views are rewritten in the next pass
    // as well.
    imageMessageProfile.invalidateAll();
    smiListPickerMessage.invalidateAll();
    smiFooter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any child counts as pending work for the whole row.
    if (imageMessageProfile.hasPendingBindings()) {
        return true;
    }
    if (smiListPickerMessage.hasPendingBindings()) {
        return true;
    }
    if (smiFooter.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Two variables are handled here; any other id returns false.
    if (BR.inboundMessage == variableId) {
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
  public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
    this.mInboundMessage = InboundMessage;
    synchronized(this) {
        // 0x8 passes only the 0x28 test, so a new message reaches all three children but leaves
        // the view-model forwarding alone.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.inboundMessage);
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each child gets the same owner, so all three follow this row's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    imageMessageProfile.setLifecycleOwner(lifecycleOwner);
    smiListPickerMessage.setLifecycleOwner(lifecycleOwner);
    smiFooter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local ids map 0 to the footer, 1 to the choices list and 2 to the avatar.
    switch (localFieldId) {
      case 0 :
        return onChangeSmiFooter((com.salesforce.android.smi.ui.databinding.SmiInboundFooterBinding) object, fieldId);
      case 1 :
        return onChangeSmiListPickerMessage((com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBinding) object, fieldId);
      case 2 :
        return onChangeImageMessageProfile((com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSmiFooter(SmiInboundFooterBinding SmiFooter, int fieldId) {
    // Only a whole-binding change (BR._all) is recorded, and other field ids return false. No
    // executeBindings test matches 0x1, 0x2 or 0x4 alone, so these bits just keep
    // hasPendingBindings true; the children rebind through executeBindingsOn.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSmiListPickerMessage(SmiInboundChoicesListBinding SmiListPickerMessage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeImageMessageProfile(SmiInboundAvatarBinding ImageMessageProfile, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and clear happen under the lock, so setters called during binding set bits
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
    com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel viewModel = mViewModel;
    boolean inboundMessageIsGrouped = false;

    // Example: after setViewModel alone the flags are 0x10. Since 0x10 & 0x28 is 0, the message is
    // not pushed again, but 0x10 & 0x30 is nonzero, so only the view model is forwarded.
    if ((dirtyFlags & 0x28L) != 0) {



            if (inboundMessage != null) {
                // read inboundMessage.isGrouped()
                inboundMessageIsGrouped = inboundMessage.isGrouped();
            }
    }
    if ((dirtyFlags & 0x28L) != 0) {

        this.imageMessageProfile.setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) inboundMessage);
        // The avatar's visibility flag follows isGrouped; with a null message every child receives
        // null and the avatar gets false.
        this.imageMessageProfile.setIsVisible(inboundMessageIsGrouped);
        this.smiFooter.setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) inboundMessage);
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setContentDescriptionForAccessibility(this.smiInboundListMessageContainer, inboundMessage);
        this.smiListPickerMessage.setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) inboundMessage);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        this.smiListPickerMessage.setViewModel(viewModel);
    }
    // The children run after their variables are set above, so they bind the values from this
    // pass.
    executeBindingsOn(imageMessageProfile);
    executeBindingsOn(smiListPickerMessage);
    executeBindingsOn(smiFooter);
  }

  /* flag mapping
    flag 0 (0x1L): smiFooter
    flag 1 (0x2L): smiListPickerMessage
    flag 2 (0x4L): imageMessageProfile
    flag 3 (0x8L): inboundMessage
    flag 4 (0x10L): viewModel
    flag 5 (0x20L): null
  flag mapping end*/
}
