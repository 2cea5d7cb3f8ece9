/*
 * Gives typed access to the views of the smi_inbound_unknown_attachment layout: a ConstraintLayout
 * container and four bindings of included layouts for the avatar, two message-text blocks and the
 * footer. Two values, the inbound attachments entry and a typing-indicator flag, are stored in
 * protected fields by abstract setters and read back by plain getters. The static inflate and bind
 * factories all resolve to ViewDataBinding with this layout resource, defaulting to
 * DataBindingUtil.getDefaultComponent().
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
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundUnknownAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  @NonNull
  public final ConstraintLayout inboundImageAttachmentLayoutContainer;

  @NonNull
  public final SmiInboundMessageTextBinding inboundUnknownAttachmentContainer;

  @NonNull
  public final SmiInboundFooterBinding smiInboundFooter;

  @NonNull
  public final SmiInboundMessageTextBinding textInboundMessageContainer;

  protected UIConversationEntry.InboundAttachments mInboundAttachment;

  /**
   * Boxed Boolean, so null is a third state apart from true and false.
   */
  protected Boolean mIsTypingIndicator;

  /**
   * All five view references are assigned here and are final afterwards.
   */
  protected SmiInboundUnknownAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmiInboundAvatarBinding imageMessageProfile,
      ConstraintLayout inboundImageAttachmentLayoutContainer,
      SmiInboundMessageTextBinding inboundUnknownAttachmentContainer,
      SmiInboundFooterBinding smiInboundFooter,
      SmiInboundMessageTextBinding textInboundMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.inboundImageAttachmentLayoutContainer = inboundImageAttachmentLayoutContainer;
    this.inboundUnknownAttachmentContainer = inboundUnknownAttachmentContainer;
    this.smiInboundFooter = smiInboundFooter;
    this.textInboundMessageContainer = textInboundMessageContainer;
  }

  public abstract void setInboundAttachment(@Nullable UIConversationEntry.InboundAttachments inboundAttachment);

  @Nullable
  public UIConversationEntry.InboundAttachments getInboundAttachment() {
    return mInboundAttachment;
  }

  /**
   * The matching getter returns the last stored value, which may be null.
   */
  public abstract void setIsTypingIndicator(@Nullable Boolean isTypingIndicator);

  @Nullable
  public Boolean getIsTypingIndicator() {
    return mIsTypingIndicator;
  }

  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared end point of the inflate overloads for this layout.
    return ViewDataBinding.<SmiInboundUnknownAttachmentBinding>inflateInternal(inflater, R.layout.smi_inbound_unknown_attachment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiInboundUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiInboundUnknownAttachmentBinding>inflateInternal(inflater, R.layout.smi_inbound_unknown_attachment, null, false, component);
  }

  /**
   * Attaches to an already inflated view of this layout instead of creating one.
   */
  public static SmiInboundUnknownAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundUnknownAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmiInboundUnknownAttachmentBinding)bind(component, view, R.layout.smi_inbound_unknown_attachment);
  }
}
