package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

/**
 * This generated class contains all of the field bindings for {@code smi_prechat_button.xml} and
 * a variable caches.
 * <p>
 * It stores all of the values of the fields that are marked with an ID in the layout to allow
 * faster access. It is implemented by {@link SmiPrechatButtonBindingImpl}.
 * @see SmiPrechatButtonBindingImpl
 */
public abstract class SmiPrechatButtonBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull public final android.widget.Button preChatButtonConversation;
    // Variables
    protected ConversationViewModel mViewModel;

    /**
     * Views arrive already found by the Impl constructor; this class only keeps them.
     */
    protected SmiPrechatButtonBinding(@Nullable Object bindingComponent, @Nullable View root,
        int localFieldCount,
        @Nullable android.widget.Button preChatButtonConversation
    ) {
        super(bindingComponent, root, localFieldCount);
        this.preChatButtonConversation = preChatButtonConversation;
    }
    @Nullable
    public ConversationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must mark the view model dirty and request a rebind so the click handler
     * sees the new value.
     */
    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    /**
     * Gets the ViewDataBinding for the inflated layout.
     * @return The ViewDataBinding for the inflated layout.
     */
    @NonNull
    public static SmiPrechatButtonBinding bind(@NonNull View root) {
        // Uses the process-wide default component; if none was set, binding adapters must be
        // static.
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @NonNull
    public static SmiPrechatButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached hierarchy with no parent, so layout params from a parent are not
        // applied.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @NonNull
    public static SmiPrechatButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the root only supplies layout params; the caller adds the view
        // itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @Deprecated
    @NonNull
    public static SmiPrechatButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal checks that the inflated layout is smi_prechat_button before the cast.
        return (SmiPrechatButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            R.layout.smi_prechat_button, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view hierarchy and returns the bound ViewDataBinding for the inflated layout.
     * @return The bound view hierarchy
     */
    @Deprecated
    @NonNull
    public static SmiPrechatButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Same as the three-argument form with a null parent and no attaching.
        return (SmiPrechatButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
            R.layout.smi_prechat_button, null, false, bindingComponent);
    }

    /**
     * Gets the ViewDataBinding for the given root view.
     * @return The ViewDataBinding for the given root view.
     */
    @Deprecated
    @Nullable
    public static SmiPrechatButtonBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // Returns null when root was not inflated from smi_prechat_button.
        return (SmiPrechatButtonBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent,
            root, R.layout.smi_prechat_button);
    }
}
