/*
 * Connects the inbound quick replies layout, which holds two included child bindings: an inbound
 * message text and a choices list. It carries three nullable variables (the inbound message entry,
 * a selection flag and the conversation view model), which the concrete subclass forwards into
 * those children during a rebind. The static inflate and bind helpers pass the layout resource to
 * ViewDataBinding. The abstract setters schedule updates, and the getters return the stored
 * values.
 */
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
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundQuickRepliesBinding extends ViewDataBinding {
    /**
     * Root container of the layout, taken from binding slot 0.
     */
    @NonNull
    public final ConstraintLayout smiInboundQuickReplies;
    /**
     * Included choices list binding, in slot 2. It receives the inbound message and the view
     * model.
     */
    @NonNull
    public final SmiInboundChoicesListBinding smiQuickRepliesList;
    /**
     * Included message text binding, in slot 1. It receives the inbound message and the selection
     * flag.
     */
    @NonNull
    public final SmiInboundMessageBinding smiQuickRepliesText;
    /**
     * This field and the two below are written only by the subclass setters and stay null until
     * set.
     */
    protected UIConversationEntry.InboundMessage inboundMessage;
    /**
     * Boxed so it can hold null. The subclass passes it to the text child unchanged.
     */
    protected Boolean isSelected;
    protected ConversationViewModel viewModel;

    protected SmiInboundQuickRepliesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout smiInboundQuickReplies,
            SmiInboundChoicesListBinding smiQuickRepliesList,
            SmiInboundMessageBinding smiQuickRepliesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smiInboundQuickReplies = smiInboundQuickReplies;
        this.smiQuickRepliesList = smiQuickRepliesList;
        this.smiQuickRepliesText = smiQuickRepliesText;
    }

    /**
     * Implementations mark the value dirty and request a rebind; both children receive it on the
     * next pass.
     */
    public abstract void setInboundMessage(
            @Nullable UIConversationEntry.InboundMessage inboundMessage);

    @Nullable
    public UIConversationEntry.InboundMessage getInboundMessage() {
        return inboundMessage;
    }

    /**
     * Only the message text child receives this value.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * Only the choices list child receives this value.
     */
    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SmiInboundQuickRepliesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmiInboundQuickRepliesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmiInboundQuickRepliesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SmiInboundQuickRepliesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false the view is returned unattached, and root only supplies layout
        // parameters.
        return ViewDataBinding.<SmiInboundQuickRepliesBinding>inflateInternal(inflater, R.layout.smi_inbound_quick_replies, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SmiInboundQuickRepliesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent leaves the root view without parent layout parameters at inflation.
        return ViewDataBinding.<SmiInboundQuickRepliesBinding>inflateInternal(inflater, R.layout.smi_inbound_quick_replies, null, false, component);
    }

    @Deprecated
    public static SmiInboundQuickRepliesBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that is already inflated, using the binding class registered for this
        // layout id.
        return (SmiInboundQuickRepliesBinding)bind(component, view, R.layout.smi_inbound_quick_replies);
    }
}
