/*
 * Connects the inbound placeholder message layout to its views and one nullable variable,
 * isFooterVisible. It exposes the profile image, the text body, the text container and the root
 * container as fields. The static inflate and bind helpers pass that layout resource to
 * ViewDataBinding, which creates the concrete subclass. That subclass implements the abstract
 * setter to schedule a rebind, and the getter only returns the stored value.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;

public abstract class SmiInboundPlaceholderMessageBinding extends ViewDataBinding {
    /**
     * Profile image view, which the subclass takes from binding slot 2.
     */
    @NonNull
    public final ImageView imageMessageProfile;
    /**
     * Root container of the layout, taken from slot 0.
     */
    @NonNull
    public final ConstraintLayout inboundStaticContentTextContainer;
    /**
     * Body text view. No variable of this binding writes to it, so callers set its content
     * directly.
     */
    @NonNull
    public final TextView textInboundMessageBody;
    @NonNull
    public final FrameLayout textInboundMessageContainer;
    /**
     * Boxed so it can hold null, which it does until the setter first runs.
     */
    protected Boolean isFooterVisible;

    protected SmiInboundPlaceholderMessageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imageMessageProfile,
            ConstraintLayout inboundStaticContentTextContainer, TextView textInboundMessageBody,
            FrameLayout textInboundMessageContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageMessageProfile = imageMessageProfile;
        this.inboundStaticContentTextContainer = inboundStaticContentTextContainer;
        this.textInboundMessageBody = textInboundMessageBody;
        this.textInboundMessageContainer = textInboundMessageContainer;
    }

    /**
     * Implementations mark the flag dirty and request a rebind, so the footer visibility changes
     * on the next binding pass.
     */
    public abstract void setIsFooterVisible(@Nullable Boolean isFooterVisible);

    @Nullable
    public Boolean getIsFooterVisible() {
        return isFooterVisible;
    }

    @NonNull
    public static SmiInboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmiInboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmiInboundPlaceholderMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SmiInboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false the view is returned unattached, and root only supplies layout
        // parameters.
        return ViewDataBinding.<SmiInboundPlaceholderMessageBinding>inflateInternal(inflater, R.layout.smi_inbound_placeholder_message, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SmiInboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means the root view gets no parent layout parameters at inflation.
        return ViewDataBinding.<SmiInboundPlaceholderMessageBinding>inflateInternal(inflater, R.layout.smi_inbound_placeholder_message, null, false, component);
    }

    @Deprecated
    public static SmiInboundPlaceholderMessageBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that is already inflated, using the binding class registered for this
        // layout id.
        return (SmiInboundPlaceholderMessageBinding)bind(component, view, R.layout.smi_inbound_placeholder_message);
    }
}
