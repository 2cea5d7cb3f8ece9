/*
 * Holds typed references to the views of the smi_outbound_url_preview layout and to the two
 * variables that layout binds, an outbound URL preview entry and the conversation view model. A
 * caller gets an instance from one of the inflate overloads, which all end in
 * ViewDataBinding.inflateInternal with that layout, or from bind on a view already inflated from
 * it. The setters are abstract, so a concrete subclass decides how a new value marks the bindings
 * dirty. The getters only return the protected fields that those setters write.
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

public abstract class SmiOutboundUrlPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout outboundImageContainer;

  @NonNull
  public final SmiRichLinkBinding outboundRichLinkContainer;

  @NonNull
  public final FrameLayout outboundUrlPreviewContainer;

  /**
   * This stays null until setOutboundUrlPreview assigns it, and getOutboundUrlPreview returns
   * whatever was last assigned, including null.
   */
  protected UIConversationEntry.OutboundUrlPreview mOutboundUrlPreview;

  protected ConversationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the superclass tracks; the three views
   * arrive already resolved from the inflated layout and are never reassigned.
   */
  protected SmiOutboundUrlPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout outboundImageContainer, SmiRichLinkBinding outboundRichLinkContainer,
      FrameLayout outboundUrlPreviewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outboundImageContainer = outboundImageContainer;
    this.outboundRichLinkContainer = outboundRichLinkContainer;
    this.outboundUrlPreviewContainer = outboundUrlPreviewContainer;
  }

  /**
   * SmiOutboundUrlPreviewBindingImpl stores the value and schedules a rebind here rather than
   * updating any view immediately.
   */
  public abstract void setOutboundUrlPreview(
      @Nullable UIConversationEntry.OutboundUrlPreview outboundUrlPreview);

  @Nullable
  public UIConversationEntry.OutboundUrlPreview getOutboundUrlPreview() {
    return mOutboundUrlPreview;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This chains through the two-argument overload, so the result has no parent and is not
   * attached, using the default binding component.
   */
  @NonNull
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The caller's root and attach flag pass through unchanged; only the default component is added.
   */
  @NonNull
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiOutboundUrlPreviewBinding>inflateInternal(inflater, R.layout.smi_outbound_url_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiOutboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SmiOutboundUrlPreviewBinding>inflateInternal(inflater, R.layout.smi_outbound_url_preview, null, false, component);
  }

  public static SmiOutboundUrlPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOutboundUrlPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds to a view that is already inflated, using this layout id, and casts what the
    // superclass lookup returns.
    return (SmiOutboundUrlPreviewBinding)bind(component, view, R.layout.smi_outbound_url_preview);
  }
}
