/*
 * Binds one pre-chat checkbox field. The error text view shows preChatErrorType, the checkbox
 * shows the field's hint and checked state, and the checkbox is enabled and focusable only while
 * the view model's isEnabled LiveData holds true. Each setter records a dirty bit and requests a
 * rebind, and executeBindings takes and clears the bits under the lock and updates only the views
 * whose mask matches. The one observed field, slot 0, is that LiveData; it is re-registered
 * whenever the view model changes, so its updates set bit 0x1 through onFieldChange.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

public class SmiPrechatCheckboxFieldBindingImpl extends SmiPrechatCheckboxFieldBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SmiPrechatCheckboxFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmiPrechatCheckboxFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot for the enabled LiveData; slot 2 is the error text
        // and slot 1 the checkbox.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            );
        this.checkboxErrorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prechatCheckboxInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full refresh bit, and every mask in executeBindings includes it,
                // so the next rebind updates all views. From the constructor this also replaces
                // the all-ones starting value of mDirtyFlags, because field initializers run
                // before the constructor body.
                mDirtyFlags = 0x10L;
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
        // Dispatches by variable id; unknown ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.preChatErrorType == variableId) {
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
    public void setPreChatErrorType(@Nullable PreChatErrorType PreChatErrorType) {
        this.mPreChatErrorType = PreChatErrorType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        // Only local field 0, the enabled LiveData, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, branch);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // A LiveData change arrives as BR._all; it sets bit 0x1, and returning true tells the base
        // binding to schedule a rebind.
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

        // Mask 0x19 combines the refresh bit, the view model bit and the LiveData bit. For
        // example, a new view model gives 0x8, and 0x8 & 0x19 = 0x8, so isEnabled() is read again
        // while the error and hint blocks are skipped.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    viewModelEnabled = viewModel.isEnabled();
                }

                // Moves the observer on slot 0 to the current LiveData; with no view model it is
                // given null, so no LiveData stays observed.
                updateLiveDataRegistration(0, viewModelEnabled);

                if (viewModelEnabled != null) {
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }

                // A null view model, null LiveData or null value unboxes to false, so the checkbox
                // stays disabled and unfocusable until the LiveData reports true.
                viewModelEnabledGetValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
        }
        // Mask 0x14 is the refresh bit plus the error type bit.
        if ((dirtyFlags & 0x14L) != 0) {
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setError(this.checkboxErrorText, preChatErrorType);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.prechatCheckboxInput.setEnabled(viewModelEnabledGetValueJavaLangBooleanFalse);
            this.prechatCheckboxInput.setFocusable(viewModelEnabledGetValueJavaLangBooleanFalse);
        }
        // Mask 0x12 is the refresh bit plus the field bit; hint and checked state are reapplied
        // together whenever the field object is replaced.
        if ((dirtyFlags & 0x12L) != 0) {
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setHintText(this.prechatCheckboxInput, preChatField);
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setChecked(this.prechatCheckboxInput, preChatField);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): preChatField
        flag 2 (0x4L): preChatErrorType
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
