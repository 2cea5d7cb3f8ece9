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
 * This generated class contains all of the field bindings for {@code smi_prechat_checkbox_field.xml} and
 * a variable caches.
 * <p>
 * It stores all of the values of the fields that are marked with an ID in the layout to allow
 * faster access. It is implemented by {@link SmiPrechatCheckboxFieldBindingImpl}.
 * @see SmiPrechatCheckboxFieldBindingImpl
 */
public abstract class SmiPrechatCheckboxFieldBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView checkboxErrorText;
    /**
     * Non-null: the Impl passes views found in the inflated layout.
     */
    @NonNull
    public final android.widget.CheckBox prechatCheckboxInput;
    // Variables
    protected PreChatField mPreChatField;
    protected PreChatErrorType mPreChatErrorType;
    protected PreChatViewModel mViewModel;

    /**
     * localFieldCount sizes the table of observed LiveData fields; the Impl passes 1 for
     * viewModel.enabled.
     */
    protected SmiPrechatCheckboxFieldBinding(@Nullable Object bindingComponent, @Nullable View root,
        int localFieldCount,
        @NonNull android.widget.TextView checkboxErrorText,
        @NonNull android.widget.CheckBox prechatCheckboxInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxErrorText = checkboxErrorText;
        this.prechatCheckboxInput = prechatCheckboxInput;
    }
    @Nullable
    public PreChatErrorType getPreChatErrorType() {
        return mPreChatErrorType;
    }

    /**
     * Implementations mark the error flag so only the error text is bound again.
     */
    public abstract void setPreChatErrorType(@Nullable PreChatErrorType preChatErrorType);

    @Nullable
    public PreChatField getPreChatField() {
        return mPreChatField;
    }

    /**
     * Implementations rebind the hint and checked state from the new field.
     */
    public abstract void setPreChatField(@Nullable PreChatField preChatField);

    @Nullable
    public PreChatViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations re-register on the new view model's enabled LiveData.
     */
    public abstract void setViewModel(@Nullable PreChatViewModel viewModel);

    /**
     * Gets the ViewDataBinding for the inflated layout.
     * @return The ViewDataBinding for the inflated layout.
     */
    @NonNull
    public static SmiPrechatCheckboxFieldBinding bind(@NonNull View root) {
        // Uses the default component registered with DataBindingUtil.
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @NonNull
    public static SmiPrechatCheckboxFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root layout params from the XML are lost.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @NonNull
    public static SmiPrechatCheckboxFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only supplies layout params unless attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @Deprecated
    @NonNull
    public static SmiPrechatCheckboxFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Throws ClassCastException if the layout maps to some other binding type.
        return (SmiPrechatCheckboxFieldBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            R.layout.smi_prechat_checkbox_field, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @Deprecated
    @NonNull
    public static SmiPrechatCheckboxFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as passing a null parent and false.
        return (SmiPrechatCheckboxFieldBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            R.layout.smi_prechat_checkbox_field, null, false, bindingComponent);
    }

    /**
     * Gets the ViewDataBinding for the given root view.
     * @return The ViewDataBinding for the given root view.
     */
    @Deprecated
    @Nullable
    public static SmiPrechatCheckboxFieldBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // Returns null if root does not carry this layout's binding tag.
        return (SmiPrechatCheckboxFieldBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent,
            root, R.layout.smi_prechat_checkbox_field);
    }
}
