/*
 * Gives typed access to the views of the smi_outbound_image_attachment layout and holds the two
 * values bound into it: an outbound attachment entry and the conversation view model. The inflate
 * overloads build that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view that was already inflated from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so a subclass decides how a new
 * value schedules the views to refresh, while the getters only return the protected fields that
 * subclass writes.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiOutboundImageAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout outboundImageAttachmentContainer;

  @NonNull
  public final ImageView outboundImageAttachmentView;

  /**
   * Last attachment passed to setOutboundImageAttachment, or null until one is set; the getter
   * returns it unchanged.
   */
  protected UIConversationEntry.OutboundAttachment mOutboundImageAttachment;

  protected ConversationViewModel mViewModel;

  /**
   * Receives the container and image view already located in the inflated hierarchy;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected SmiOutboundImageAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout outboundImageAttachmentContainer, ImageView outboundImageAttachmentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outboundImageAttachmentContainer = outboundImageAttachmentContainer;
    this.outboundImageAttachmentView = outboundImageAttachmentView;
  }

  /**
   * Null is accepted; an implementation stores the value in mOutboundImageAttachment and arranges
   * for the bound views to update.
   */
  public abstract void setOutboundImageAttachment(
      @Nullable UIConversationEntry.OutboundAttachment outboundImageAttachment);

  @Nullable
  public UIConversationEntry.OutboundAttachment getOutboundImageAttachment() {
    return mOutboundImageAttachment;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root.
    return ViewDataBinding.<SmiOutboundImageAttachmentBinding>inflateInternal(inflater, R.layout.smi_outbound_image_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached view.
    return ViewDataBinding.<SmiOutboundImageAttachmentBinding>inflateInternal(inflater, R.layout.smi_outbound_image_attachment, null, false, component);
  }

  public static SmiOutboundImageAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOutboundImageAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding to create for view; the cast only holds for
    // a view inflated from this layout.
    return (SmiOutboundImageAttachmentBinding)bind(component, view, R.layout.smi_outbound_image_attachment);
  }
}
