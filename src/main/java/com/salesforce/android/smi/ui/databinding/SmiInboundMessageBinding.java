/*
 * Declares the view handles and variables of the inbound message row layout and the static ways to
 * inflate or attach it. The row exposes an avatar binding and a message-text binding from included
 * layouts, plus the ConstraintLayout holding the text. Getters return whatever the abstract
 * setters last stored; the concrete binding implements those setters to schedule a rebind. Every
 * inflate and bind overload ends at the smi_inbound_message layout, and the shorter overloads
 * supply the default binding component.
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

public abstract class SmiInboundMessageBinding extends ViewDataBinding {
  /**
   * Binding of the included avatar layout, not a plain view, so its own variables are set through
   * it.
   */
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  @NonNull
  public final ConstraintLayout inboundStaticContentTextContainer;

  /**
   * Binding of the included message-text layout; the row forwards message, selection and typing
   * state into it.
   */
  @NonNull
  public final SmiInboundMessageTextBinding textInboundMessageContainer;

  /**
   * Variable fields are written only by the subclass setters; the getters below read them without
   * any locking.
   */
  protected UIConversationEntry.InboundMessage mInboundMessage;

  protected Boolean mIsSelected;

  protected Boolean mIsTypingIndicator;

  protected ConversationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks for
   * onFieldChange.
   */
  protected SmiInboundMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmiInboundAvatarBinding imageMessageProfile,
      ConstraintLayout inboundStaticContentTextContainer,
      SmiInboundMessageTextBinding textInboundMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.inboundStaticContentTextContainer = inboundStaticContentTextContainer;
    this.textInboundMessageContainer = textInboundMessageContainer;
  }

  /**
   * Implementations store the value and mark it dirty; the views change only at the next
   * executeBindings.
   */
  public abstract void setInboundMessage(
      @Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setIsTypingIndicator(@Nullable Boolean isTypingIndicator);

  @Nullable
  public Boolean getIsTypingIndicator() {
    return mIsTypingIndicator;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiInboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding created for it.
    return ViewDataBinding.<SmiInboundMessageBinding>inflateInternal(inflater, R.layout.smi_inbound_message, root, attachToRoot, component);
  }

  @NonNull
  public static SmiInboundMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<SmiInboundMessageBinding>inflateInternal(inflater, R.layout.smi_inbound_message, null, false, component);
  }

  public static SmiInboundMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under the smi_inbound_message layout id and casts it to
    // this type.
    return (SmiInboundMessageBinding)bind(component, view, R.layout.smi_inbound_message);
  }
}
