/*
 * Abstract binding for the loading view layout. It exposes the chat input controls (add and send
 * buttons, text field, chat box and input containers) and the loading containers as final,
 * non-null view fields. It also holds a CommonViewModel variable that subclasses set. The static
 * inflate and bind factories create a binding for smi_loading_view or attach one to an existing
 * view, and overloads without a component pass DataBindingUtil's default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SmiLoadingViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton chatAddButton;
    @NonNull
    public final android.widget.ImageButton chatSendMessageButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout conversationInputConstraintLayout;
    @NonNull
    public final android.widget.LinearLayout inputTextLayoutContainer;
    @NonNull
    public final android.widget.LinearLayout layoutChatbox;
    @NonNull
    public final android.widget.LinearLayout loadingChatView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingContainerView;
    @NonNull
    public final android.widget.EditText sendMessageTextField;
    /**
     * Only the subclass setter writes this field, and getViewModel returns it. It stays null until
     * a view model is set.
     */
    protected com.salesforce.android.smi.ui.internal.common.CommonViewModel mViewModel;

    /**
     * Each view is assigned once here and never replaced. A subclass must pass views taken from
     * the smi_loading_view layout in this parameter order, or the fields will point at the wrong
     * widgets.
     */
    protected SmiLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton chatAddButton
        , android.widget.ImageButton chatSendMessageButton
        , androidx.constraintlayout.widget.ConstraintLayout conversationInputConstraintLayout
        , android.widget.LinearLayout inputTextLayoutContainer
        , android.widget.LinearLayout layoutChatbox
        , android.widget.LinearLayout loadingChatView
        , androidx.constraintlayout.widget.ConstraintLayout loadingContainerView
        , android.widget.EditText sendMessageTextField
    ) {
        // _localFieldCount sizes the base class's table of observed fields and comes from the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatAddButton = chatAddButton;
        this.chatSendMessageButton = chatSendMessageButton;
        this.conversationInputConstraintLayout = conversationInputConstraintLayout;
        this.inputTextLayoutContainer = inputTextLayoutContainer;
        this.layoutChatbox = layoutChatbox;
        this.loadingChatView = loadingChatView;
        this.loadingContainerView = loadingContainerView;
        this.sendMessageTextField = sendMessageTextField;
    }
    /**
     * The implementation decides which views react to the new view model and when a rebind runs.
     */
    public abstract void setViewModel(@Nullable com.salesforce.android.smi.ui.internal.common.CommonViewModel ViewModel);
    @Nullable
    public com.salesforce.android.smi.ui.internal.common.CommonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SmiLoadingViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiLoadingViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates smi_loading_view and returns the binding attached to it. The
        // cast depends on that layout being bound by this class's subclass.
        return (SmiLoadingViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.salesforce.android.smi.ui.R.layout.smi_loading_view, root, attachToRoot, component);
    }
    @NonNull
    public static SmiLoadingViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SmiLoadingViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view, so no parent layout
        // params apply.
        return (SmiLoadingViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.salesforce.android.smi.ui.R.layout.smi_loading_view, null, false, component);
    }
    public static SmiLoadingViewBinding bind(@NonNull android.view.View view) {
        // Uses the default component, so custom binding adapters from a component are applied only
        // through the overload below.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SmiLoadingViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds to a view already inflated from smi_loading_view instead of inflating a new one.
        return (SmiLoadingViewBinding)bind(component, view, com.salesforce.android.smi.ui.R.layout.smi_loading_view);
    }
}
