/*
 * Concrete binding for the prechat fragment that pushes the view model's prechat field list into
 * the entries RecyclerView. Three dirty bits track what changed: 0x1 for the observed LiveData
 * value, 0x2 for a new view model and 0x4 for a full invalidation. Setters and change callbacks
 * set bits and request a rebind. executeBindings later clears the bits and, if any is set,
 * re-reads the LiveData and calls PreChatListBindingsKt.setItems. Local field slot 0 holds the
 * LiveData registration, so when the view model is replaced, the observed LiveData changes with
 * it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.prechat.PreChatListBindingsKt;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

import java.util.List;

public class SmiPrechatFragmentBindingImpl extends SmiPrechatFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // The button is found by id at slot 2, while the root and the entries list at slots 0 and 1
      // are found through view tags, which the constructor then clears.
      sViewsWithIds.put(R.id.pre_chat_button, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, with every bit set, so pending bindings report true until the first binding pass
   * clears them.
   */
  private long mDirtyFlags = -1L;

  public SmiPrechatFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the number of binding slots: root, entries list and button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SmiPrechatFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the local field count, a single observable slot used for the view model's prechat field
    // LiveData.
    super(bindingComponent, root, 1
      , (Button) bindings[2]
      , (RecyclerView) bindings[1]
      );
    this.preChatEntries.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside the 0x7 mask checked in executeBindings, so the next pass re-reads the
      // list even if nothing else changed.
      mDirtyFlags = 0x4L;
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
      setViewModel((PreChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PreChatViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The view model bit makes the next executeBindings re-register the observer against the new
      // model's LiveData.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelPreChatFields((LiveData<List<PreChatField>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPreChatFields(LiveData<List<PreChatField>> ViewModelPreChatFields, int fieldId) {
    // Only BR._all marks the list dirty; for any other field id it returns false, which means
    // nothing changed.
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
      // Because the flags are copied and cleared under the lock, a change made while bindings run
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PreChatViewModel viewModel = mViewModel;
    List<PreChatField> viewModelPreChatFieldsGetValue = null;
    LiveData<List<PreChatField>> viewModelPreChatFields = null;

    if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.preChatFields
                    viewModelPreChatFields = viewModel.getPreChatFields();
                }
                // Called even with a null LiveData, so the slot 0 registration is dropped when
                // there is no view model or it has no list.
                updateLiveDataRegistration(0, viewModelPreChatFields);

                if (viewModelPreChatFields != null) {
                    // read viewModel.preChatFields.getValue()
                    viewModelPreChatFieldsGetValue = viewModelPreChatFields.getValue();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Receives null when there is no view model or the LiveData has no value yet; setItems
        // decides how null is shown.
        PreChatListBindingsKt.setItems(this.preChatEntries, viewModelPreChatFieldsGetValue);
    }
  }
}
