/*
 * Abstract binding for the input list layout. It exposes the layout's single RecyclerView and the
 * bound conversation view model. The static factories inflate smi_input_list or attach to a view
 * already inflated from it, and overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SmiInputListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView smiInputList;
    /**
     * Only the subclass setter writes this field. It stays null until a view model is set.
     */
    protected com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel mViewModel;

    protected SmiInputListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView smiInputList
    ) {
        // _localFieldCount sizes the base class's table of observed fields. The subclass passes 1
        // for the StateFlow it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.smiInputList = smiInputList;
    }
    /**
     * The implementation stores the view model and schedules a rebind; it does not change the list
     * at once.
     */
    public abstract void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel ViewModel);
    @Nullable
    public com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SmiInputListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInputListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because smi_input_list is bound by this class's subclass.
        return (SmiInputListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.salesforce.android.smi.ui.R.layout.smi_input_list, root, attachToRoot, component);
    }
    @NonNull
    public static SmiInputListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInputListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view comes back detached.
        return (SmiInputListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.salesforce.android.smi.ui.R.layout.smi_input_list, null, false, component);
    }
    public static SmiInputListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiInputListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating a new one.
        return (SmiInputListBinding)bind(component, view, com.salesforce.android.smi.ui.R.layout.smi_input_list);
    }
}
