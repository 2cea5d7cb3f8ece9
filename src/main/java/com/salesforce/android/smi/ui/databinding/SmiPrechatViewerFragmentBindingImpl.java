/*
 * Binds the pre-chat viewer layout to a pre-chat view model: the view model's enabled LiveData
 * shows or hides preChatButton, and its preChatFields LiveData fills the RecyclerView. Setting the
 * view model marks bit 0x4. Changes inside either LiveData arrive through onFieldChange on slots 0
 * and 1 and mark bits 0x1 and 0x2. executeBindings takes and clears the bits, registers observers
 * on the LiveData the current view model exposes and writes only the views whose inputs changed.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiPrechatViewerFragmentBindingImpl extends SmiPrechatViewerFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // default_toolbar carries no bound expression, so it is found by id and placed at index 3
        // of the bindings array, after the tagged views at indexes 0 to 2.
        sViewsWithIds.put(R.id.default_toolbar, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SmiPrechatViewerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of that array: root layout, list, button and toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiPrechatViewerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two LiveData slots: 0 for enabled and 1 for
        // preChatFields.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preChatButton.setTag(null);
        this.preChatViewerEntries.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so an invalidate rewrites both the
                // button and the list.
                mDirtyFlags = 0x8L;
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
        // Any variable id other than BR.viewModel is reported as not set.
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the enabled LiveData and slot 1 the preChatFields LiveData, as registered in
        // executeBindings; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onPreChatFieldsChanged((androidx.lifecycle.LiveData<java.util.List<com.salesforce.android.smi.network.data.domain.prechat.PreChatField>>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreChatFieldsChanged(androidx.lifecycle.LiveData<java.util.List<com.salesforce.android.smi.network.data.domain.prechat.PreChatField>> ViewModelPreChatFields, int fieldId) {
        // As with enabled, only a whole-value change marks bit 0x2 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Flags are read and cleared under the lock, so setters or LiveData updates arriving
            // during this pass set bits for the next one.
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.Boolean viewModelEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.salesforce.android.smi.network.data.domain.prechat.PreChatField>> viewModelPreChatFields = null;
        java.util.List<com.salesforce.android.smi.network.data.domain.prechat.PreChatField> viewModelPreChatFieldsGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is enabled, viewModel and invalidate-all; for example a new list posted to
            // preChatFields gives dirtyFlags 0x2, which skips this block and refreshes only the
            // list.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.enabled
                    viewModelEnabled = (viewModel != null) ? viewModel.isEnabled() : null;

                    // Points slot 0 at the current enabled LiveData, or at nothing when there is
                    // no view model or no LiveData.
                    updateLiveDataRegistration(0, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.preChatFields
                    viewModelPreChatFields = (viewModel != null) ? viewModel.getPreChatFields() : null;

                    // Slot 1 is handled the same way for the preChatFields LiveData.
                    updateLiveDataRegistration(1, viewModelPreChatFields);


                    if (viewModelPreChatFields != null) {
                        // read viewModel.preChatFields.getValue()
                        viewModelPreChatFieldsGetValue = viewModelPreChatFields.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or a LiveData with no value yet passes a null Boolean straight to
            // visibleOrGone, without safeUnbox.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.visibleOrGone(this.preChatButton, viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The list's current value, possibly null, is handed to setItems; the RecyclerView is
            // left untouched when only enabled changed.
            com.salesforce.android.smi.ui.internal.prechat.PreChatListBindingsKt.setItems(this.preChatViewerEntries, viewModelPreChatFieldsGetValue);
        }
    }
    /**
     * Replaced by 0x8 in the constructor's invalidateAll before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel.preChatFields
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
