/*
 * A concrete binding for the placeholder footer, with no variables to apply. It maps the three
 * views into slots and keeps only an invalidate-all dirty bit. Its executeBindings merely clears
 * that bit, so a rebind pass changes no view.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;

public class SmiPlaceholderFooterBindingImpl extends SmiPlaceholderFooterBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The status and date views are found by id into slots 1 and 2; slot 0 is the root container.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.conversation_entry_status, 1);
    sViewsWithIds.put(R.id.conversation_entry_date, 2);
  }

  public SmiPlaceholderFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SmiPlaceholderFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (date) is passed before slot 1 (status) to match the superclass parameter order.
    super(bindingComponent, root, 0, (TextView) bindings[2], (ConstraintLayout) bindings[0],
        (TextView) bindings[1]);
    this.conversationEntryFooterContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is the only flag; hasPendingBindings reports true until the next executeBindings
        // clears it.
        mDirtyFlags = 0x1L;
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
    // Returns true for every id and ignores the value, since there is no variable to store it in.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind, so only the pending flag is reset.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): invalidate all
    flag mapping end*/
}
