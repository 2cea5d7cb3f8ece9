/*
 * Gives typed access to the smi_outbound_message layout's container, message text and preview
 * frame, and holds three bound values: a selection flag, the outbound message entry and the
 * conversation view model. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent(). The setters
 * are abstract so a subclass controls how a change schedules a refresh, and the getters only
 * return the protected fields it writes.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiOutboundMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout outboundStaticContentTextContainer;

  @NonNull
  public final TextView textOutboundMessageBody;

  /**
   * Public so code outside the binding can reach the preview frame directly.
   */
  @NonNull
  public final FrameLayout urlPreviewMessageContainer;

  /**
   * Boxed, so it can be null, and it is null until setIsSelected is called.
   */
  protected Boolean mIsSelected;

  protected UIConversationEntry.OutboundMessage mOutboundMessage;

  protected ConversationViewModel mViewModel;

  /**
   * The three views arrive already found in the inflated hierarchy and are kept in final fields
   * for the binding's lifetime.
   */
  protected SmiOutboundMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout outboundStaticContentTextContainer, TextView textOutboundMessageBody,
      FrameLayout urlPreviewMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outboundStaticContentTextContainer = outboundStaticContentTextContainer;
    this.textOutboundMessageBody = textOutboundMessageBody;
    this.urlPreviewMessageContainer = urlPreviewMessageContainer;
  }

  /**
   * Null is accepted; an implementation stores it in mIsSelected and schedules a refresh.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * Null is accepted; an implementation stores it in mOutboundMessage.
   */
  public abstract void setOutboundMessage(
      @Nullable UIConversationEntry.OutboundMessage outboundMessage);

  @Nullable
  public UIConversationEntry.OutboundMessage getOutboundMessage() {
    return mOutboundMessage;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiOutboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root.
    return ViewDataBinding.<SmiOutboundMessageBinding>inflateInternal(inflater, R.layout.smi_outbound_message, root, attachToRoot, component);
  }

  @NonNull
  public static SmiOutboundMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached view.
    return ViewDataBinding.<SmiOutboundMessageBinding>inflateInternal(inflater, R.layout.smi_outbound_message, null, false, component);
  }

  public static SmiOutboundMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOutboundMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to create; the cast holds only for a view inflated from
    // this layout.
    return (SmiOutboundMessageBinding)bind(component, view, R.layout.smi_outbound_message);
  }
}
