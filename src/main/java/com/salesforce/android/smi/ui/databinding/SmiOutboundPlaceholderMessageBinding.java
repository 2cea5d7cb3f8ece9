/*
 * Gives typed access to the smi_outbound_placeholder_message layout's container, message text and
 * text frame, and holds one bound value, a flag for whether the footer is shown. The inflate
 * overloads build the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view already inflated from it. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). No message or view model is bound by this class.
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

public abstract class SmiOutboundPlaceholderMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout outboundStaticContentTextContainer;

  @NonNull
  public final TextView textOutboundMessageBody;

  @NonNull
  public final FrameLayout textOutboundMessageContainer;

  /**
   * Boxed, so it can be null, and it is null until setIsFooterVisible is called.
   */
  protected Boolean mIsFooterVisible;

  /**
   * The three views come already found in the inflated hierarchy; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected SmiOutboundPlaceholderMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout outboundStaticContentTextContainer,
      TextView textOutboundMessageBody, FrameLayout textOutboundMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outboundStaticContentTextContainer = outboundStaticContentTextContainer;
    this.textOutboundMessageBody = textOutboundMessageBody;
    this.textOutboundMessageContainer = textOutboundMessageContainer;
  }

  /**
   * Null is accepted; an implementation stores it in mIsFooterVisible and schedules a refresh.
   */
  public abstract void setIsFooterVisible(@Nullable Boolean isFooterVisible);

  @Nullable
  public Boolean getIsFooterVisible() {
    return mIsFooterVisible;
  }

  @NonNull
  public static SmiOutboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root.
    return ViewDataBinding.<SmiOutboundPlaceholderMessageBinding>inflateInternal(inflater, R.layout.smi_outbound_placeholder_message, root, attachToRoot, component);
  }

  @NonNull
  public static SmiOutboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiOutboundPlaceholderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached view.
    return ViewDataBinding.<SmiOutboundPlaceholderMessageBinding>inflateInternal(inflater, R.layout.smi_outbound_placeholder_message, null, false, component);
  }

  public static SmiOutboundPlaceholderMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOutboundPlaceholderMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to create; the cast holds only for a view inflated from
    // this layout.
    return (SmiOutboundPlaceholderMessageBinding)bind(component, view, R.layout.smi_outbound_placeholder_message);
  }
}
