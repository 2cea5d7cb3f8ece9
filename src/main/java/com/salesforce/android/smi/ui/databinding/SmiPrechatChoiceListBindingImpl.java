/*
 * Binds the pre-chat choice list, a TextInputLayout root holding an auto-complete text view. The
 * layout gets the field's adapter and hint, the error for preChatErrorType, and an icon and
 * enabled state driven by the view model's isEnabled LiveData. Setters record dirty bits and
 * request a rebind, and executeBindings runs only the adapter calls whose mask matches the bits it
 * took. The enabled LiveData is the only observed field (slot 0); its changes set bit 0x1 through
 * onFieldChange, and it is re-registered when the view model changes. Every view update goes to
 * preChatChoiceListLayout.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

public class SmiPrechatChoiceListBindingImpl extends SmiPrechatChoiceListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The auto-complete view is located by id into slot 1, and the root TextInputLayout fills
        // slot 0 of the two slots.
        sViewsWithIds.put(R.id.pre_chat_text_auto_complete, 1);
    }

    public SmiPrechatChoiceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SmiPrechatChoiceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[0]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            );
        // The auto-complete view was found by id, so only the root's lookup tag is cleared.
        this.preChatChoiceListLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the full refresh bit, included in every mask of executeBindings;
                // called from the constructor, it also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false; a value of the wrong type throws ClassCastException.
        if (BR.imeOption == variableId) {
            setImeOption((Integer) variable);
        }
        else if (BR.preChatErrorType == variableId) {
            setPreChatErrorType((PreChatErrorType) variable);
        }
        else if (BR.preChatField == variableId) {
            setPreChatField((PreChatField) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PreChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImeOption(@Nullable Integer ImeOption) {
        this.mImeOption = ImeOption;
    }
    @Override
    public void setPreChatErrorType(@Nullable PreChatErrorType PreChatErrorType) {
        this.mPreChatErrorType = PreChatErrorType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.preChatErrorType);
        super.requestRebind();
    }
    @Override
    public void setPreChatField(@Nullable PreChatField PreChatField) {
        this.mPreChatField = PreChatField;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.preChatField);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PreChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, branch);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // LiveData updates arrive as BR._all: bit 0x1 is set, and true is returned so the base
        // binding schedules a rebind.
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PreChatField preChatField = mPreChatField;
        PreChatErrorType preChatErrorType = mPreChatErrorType;
        PreChatViewModel viewModel = mViewModel;
        // viewModel.isEnabled()
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        // viewModel.isEnabled().getValue()
        java.lang.Boolean viewModelEnabledGetValue = null;
        // viewModel.isEnabled().getValue(), false when missing
        boolean viewModelEnabledGetValueJavaLangBooleanFalse = false;

        // Mask 0x31 combines refresh (0x20), view model (0x10) and LiveData (0x1). A LiveData
        // change alone leaves 0x1; 0x1 & 0x31 is nonzero, so the value is re-read and the icon and
        // enabled state are reapplied. Meanwhile 0x1 & 0x28 and 0x1 & 0x22 are zero, so error,
        // adapter and hint stay as they are.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    viewModelEnabled = viewModel.isEnabled();
                }

                // Points observer slot 0 at the current view model's LiveData, or at null when
                // there is no view model.
                updateLiveDataRegistration(0, viewModelEnabled);

                if (viewModelEnabled != null) {
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }

                // A missing view model, LiveData or value all give false, so the field shows as
                // disabled until true arrives.
                viewModelEnabledGetValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Icon and enabled state use the same unboxed value, so they always change together.
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setIcon(this.preChatChoiceListLayout, viewModelEnabledGetValueJavaLangBooleanFalse);
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setEnabled(this.preChatChoiceListLayout, viewModelEnabledGetValueJavaLangBooleanFalse);
        }
        // Mask 0x28 is the refresh bit plus the error type bit 0x8.
        if ((dirtyFlags & 0x28L) != 0) {
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setError(this.preChatChoiceListLayout, preChatErrorType);
        }
        // Mask 0x22 is the refresh bit plus the field bit; replacing the field resets both the
        // choice adapter and the hint.
        if ((dirtyFlags & 0x22L) != 0) {
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setAdapter(this.preChatChoiceListLayout, preChatField);
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setHintText(this.preChatChoiceListLayout, preChatField);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): preChatField
        flag 3 (0x8L): preChatErrorType
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
