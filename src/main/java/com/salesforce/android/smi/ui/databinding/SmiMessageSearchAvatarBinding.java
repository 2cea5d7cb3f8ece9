/*
 * Abstract binding for the message search avatar layout. It exposes the four located views as
 * final fields and holds the bound message search entry. Its static factories inflate or bind that
 * layout and return the concrete binding, using the default binding component unless one is
 * passed.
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

public abstract class SmiMessageSearchAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView botAvatar;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ConstraintLayout initialsAvatar;

  @NonNull
  public final TextView initialsText;

  /**
   * Set only through setMessageSearch in the concrete binding; it may be null, and the getter
   * returns it as stored.
   */
  protected UIConversationEntry.MessageSearch mMessageSearch;

  protected SmiMessageSearchAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView botAvatar, ConstraintLayout iconContainer, ConstraintLayout initialsAvatar,
      TextView initialsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botAvatar = botAvatar;
    this.iconContainer = iconContainer;
    this.initialsAvatar = initialsAvatar;
    this.initialsText = initialsText;
  }

  /**
   * The concrete binding stores the entry, marks dirty bit 0x1 and requests a rebind; null is
   * accepted.
   */
  public abstract void setMessageSearch(@Nullable UIConversationEntry.MessageSearch messageSearch);

  @Nullable
  public UIConversationEntry.MessageSearch getMessageSearch() {
    return mMessageSearch;
  }

  /**
   * Delegates to the deprecated overload with the default component, so callers need not supply
   * one.
   */
  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root is not added to any
    // container.
    return (SmiMessageSearchAvatarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.smi_message_search_avatar, null, false, component);
  }

  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiMessageSearchAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (SmiMessageSearchAvatarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.smi_message_search_avatar, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from the avatar layout instead of inflating a new one.
   */
  public static SmiMessageSearchAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiMessageSearchAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the avatar layout, whose binding is this type.
    return (SmiMessageSearchAvatarBinding)ViewDataBinding.bind(component, view, R.layout.smi_message_search_avatar);
  }
}
