/*
 * Keeps a Material text input layout and its edit text in step with four bound variables (an IME
 * option, a pre-chat field, an error type and a pre-chat view model) and with the view model's
 * enabled LiveData. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits and pushes only the affected values
 * into the views. The enabled LiveData is watched through local field slot 0, and a change
 * reported there sets its own bit so the next pass re-reads it. The flag mapping at the end of the
 * class names each bit.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiPrechatTextFieldBindingImpl extends SmiPrechatTextFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = null;

    public SmiPrechatTextFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 tagged views of the root into the bindings array, which the
        // private constructor then casts into the layout and edit text fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private SmiPrechatTextFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed slot, index 0, used for
        // viewModel.enabled.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        // Tags are cleared once the views are captured, and setRootTag marks the root as owned by
        // this binding.
        this.preChatTextFieldLayout.setTag(null);
        this.preChatTextInputEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x20 alone is enough, because every mask tested in executeBindings
                // includes that bit, so all four groups of view writes run on the next pass.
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
        // An id this layout does not declare returns false so the caller can tell the variable was
        // ignored; a value of the wrong type for a known id fails its cast.
        boolean variableSet = true;
        if (BR.imeOption == variableId) {
            setImeOption((java.lang.Integer) variable);
        }
        else if (BR.preChatField == variableId) {
            setPreChatField((com.salesforce.android.smi.network.data.domain.prechat.PreChatField) variable);
        }
        else if (BR.preChatErrorType == variableId) {
            setPreChatErrorType((com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value before marking its bit, so the pass that requestRebind
     * schedules reads the new value.
     */
    @Override
    public void setImeOption(@Nullable java.lang.Integer ImeOption) {
        this.mImeOption = ImeOption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imeOption);
        super.requestRebind();
    }
    @Override
    public void setPreChatField(@Nullable com.salesforce.android.smi.network.data.domain.prechat.PreChatField PreChatField) {
        this.mPreChatField = PreChatField;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.preChatField);
        super.requestRebind();
    }
    @Override
    public void setPreChatErrorType(@Nullable com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType PreChatErrorType) {
        this.mPreChatErrorType = PreChatErrorType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.preChatErrorType);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1 and returns true to have a rebind
        // requested; other field ids are ignored.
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
            // Flags are copied and cleared inside the lock, so a setter that runs while this pass
            // writes the views sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer imeOption = mImeOption;
        com.salesforce.android.smi.network.data.domain.prechat.PreChatField preChatField = mPreChatField;
        int preChatFieldMaxLength = 0;
        java.lang.String preChatFieldUserInput = null;
        com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType preChatErrorType = mPreChatErrorType;
        com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel viewModel = mViewModel;
        com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType preChatFieldType = null;
        int viewModelTextInputEditMaxLength = 0;
        int androidViewDataBindingSafeUnboxImeOption = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        boolean viewModelEnabledSafeUnboxField = false;
        java.lang.Boolean viewModelEnabledGetValue = null;

        // 0x22 is the IME option bit plus the invalidate-all bit; for example after only
        // setImeOption, dirtyFlags is 0x2, so this branch and the one applying IME options run
        // while the field, enabled and error branches are skipped.
        if ((dirtyFlags & 0x22L) != 0) {
                // read safeUnbox(imeOption)
                androidViewDataBindingSafeUnboxImeOption = ViewDataBinding.safeUnbox(imeOption);
        }
        if ((dirtyFlags & 0x24L) != 0) {



                // With a null pre-chat field, maxLength stays 0 and userInput and type stay null,
                // and those defaults are what get written to the views.
                if (preChatField != null) {
                    // read preChatField.maxLength
                    preChatFieldMaxLength = preChatField.getMaxLength();
                    // read preChatField.userInput
                    preChatFieldUserInput = preChatField.getUserInput();
                    // read preChatField.type
                    preChatFieldType = preChatField.getType();
                }
            viewModelTextInputEditMaxLength = preChatFieldMaxLength;
        }
        // 0x31 covers viewModel.enabled, viewModel and invalidate-all, so both a new view model
        // and a new value inside its LiveData re-read enabled.
        if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.enabled
                    viewModelEnabled = viewModel != null ? viewModel.isEnabled() : null;

                    // Points slot 0 at the current enabled LiveData, or at nothing when the view
                    // model or its LiveData is null.
                    updateLiveDataRegistration(0, viewModelEnabled);

                    // A null LiveData or a LiveData with no value yet leaves
                    // viewModelEnabledGetValue null, which safeUnbox turns into false.
                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }
                    // read safeUnbox(viewModel.enabled.getValue())
                    viewModelEnabledSafeUnboxField = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The counter limit and the edit text's max length are both taken from
            // preChatField.maxLength in the same pass, so they always match.
            this.preChatTextFieldLayout.setCounterMaxLength(viewModelTextInputEditMaxLength);
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setHintText(this.preChatTextFieldLayout, preChatField);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.preChatTextInputEdit, viewModelTextInputEditMaxLength);
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setInputType(this.preChatTextInputEdit, preChatFieldType);
            // Writing userInput back replaces whatever the edit text holds each time the pre-chat
            // field bit or invalidate-all is set.
            this.preChatTextInputEdit.setText(preChatFieldUserInput);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setEnabled(this.preChatTextFieldLayout, viewModelEnabledSafeUnboxField);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // 0x28 is the error type bit plus invalidate-all; a null error type is passed to
            // setError as it is.
            com.salesforce.android.smi.ui.internal.prechat.PreChatBindingAdapters.setError(this.preChatTextFieldLayout, preChatErrorType);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // A null imeOption was turned into 0 by safeUnbox above, and that 0 is what gets
            // applied here.
            if (getBuildSdkInt() >= 3) {

                this.preChatTextInputEdit.setImeOptions(androidViewDataBindingSafeUnboxImeOption);
            }
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x20 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): imeOption
        flag 2 (0x4L): preChatField
        flag 3 (0x8L): preChatErrorType
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
