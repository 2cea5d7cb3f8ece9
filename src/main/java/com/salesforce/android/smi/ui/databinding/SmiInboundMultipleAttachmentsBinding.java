/*
 * Connects the inbound multiple-attachments message layout to its views and variables through the
 * AndroidX data binding library. The static inflate and bind helpers pass that layout resource to
 * ViewDataBinding, which returns the concrete subclass. Callers then assign the attachments entry
 * and the conversation view model through the abstract setters. The subclass implements those
 * setters to schedule a rebind, and the getters only return the last values stored in the
 * protected fields.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundMultipleAttachmentsBinding extends ViewDataBinding {
    /**
     * Root container of the layout; the subclass fills it from binding slot 0.
     */
    @NonNull
    public final ConstraintLayout inboundMessageContainer;
    /**
     * Counter text view; the subclass updates it from the entry's file assets on each rebind that
     * touches the attachments.
     */
    @NonNull
    public final TextView smiImageCounterView;
    /**
     * Binding of the included attachment list layout. The subclass forwards both the attachments
     * entry and the view model into it.
     */
    @NonNull
    public final SmiAttachmentListBinding smiMultipleAttachmentList;
    /**
     * Written only by the subclass setters and stays null until setInboundAttachments runs. The
     * getter returns it without triggering a rebind.
     */
    protected UIConversationEntry.InboundAttachments inboundAttachments;
    protected ConversationViewModel viewModel;

    protected SmiInboundMultipleAttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout inboundMessageContainer, TextView smiImageCounterView,
            SmiAttachmentListBinding smiMultipleAttachmentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inboundMessageContainer = inboundMessageContainer;
        this.smiImageCounterView = smiImageCounterView;
        this.smiMultipleAttachmentList = smiMultipleAttachmentList;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind, so the views change on
     * the next binding pass rather than at once.
     */
    public abstract void setInboundAttachments(
            @Nullable UIConversationEntry.InboundAttachments inboundAttachments);

    @Nullable
    public UIConversationEntry.InboundAttachments getInboundAttachments() {
        return inboundAttachments;
    }

    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    @NonNull
    public static SmiInboundMultipleAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmiInboundMultipleAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmiInboundMultipleAttachmentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SmiInboundMultipleAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false the inflated view is returned unattached, and root only supplies
        // layout parameters for it.
        return ViewDataBinding.<SmiInboundMultipleAttachmentsBinding>inflateInternal(inflater, R.layout.smi_inbound_multiple_attachments, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SmiInboundMultipleAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent, so the root view gets no parent layout parameters until it is
        // added to a container.
        return ViewDataBinding.<SmiInboundMultipleAttachmentsBinding>inflateInternal(inflater, R.layout.smi_inbound_multiple_attachments, null, false, component);
    }

    @Deprecated
    public static SmiInboundMultipleAttachmentsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that is already inflated, using the binding class registered for this
        // layout id.
        return (SmiInboundMultipleAttachmentsBinding)bind(component, view, R.layout.smi_inbound_multiple_attachments);
    }
}
