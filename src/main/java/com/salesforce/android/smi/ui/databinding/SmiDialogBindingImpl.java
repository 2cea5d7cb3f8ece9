/*
 * Binds a dialog layout to a DialogConfig and a DialogViewModel; the layout holds a title, a
 * message, a positive button and a second button. Each setter stores its variable, sets a bit in a
 * synchronized dirty mask (0x1 config, 0x2 view model, 0x4 full invalidation) and requests a
 * rebind. executeBindings copies the config's resource ids into the four text views. It also wraps
 * the view model in two reusable click-listener objects, which CommonBindingAdapters.onClick
 * attaches to the buttons. Config changes and view-model changes are applied in separate blocks,
 * so setting one does not redo the other's work.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;

public class SmiDialogBindingImpl extends SmiDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found through the tags that mapBindings reads. The count of
     * 5 covers the root, the title, the message and both buttons.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The button in slot 4 has no public field; it receives the negative button text and the
     * negative click listener.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private Function0Impl positiveClickListener;
    @Nullable
    private Function0Impl1 negativeClickListener;

    public SmiDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the message, slot 3 the positive button and slot 1 the title, in the order the
        // abstract class constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.message.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.positiveButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill the texts and listeners even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x6 masks used in executeBindings, so this one
                // bit refreshes the texts and the listeners alike.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.salesforce.android.smi.ui.internal.dialog.DialogViewModel) variable);
        }
        else if (BR.dialogConfig == variableId) {
            setDialogConfig((com.salesforce.android.smi.ui.internal.dialog.DialogConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.dialog.DialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-runs only the listener work and leaves the texts untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setDialogConfig(@Nullable com.salesforce.android.smi.ui.internal.dialog.DialogConfig DialogConfig) {
        this.mDialogConfig = DialogConfig;
        synchronized(this) {
            // Bit 0x1 re-runs only the text work and leaves the listeners untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialogConfig);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.salesforce.android.smi.ui.internal.dialog.DialogConfig dialogConfig = mDialogConfig;
        int dialogConfigPositiveButtonText = 0;
        int dialogConfigMessage = 0;
        int dialogConfigNegativeButtonText = 0;
        int androidxDatabindingViewDataBindingSafeUnboxDialogConfigNegativeButtonText = 0;
        int dialogConfigTitle = 0;
        java.lang.Integer dialogConfigNegativeButtonTextInt = null;
        java.lang.Integer dialogConfigPositiveButtonTextInt = null;
        com.salesforce.android.smi.ui.internal.dialog.DialogViewModel viewModel = mViewModel;
        // Runs for a config change (0x1) or a full invalidation (0x4). With a null config every
        // resource id stays 0. The button texts are read as Integer and pass through safeUnbox,
        // which turns null into 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (dialogConfig != null) {
                    // read dialogConfig.positiveButtonText
                    dialogConfigPositiveButtonTextInt = dialogConfig.getPositiveButtonText();
                    // read dialogConfig.message
                    dialogConfigMessage = dialogConfig.getMessage();
                    // read dialogConfig.negativeButtonText
                    dialogConfigNegativeButtonTextInt = dialogConfig.getNegativeButtonText();
                    // read dialogConfig.title
                    dialogConfigTitle = dialogConfig.getTitle();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(dialogConfig.positiveButtonText)
                dialogConfigPositiveButtonText = androidx.databinding.ViewDataBinding.safeUnbox(dialogConfigPositiveButtonTextInt);
                // read androidx.databinding.ViewDataBinding.safeUnbox(dialogConfig.negativeButtonText)
                androidxDatabindingViewDataBindingSafeUnboxDialogConfigNegativeButtonText = androidx.databinding.ViewDataBinding.safeUnbox(dialogConfigNegativeButtonTextInt);
                dialogConfigNegativeButtonText = androidxDatabindingViewDataBindingSafeUnboxDialogConfigNegativeButtonText;
        }
        // Runs for a view-model change (0x2) or a full invalidation. A null view model sets both
        // listeners to null. Otherwise each listener object is created once, reused on later
        // passes, and pointed at the current view model.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read (viewModel::onNegativeButtonClick)::invoke
                        if (viewModel == null) {
                            negativeClickListener = null;
                        } else {
                            negativeClickListener = negativeClickListener == null ? new Function0Impl1() : negativeClickListener;
                            (negativeClickListener).setValue(viewModel);
                        }
                    // read (viewModel::onPositiveButtonClick)::invoke
                        if (viewModel == null) {
                            positiveClickListener = null;
                        } else {
                            positiveClickListener = positiveClickListener == null ? new Function0Impl() : positiveClickListener;
                            (positiveClickListener).setValue(viewModel);
                        }
        }
        // Applies the text values under the same mask test that read them, so an unchanged config
        // leaves the views as they were.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView4.setText(dialogConfigNegativeButtonText);
            this.positiveButton.setText(dialogConfigPositiveButtonText);
            this.title.setText(dialogConfigTitle);
            this.message.setText(dialogConfigMessage);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Hands each button its listener, which may be null; CommonBindingAdapters.onClick
            // decides how a null listener is handled.
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.onClick(this.mboundView4, this.negativeClickListener);
            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.onClick(this.positiveButton, this.positiveClickListener);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * The view model that receives positive-button clicks, replaced by setValue on each
         * rebind.
         */
        private com.salesforce.android.smi.ui.internal.dialog.DialogViewModel value;
        /**
         * Returns this for a non-null value and null otherwise; executeBindings ignores the return
         * value and keeps the cached object.
         */
        public Function0Impl setValue(com.salesforce.android.smi.ui.internal.dialog.DialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
        // Forwards the click to the view model and returns null as the Unit result.
        this.value.onPositiveButtonClick();
        return null;
        }
    }
    /**
     * Same shape as Function0Impl, but forwards to onNegativeButtonClick; it serves the button in
     * slot 4.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private com.salesforce.android.smi.ui.internal.dialog.DialogViewModel value;
        public Function0Impl1 setValue(com.salesforce.android.smi.ui.internal.dialog.DialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
        this.value.onNegativeButtonClick();
        return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogConfig
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
