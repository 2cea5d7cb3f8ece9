/*
 * Declares the view handles and the view-model slot for the notification badge layout, plus the
 * static entry points that inflate or bind it. A concrete subclass supplies setViewModel. The
 * inflate and bind overloads without a component pass the default binding component to the
 * overloads that take one, and those load R.layout.smi_conversation_notification_badge.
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
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;

public abstract class SmiConversationNotificationBadgeBinding extends ViewDataBinding {
  @NonNull
  public final TextView notificationButton;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ConstraintLayout smiConversationNotificationBadge;

  /**
   * Held view model; the concrete setViewModel writes it and getViewModel returns it.
   */
  protected ConversationViewModel mViewModel;

  protected SmiConversationNotificationBadgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notificationButton, ImageView notificationIcon,
      ConstraintLayout smiConversationNotificationBadge) {
    // _localFieldCount sizes the observer table for the fields that the concrete class watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationButton = notificationButton;
    this.notificationIcon = notificationIcon;
    this.smiConversationNotificationBadge = smiConversationNotificationBadge;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiConversationNotificationBadgeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to its root view.
    return ViewDataBinding.<SmiConversationNotificationBadgeBinding>inflateInternal(inflater, R.layout.smi_conversation_notification_badge, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiConversationNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new view gets no layout params from a container and is not attached.
    return ViewDataBinding.<SmiConversationNotificationBadgeBinding>inflateInternal(inflater, R.layout.smi_conversation_notification_badge, null, false, component);
  }

  public static SmiConversationNotificationBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiConversationNotificationBadgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds because the layout id selects this
    // binding type.
    return (SmiConversationNotificationBadgeBinding)bind(component, view, R.layout.smi_conversation_notification_badge);
  }
}
