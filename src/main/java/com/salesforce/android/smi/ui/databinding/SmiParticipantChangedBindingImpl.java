/*
 * Binds a participant-changed entry to the participant-changed layout. setParticipantChanged
 * stores the entry, sets a dirty bit under the object lock and requests a rebind. executeBindings
 * takes and clears the bits, reads the entry's timestamp, and passes the timestamp and the entry
 * to two ConversationBindingAdapters methods: one writes the date text, the other receives the
 * root layout. There are no observed fields or nested bindings, so change tracking covers only
 * this one variable and invalidation.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiParticipantChangedBindingImpl extends SmiParticipantChangedBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Eight views are found by id into slots 2 to 9; the root (slot 0) and the date text (slot 1)
    // are filled without an id entry.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.divider_start, 2);
    sViewsWithIds.put(R.id.icon_container, 3);
    sViewsWithIds.put(R.id.bot_avatar, 4);
    sViewsWithIds.put(R.id.initials_avatar, 5);
    sViewsWithIds.put(R.id.initials_text, 6);
    sViewsWithIds.put(R.id.conversation_entry_name, 7);
    sViewsWithIds.put(R.id.conversation_entry_footer_divider, 8);
    sViewsWithIds.put(R.id.divider_end, 9);
  }
  /**
   * This root ConstraintLayout comes from slot 0 and is kept privately because
   * setParticipantChangedStatus is applied to it.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public SmiParticipantChangedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are ten slots, 0 to 9, matching the indexes the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SmiParticipantChangedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, so nothing here is observed for changes, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[1],
        (TextView) bindings[8], (TextView) bindings[7], (View) bindings[9], (View) bindings[2],
        (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (TextView) bindings[6]);
    this.conversationEntryDate.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 1 (0x2) remains. It is in the 0x3 mask, so the next pass rewrites the date and
        // status even if no entry was ever set.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.participantChanged is accepted; any other id returns false and leaves the state
    // untouched.
    if (BR.participantChanged == variableId) {
      setParticipantChanged((com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setParticipantChanged(@Nullable com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged ParticipantChanged) {
    this.mParticipantChanged = ParticipantChanged;
    synchronized(this) {
        // Bit 0 (0x1) is the other half of the 0x3 mask that executeBindings checks.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.participantChanged);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under the lock lets a setter that runs during this pass schedule a
      // fresh rebind instead of being dropped.
      mDirtyFlags = 0;
    }
    com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged participantChanged = mParticipantChanged;
    long participantChangedTimestamp = 0L;

    if ((dirtyFlags & 0x3L) != 0) {



                // With a null entry, the timestamp stays 0L; that 0 is still formatted into the
                // date view, and the status adapter receives the null entry.
                if (participantChanged != null) {
                    // read participantChanged.timestamp
                    participantChangedTimestamp = participantChanged.getTimestamp();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedFooterTimestamp(this.conversationEntryDate, participantChangedTimestamp);
        com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setParticipantChangedStatus(this.rootLayout, participantChanged);
    }
  }
  /**
   * Every bit is set until the constructor's invalidateAll replaces this with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): participantChanged
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
