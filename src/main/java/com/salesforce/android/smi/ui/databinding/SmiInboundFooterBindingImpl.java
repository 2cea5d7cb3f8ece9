/*
 * Fills the footer views from an InboundMessage. The sender name goes to the name view and the
 * timestamp to the date view, while isGrouped drives the outer FrameLayout's visibility and
 * isFooterVisible drives the inner ConstraintLayout's. setInboundMessage and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, then writes the views. Bit 0x1 marks a new message and 0x2 a full refresh, and
 * either bit triggers the writes.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public class SmiInboundFooterBindingImpl extends SmiInboundFooterBinding {

  /**
   * The layout has no included child layouts, so there is no include table.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.conversation_entry_footer_divider, 4);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  // state
  private long mDirtyFlags = -1L;
  public SmiInboundFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are five slots: 0 is the root FrameLayout, 1 the ConstraintLayout, 2 the name, 3 the
    // date and 4 the divider.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SmiInboundFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is tracked, which is why onFieldChange has no
    // cases.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // The lookup tags are cleared once the views are held in fields.
    this.conversationEntryDate.setTag(null);
    this.conversationEntryName.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marking everything dirty makes the first executeBindings write every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending 0x1 bit is dropped. That has no effect,
        // because 0x2 alone still passes the 0x3 test in executeBindings.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // inboundMessage is the only variable here; any other id returns false, so the caller knows
    // the value was not applied.
    if (BR.inboundMessage == variableId) {
      setInboundMessage((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage) {
    // The field is written before the bit is set, so a rebind triggered by the bit reads the new
    // message.
    this.mInboundMessage = InboundMessage;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told the variable changed before the rebind is scheduled.
    notifyPropertyChanged(BR.inboundMessage);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and clear happen under the lock, so a setter that runs during binding sets
      // fresh bits for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String inboundMessageSenderDisplayName = null;
    com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage inboundMessage = mInboundMessage;
    // These defaults apply when the message is null: no name, timestamp 0, and false for both
    // visibility flags.
    long timestamp = 0L;
    boolean inboundMessageIsFooterVisible = false;
    boolean inboundMessageIsGrouped = false;

    if ((dirtyFlags & 0x3L) != 0) {



            if (inboundMessage != null) {
                // read inboundMessage.getSenderDisplayName()
                inboundMessageSenderDisplayName = inboundMessage.getSenderDisplayName();
                // read inboundMessage.getTimestamp()
                timestamp = inboundMessage.getTimestamp();
                // read inboundMessage.isGrouped()
                inboundMessageIsGrouped = inboundMessage.isGrouped();
                // read inboundMessage.isFooterVisible()
                inboundMessageIsFooterVisible = inboundMessage.isFooterVisible();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: with a null message the name is set to null, the date adapter gets timestamp 0,
        // and both visibility adapters get false.
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, timestamp);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conversationEntryName, inboundMessageSenderDisplayName);
        com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView0, inboundMessageIsGrouped);
        com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.mboundView1, inboundMessageIsFooterVisible);
    }
  }

  /* flag mapping
    flag 0 (0x1L): inboundMessage
    flag 1 (0x2L): null
  flag mapping end*/
}
