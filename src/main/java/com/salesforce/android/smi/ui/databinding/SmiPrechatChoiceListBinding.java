package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

/**
 * This generated class contains all of the field bindings for {@code smi_prechat_choice_list.xml} and
 * a variable caches.
 * <p>
 * It stores all of the values of the fields that are marked with an ID in the layout to allow
 * faster access. It is implemented by {@link SmiPrechatChoiceListBindingImpl}.
 * @see SmiPrechatChoiceListBindingImpl
 */
public abstract class SmiPrechatChoiceListBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout preChatChoiceListLayout;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView preChatTextAutoComplete;
    // Variables
    protected PreChatField mPreChatField;
    protected PreChatErrorType mPreChatErrorType;
    /**
     * Stored for getImeOption only; the Impl setter does not mark it dirty.
     */
    protected Integer mImeOption;
    protected PreChatViewModel mViewModel;

    /**
     * Both views are passed in from the mapped bindings array of the Impl.
     */
    protected SmiPrechatChoiceListBinding(@Nullable Object bindingComponent, @Nullable View root,
        int localFieldCount,
        @NonNull com.google.android.material.textfield.TextInputLayout preChatChoiceListLayout,
        @NonNull com.google.android.material.textfield.MaterialAutoCompleteTextView preChatTextAutoComplete
    ) {
        super(bindingComponent, root, localFieldCount);
        this.preChatChoiceListLayout = preChatChoiceListLayout;
        this.preChatTextAutoComplete = preChatTextAutoComplete;
    }
    @Nullable
    public Integer getImeOption() {
        return mImeOption;
    }

    /**
     * The Impl only stores the value; no rebind follows.
     */
    public abstract void setImeOption(@Nullable Integer imeOption);

    @Nullable
    public PreChatErrorType getPreChatErrorType() {
        return mPreChatErrorType;
    }

    /**
     * Implementations rebind the layout's error state.
     */
    public abstract void setPreChatErrorType(@Nullable PreChatErrorType preChatErrorType);

    @Nullable
    public PreChatField getPreChatField() {
        return mPreChatField;
    }

    /**
     * Implementations rebind the adapter and hint from the field.
     */
    public abstract void setPreChatField(@Nullable PreChatField preChatField);

    @Nullable
    public PreChatViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations re-observe the enabled LiveData of the new view model.
     */
    public abstract void setViewModel(@Nullable PreChatViewModel viewModel);

    /**
     * Gets the ViewDataBinding for the inflated layout.
     * @return The ViewDataBinding for the inflated layout.
     */
    @NonNull
    public static SmiPrechatChoiceListBinding bind(@NonNull View root) {
        // Relies on the default DataBindingComponent.
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @NonNull
    public static SmiPrechatChoiceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @NonNull
    public static SmiPrechatChoiceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Parent supplies layout params; attaching is up to attachToRoot.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @Deprecated
    @NonNull
    public static SmiPrechatChoiceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast holds only for smi_prechat_choice_list.
        return (SmiPrechatChoiceListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            R.layout.smi_prechat_choice_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @Deprecated
    @NonNull
    public static SmiPrechatChoiceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Equivalent to a null parent without attaching.
        return (SmiPrechatChoiceListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            R.layout.smi_prechat_choice_list, null, false, bindingComponent);
    }

    /**
     * Gets the ViewDataBinding for the given root view.
     * @return The ViewDataBinding for the given root view.
     */
    @Deprecated
    @Nullable
    public static SmiPrechatChoiceListBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // Returns null if root is not bound to smi_prechat_choice_list.
        return (SmiPrechatChoiceListBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent,
            root, R.layout.smi_prechat_choice_list);
    }
}
