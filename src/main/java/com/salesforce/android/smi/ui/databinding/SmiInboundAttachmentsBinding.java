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

/**
 * Base binding for R.layout.smi_inbound_attachments. It carries the conversation view model, the
 * attachments entry and two display flags. Included layouts are exposed as their own bindings.
 */
public abstract class SmiInboundAttachmentsBinding extends ViewDataBinding {


    // variables
    protected ConversationViewModel mViewModel;
    /**
     * All four variables are nullable and start null until their setters run.
     */
    protected UIConversationEntry.InboundAttachments mInboundAttachments;
    protected Boolean mIsTypingIndicator;
    protected Boolean mIsSelected;


    // views
    @NonNull
    public final SmiInboundAvatarBinding imageMessageProfile;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inboundAttachmentContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inboundImageAttachmentLayoutContainer;
    /**
     * Fields typed as bindings belong to included layouts. Reach their views through getRoot() or
     * their own fields, not through findViewById on this root.
     */
    @NonNull
    public final SmiInboundFooterBinding smiInboundFooter;
    @NonNull
    public final SmiInboundMultipleAttachmentsBinding smiInboundMultiAttachment;
    @NonNull
    public final SmiInboundSingleAttachmentBinding smiInboundSingleAttachment;
    @NonNull
    public final SmiInboundMessageTextBinding textInboundMessageContainer;

    /**
     * This constructor is protected since this class cannot be instantiated directly.
     * Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)} and {@link #bind(android.view.View)}.
     * <p/>
     * <br>Protected constructor.</br>
     * @param bindingComponent The databinding bindingComponent, passed in from {@link #bind(android.view.View)}.
     * @param root The root, passed in from {@link #bind(android.view.View)}.
     * @param localFieldCount The expected number of localized fields (Non-includes, non-views with IDs), passed in from {@link #bind(android.view.View)}.
     */
    protected SmiInboundAttachmentsBinding(Object bindingComponent, View root, int localFieldCount, SmiInboundAvatarBinding imageMessageProfile, ConstraintLayout inboundAttachmentContainer, ConstraintLayout inboundImageAttachmentLayoutContainer, SmiInboundFooterBinding smiInboundFooter, SmiInboundMultipleAttachmentsBinding smiInboundMultiAttachment, SmiInboundSingleAttachmentBinding smiInboundSingleAttachment, SmiInboundMessageTextBinding textInboundMessageContainer) {
        // Every view and included binding is passed in already mapped. Each field is final and
        // fixed for the life of this binding.
        super(bindingComponent, root, localFieldCount);
        this.imageMessageProfile = imageMessageProfile;
        this.inboundAttachmentContainer = inboundAttachmentContainer;
        this.inboundImageAttachmentLayoutContainer = inboundImageAttachmentLayoutContainer;
        this.smiInboundFooter = smiInboundFooter;
        this.smiInboundMultiAttachment = smiInboundMultiAttachment;
        this.smiInboundSingleAttachment = smiInboundSingleAttachment;
        this.textInboundMessageContainer = textInboundMessageContainer;
    }

    /**
     * Setters are abstract so the subclass can mark dirty flags and schedule a rebind. The views
     * change on the next pass.
     */
    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    /**
     * Null is accepted and clears the entry held by this binding.
     */
    public abstract void setInboundAttachments(@Nullable UIConversationEntry.InboundAttachments inboundAttachments);

    /**
     * Nullable Boolean. How null is shown is decided by the subclass.
     */
    public abstract void setIsTypingIndicator(@Nullable Boolean isTypingIndicator);

    /**
     * Nullable Boolean, like isTypingIndicator.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);

    /**
     * Returns the last value set, with no lookup on the views.
     */
    @Nullable
    public ConversationViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public UIConversationEntry.InboundAttachments getInboundAttachments() {
        return mInboundAttachments;
    }

    @Nullable
    public Boolean getIsTypingIndicator() {
        return mIsTypingIndicator;
    }

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * This method receives a {@link android.view.View} and attempts to extract the
     * associated {@link androidx.databinding.ViewDataBinding}.
     * @param view The {@link android.view.View} that should have an associated
     * {@link androidx.databinding.ViewDataBinding}.
     * @return The {@link androidx.databinding.ViewDataBinding} associated with the provided
     * {@link android.view.View}.
     */
    public static SmiInboundAttachmentsBinding bind(@NonNull View view) {
        // Delegates with the default component, which may be null.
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
    public static SmiInboundAttachmentsBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast is valid only for views inflated from smi_inbound_attachments.
        return (SmiInboundAttachmentsBinding)bind(bindingComponent, view, R.layout.smi_inbound_attachments);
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
    public static SmiInboundAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent follows LayoutInflater semantics.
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
    public static SmiInboundAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // parent supplies the root layout params even when attachToParent is false.
        return (SmiInboundAttachmentsBinding)inflateInternal(inflater, R.layout.smi_inbound_attachments, parent, attachToParent, bindingComponent);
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
    public static SmiInboundAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static SmiInboundAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With no parent, root layout params wait until the caller adds the view to a container.
        return (SmiInboundAttachmentsBinding)inflateInternal(inflater, R.layout.smi_inbound_attachments, null, false, bindingComponent);
    }

}
