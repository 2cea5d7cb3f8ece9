/*
 * Abstract binding for the inbound choices list layout, whose root is a single RecyclerView. It
 * holds the message and view model variables for a subclass to bind. The static inflate and bind
 * helpers create an instance from that layout or attach one to an existing view, using the default
 * binding component or a supplied one.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundChoicesListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView smiInboundList;

    /**
     * Bound variables written by the subclass's setters and read during binding. The getters
     * return them unchanged, and they are null until set.
     */
    protected UIConversationEntry.InboundMessage mInboundMessage;
    protected ConversationViewModel mViewModel;

    /**
     * Takes the RecyclerView already found in the layout and the count of observed fields.
     */
    protected SmiInboundChoicesListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView SmiInboundList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smiInboundList = SmiInboundList;
    }
    public abstract void setInboundMessage(@Nullable UIConversationEntry.InboundMessage InboundMessage);
    @Nullable
    public UIConversationEntry.InboundMessage getInboundMessage() {
        return mInboundMessage;
    }
    public abstract void setViewModel(@Nullable ConversationViewModel ViewModel);
    @Nullable
    public ConversationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SmiInboundChoicesListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_choices_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiInboundChoicesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SmiInboundChoicesListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smi_inbound_choices_list, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from the choices list layout.
     */
    public static SmiInboundChoicesListBinding bind(@NonNull View view) {
        return bind(view,  DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiInboundChoicesListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SmiInboundChoicesListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.smi_inbound_choices_list);
    }
}
