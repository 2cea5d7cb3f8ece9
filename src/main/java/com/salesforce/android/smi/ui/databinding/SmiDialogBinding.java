package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.dialog.DialogConfig;
import com.salesforce.android.smi.ui.internal.dialog.DialogViewModel;

/**
 * Base binding for R.layout.smi_dialog. It exposes the views that have IDs and holds the two
 * variables. The subclass implements the setters so it can track what changed.
 */
public abstract class SmiDialogBinding extends ViewDataBinding {


    // variables
    protected DialogViewModel mViewModel;
    /**
     * Both variables may be null. Until they are set, the subclass binds with default values.
     */
    protected DialogConfig mDialogConfig;


    // views
    @NonNull
    public final TextView message;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final TextView title;

    /**
     * This constructor is protected since this class cannot be instantiated directly.
     * Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)} and {@link #bind(android.view.View)}.
     * <p/>
     * <br>Protected constructor.</br>
     * @param bindingComponent The databinding bindingComponent, passed in from {@link #bind(android.view.View)}.
     * @param root The root, passed in from {@link #bind(android.view.View)}.
     * @param localFieldCount The expected number of localized fields (Non-includes, non-views with IDs), passed in from {@link #bind(android.view.View)}.
     */
    protected SmiDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView message, Button positiveButton, TextView title) {
        // localFieldCount is the number of observable fields this binding tracks. The dialog
        // subclass passes 0 because it observes none.
        super(bindingComponent, root, localFieldCount);
        this.message = message;
        this.positiveButton = positiveButton;
        this.title = title;
    }

    /**
     * Setting the config marks the dialog texts for rebinding. The views update on the next
     * binding pass, not inside this call.
     */
    public abstract void setDialogConfig(@Nullable DialogConfig dialogConfig);

    /**
     * Setting the view model marks only the button click listeners for rebinding.
     */
    public abstract void setViewModel(@Nullable DialogViewModel viewModel);

    @Nullable
    public DialogConfig getDialogConfig() {
        // Returns the last value passed to the setter. Nothing is read back from the views.
        return mDialogConfig;
    }

    @Nullable
    public DialogViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * This method receives a {@link android.view.View} and attempts to extract the
     * associated {@link androidx.databinding.ViewDataBinding}.
     * @param view The {@link android.view.View} that should have an associated
     * {@link androidx.databinding.ViewDataBinding}.
     * @return The {@link androidx.databinding.ViewDataBinding} associated with the provided
     * {@link android.view.View}.
     */
    public static SmiDialogBinding bind(@NonNull View view) {
        // Uses the app-wide default component, which may be null when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link android.view.View} and attempts to extract the
     * associated {@link androidx.databinding.ViewDataBinding}.
     * @param bindingComponent the {@link androidx.databinding.DataBindingComponent} to pass in.
     * @param view The {@link android.view.View} that should have an associated
     * {@link androidx.databinding.ViewDataBinding}.
     * @return The {@link androidx.databinding.ViewDataBinding} associated with the provided
     * {@link android.view.View}.
     */
    @Deprecated
    public static SmiDialogBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from smi_dialog. The layout id decides
        // which binding class is created.
        return (SmiDialogBinding)bind(bindingComponent, view, R.layout.smi_dialog);
    }

    /**
     * Inflates the views in the layout into a new
     * {@link androidx.databinding.ViewDataBinding} associated the inflater provided in
     * {@code inflater}.  This new {@code ViewDataBinding} is then bound to the provided
     * {@code parent}.
     * @param inflater The inflater used to inflate the layout.
     * @param parent The viewgroup that will be the parent of the returned
     * {@link androidx.databinding.ViewDataBinding}'s views, once inflated.
     * @param attachToParent Whether the inflated hierarchy should be attached to the
     * {@code parent} parameter.
     * @return The {@code ViewDataBinding} associated with the newly
     * instantiated views.
     */
    @NonNull
    public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component. Whether the result is attached depends on
        // attachToParent, as in LayoutInflater.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the views in the layout into a new
     * {@link androidx.databinding.ViewDataBinding} associated the inflater provided in
     * {@code inflater}.  This new {@code ViewDataBinding} is then bound to the provided
     * {@code parent}.
     * @param inflater The inflater used to inflate the layout.
     * @param parent The viewgroup that will be the parent of the returned
     * {@link androidx.databinding.ViewDataBinding}'s views, once inflated.
     * @param attachToParent Whether the inflated hierarchy should be attached to the
     * {@code parent} parameter.
     * @param bindingComponent The {@link androidx.databinding.DataBindingComponent}
     * or {@code null}.
     * @return The {@code ViewDataBinding} associated with the newly
     * instantiated views.
     */
    @Deprecated
    @NonNull
    public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // parent supplies the layout params for the root even when attachToParent is false.
        return (SmiDialogBinding)inflateInternal(inflater, R.layout.smi_dialog, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates the views in the layout into a new
     * {@link androidx.databinding.ViewDataBinding} associated the inflater provided in
     * {@code inflater}.
     * @param inflater The inflater used to inflate the layout.
     * @return The {@code ViewDataBinding} associated with the newly
     * instantiated views.
     */
    @NonNull
    public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the views in the layout into a new
     * {@link androidx.databinding.ViewDataBinding} associated the inflater provided in
     * {@code inflater}.
     * @param inflater The inflater used to inflate the layout.
     * @param bindingComponent The {@link androidx.databinding.DataBindingComponent} to use.
     * @return The {@code ViewDataBinding} associated with the newly
     * instantiated views.
     */
    @Deprecated
    @NonNull
    public static SmiDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // There is no parent, so layout params declared on the layout's root are not applied until
        // the caller adds the root to a container.
        return (SmiDialogBinding)inflateInternal(inflater, R.layout.smi_dialog, null, false, bindingComponent);
    }

}
