package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;

/**
 * Base binding for R.layout.smi_entry_placeholder. It holds the isInbound flag and the container
 * view. The included placeholder layouts are handled by the subclass.
 */
public abstract class SmiEntryPlaceholderBinding extends ViewDataBinding {


    // variables
    protected Boolean mIsInbound;


    // views
    @NonNull
    public final ConstraintLayout smiEntryPlaceholderContainer;

    /**
     * This constructor is protected since this class cannot be instantiated directly.
     * Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)} and {@link #bind(android.view.View)}.
     * <p/>
     * <br>Protected constructor.</br>
     * @param bindingComponent The databinding bindingComponent, passed in from {@link #bind(android.view.View)}.
     * @param root The root, passed in from {@link #bind(android.view.View)}.
     * @param localFieldCount The expected number of localized fields (Non-includes, non-views with IDs), passed in from {@link #bind(android.view.View)}.
     */
    protected SmiEntryPlaceholderBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout smiEntryPlaceholderContainer) {
        // localFieldCount counts observed fields. The subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        // The container is the layout root (slot 0), and it is never null after binding.
        this.smiEntryPlaceholderContainer = smiEntryPlaceholderContainer;
    }

    /**
     * Null is allowed. The subclass then treats the entry as outbound for the outbound
     * placeholder's visibility.
     */
    public abstract void setIsInbound(@Nullable Boolean isInbound);

    /**
     * Returns the value last passed to the setter, which may be null.
     */
    @Nullable
    public Boolean getIsInbound() {
        return mIsInbound;
    }

    /**
     * This method receives a {@link android.view.View} and attempts to extract the
     * associated {@link androidx.databinding.ViewDataBinding}.
     * @param view The {@link android.view.View} that should have an associated
     * {@link androidx.databinding.ViewDataBinding}.
     * @return The {@link androidx.databinding.ViewDataBinding} associated with the provided
     * {@link android.view.View}.
     */
    public static SmiEntryPlaceholderBinding bind(@NonNull View view) {
        // Uses the default component, which may be null if none was set.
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
    public static SmiEntryPlaceholderBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view came from smi_entry_placeholder. Another layout yields a
        // different binding class.
        return (SmiEntryPlaceholderBinding)bind(bindingComponent, view, R.layout.smi_entry_placeholder);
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
    public static SmiEntryPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent has the same meaning as in LayoutInflater.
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
    public static SmiEntryPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // parent supplies the root layout params even when attachToParent is false.
        return (SmiEntryPlaceholderBinding)inflateInternal(inflater, R.layout.smi_entry_placeholder, parent, attachToParent, bindingComponent);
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
    public static SmiEntryPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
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
    public static SmiEntryPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Without a parent, root layout params are not applied until the caller adds the view to a
        // container.
        return (SmiEntryPlaceholderBinding)inflateInternal(inflater, R.layout.smi_entry_placeholder, null, false, bindingComponent);
    }

}
