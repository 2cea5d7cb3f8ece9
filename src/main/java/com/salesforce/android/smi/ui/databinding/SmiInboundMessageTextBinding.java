/*
 * Declares the view handles and variables of the inbound message text layout, a TextView body
 * inside a FrameLayout container, and the static ways to inflate or attach it. The four variables
 * are the message, selection, typing indicator and an optional text override; getters return what
 * the abstract setters last stored. Every inflate and bind overload resolves to the
 * smi_inbound_message_text layout, and the shorter overloads fill in the default binding
 * component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundMessageTextBinding extends ViewDataBinding {
  /**
   * Receives the message text, the highlight and the typing-indicator state.
   */
  @NonNull
  public final TextView textInboundMessageBody;

  /**
   * Root of the layout; the body sits inside it.
   */
  @NonNull
  public final FrameLayout textInboundMessageContainer;

  protected UIConversationEntry.InboundMessage mInboundMessage;

  protected Boolean mIsSelected;

  protected Boolean mIsTypingIndicator;

  /**
   * Text handed to the text-content adapter alongside the message.
   */
  protected String mTextOverride;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected SmiInboundMessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textInboundMessageBody, FrameLayout textInboundMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInboundMessageBody = textInboundMessageBody;
    this.textInboundMessageContainer = textInboundMessageContainer;
  }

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

  /**
   * Like the other setters, the implementation only marks the value dirty; the view changes at the
   * next executeBindings.
   */
  public abstract void setTextOverride(@Nullable String textOverride);

  @Nullable
  public String getTextOverride() {
    return mTextOverride;
  }

  @NonNull
  public static SmiInboundMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true.
    return ViewDataBinding.<SmiInboundMessageTextBinding>inflateInternal(inflater, R.layout.smi_inbound_message_text, root, attachToRoot, component);
  }

  @NonNull
  public static SmiInboundMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<SmiInboundMessageTextBinding>inflateInternal(inflater, R.layout.smi_inbound_message_text, null, false, component);
  }

  public static SmiInboundMessageTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundMessageTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding under the smi_inbound_message_text layout id and casts it.
    return (SmiInboundMessageTextBinding)bind(component, view, R.layout.smi_inbound_message_text);
  }
}
