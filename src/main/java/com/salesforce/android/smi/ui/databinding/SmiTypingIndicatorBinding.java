/*
 * Exposes the views of the typing indicator layout, namely three nested inbound avatar bindings,
 * an avatarMore image, the message body text and the container, together with the TypingIndicator
 * entry bound to them. The setter is abstract and left to a subclass. The static factories inflate
 * or bind R.layout.smi_typing_indicator, and the overloads without a component pass the default
 * one from DataBindingUtil.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiTypingIndicatorBinding extends ViewDataBinding {
  /**
   * The avatar fields are bindings of included layouts rather than views, so their own views and
   * variables are reached through each nested binding.
   */
  @NonNull
  public final SmiInboundAvatarBinding avatar1;

  @NonNull
  public final SmiInboundAvatarBinding avatar2;

  @NonNull
  public final SmiInboundAvatarBinding avatar3;

  @NonNull
  public final ImageView avatarMore;

  @NonNull
  public final TextView textInboundMessageBody;

  @NonNull
  public final ConstraintLayout typingIndicatorContainer;

  /**
   * Null until setTypingIndicator runs; getTypingIndicator returns it as stored.
   */
  protected UIConversationEntry.TypingIndicator mTypingIndicator;

  /**
   * The views are stored as final fields in the order given, and _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected SmiTypingIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmiInboundAvatarBinding avatar1, SmiInboundAvatarBinding avatar2,
      SmiInboundAvatarBinding avatar3, ImageView avatarMore, TextView textInboundMessageBody,
      ConstraintLayout typingIndicatorContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatarMore = avatarMore;
    this.textInboundMessageBody = textInboundMessageBody;
    this.typingIndicatorContainer = typingIndicatorContainer;
  }

  public abstract void setTypingIndicator(@Nullable UIConversationEntry.TypingIndicator typingIndicator);

  @Nullable
  public UIConversationEntry.TypingIndicator getTypingIndicator() {
    return mTypingIndicator;
  }

  @NonNull
  public static SmiTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally set default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is not attached and takes no parent layout params.
    return ViewDataBinding.<SmiTypingIndicatorBinding>inflateInternal(inflater, R.layout.smi_typing_indicator, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SmiTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiTypingIndicatorBinding>inflateInternal(inflater, R.layout.smi_typing_indicator, root, attachToRoot, component);
  }

  public static SmiTypingIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiTypingIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated smi_typing_indicator layout.
    return (SmiTypingIndicatorBinding)bind(component, view, R.layout.smi_typing_indicator);
  }
}
