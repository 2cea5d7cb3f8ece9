/*
 * Concrete submission-card binding that makes the card text clickable and forwards each click to
 * the current view model's openPreChatViewer. The constructor creates one View.OnClickListener
 * with source id 1, and it routes back into _internalCallbackOnClick, which reads mViewModel at
 * click time, so swapping the view model needs no new listener. Dirty bit 0x1 marks a view model
 * change and 0x2 a full invalidation. Only 0x2 reattaches the listener, since nothing else is
 * bound.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.generated.callback.OnClickListener;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public class SmiPrechatSubmissionCardBindingImpl extends SmiPrechatSubmissionCardBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The container is looked up by id at slot 2, while the root and the text view come in
      // through tags at slots 0 and 1.
      sViewsWithIds.put(R.id.text_pre_chat_submission_card_container, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  public SmiPrechatSubmissionCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SmiPrechatSubmissionCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (FrameLayout) bindings[2]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textPreChatSubmissionCard.setTag(null);
    setRootTag(root);
    // Created before invalidateAll, so the listener exists when the first binding pass attaches
    // it.
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.viewModel == variableId) {
      setViewModel((ConversationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ConversationViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // This bit is outside the 0x2 mask checked in executeBindings, so setting a model causes a
      // pass that changes no views; clicks pick up the new model directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
      mDirtyFlags = 0;
    }

    // Only the full-refresh bit, set by invalidateAll, reattaches the listener.
    if ((dirtyFlags & 0x2L) != 0) {
        this.textPreChatSubmissionCard.setOnClickListener(mCallback1);
    }
  }

  /**
   * sourceId is unused here; this class creates a single listener, with id 1.
   */
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    ConversationViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no view model set, a click does nothing.
    if (viewModelJavaLangObjectNull) {
        viewModel.openPreChatViewer();
    }
  }
}
