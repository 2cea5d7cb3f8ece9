/*
 * Abstract binding for the smi_inbound_list_picker layout. The layout nests three child bindings
 * (avatar, footer and choices list) inside a ConstraintLayout container and a FrameLayout holder.
 * It carries two variables, an InboundMessage and a ConversationViewModel; a subclass implements
 * their setters, and the getters return the stored fields. The static inflate and bind factories
 * follow the same pattern as the footer binding, using R.layout.smi_inbound_list_picker.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiInboundListPickerBinding extends ViewDataBinding {
  /**
   * The child bindings are public, so callers can reach the included layouts' views and variables
   * directly.
   */
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  @NonNull
  public final SmiInboundFooterBinding smiFooter;

  /**
   * This container is the layout's root view, holding the avatar, footer and message holder.
   */
  @NonNull
  public final ConstraintLayout smiInboundListMessageContainer;

  @NonNull
  public final SmiInboundChoicesListBinding smiListPickerMessage;

  @NonNull
  public final FrameLayout smiListPickerMessageContainer;

  /**
   * The subclass setters write both variable fields, which stay null until set.
   */
  protected UIConversationEntry.InboundMessage mInboundMessage;

  protected ConversationViewModel mViewModel;

  /**
   * Receives the child bindings and views already mapped by the subclass and stores them;
   * _localFieldCount tells the superclass how many observed fields to track.
   */
  protected SmiInboundListPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmiInboundAvatarBinding imageMessageProfile, SmiInboundFooterBinding smiFooter,
      ConstraintLayout smiInboundListMessageContainer,
      SmiInboundChoicesListBinding smiListPickerMessage,
      FrameLayout smiListPickerMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.smiFooter = smiFooter;
    this.smiInboundListMessageContainer = smiInboundListMessageContainer;
    this.smiListPickerMessage = smiListPickerMessage;
    this.smiListPickerMessageContainer = smiListPickerMessageContainer;
  }

  /**
   * Null is accepted, and the subclass passes the value on to all three children.
   */
  public abstract void setInboundMessage(
      @Nullable UIConversationEntry.InboundMessage inboundMessage);

  @Nullable
  public UIConversationEntry.InboundMessage getInboundMessage() {
    return mInboundMessage;
  }

  /**
   * Null is accepted, and the subclass forwards the value only to the choices-list child.
   */
  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SmiInboundListPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is added
    // to it.
    return ViewDataBinding.<SmiInboundListPickerBinding>inflateInternal(inflater, R.layout.smi_inbound_list_picker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiInboundListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached, so the caller must add the returned view to a parent itself.
    return ViewDataBinding.<SmiInboundListPickerBinding>inflateInternal(inflater, R.layout.smi_inbound_list_picker, null, false, component);
  }

  @Deprecated
  public static SmiInboundListPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from smi_inbound_list_picker for the cast to hold.
    return (SmiInboundListPickerBinding)bind(component, view, R.layout.smi_inbound_list_picker);
  }
}
