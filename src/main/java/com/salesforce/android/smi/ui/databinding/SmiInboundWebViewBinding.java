/*
 * Declares the views and two layout variables for the smi_inbound_web_view layout: an inbound
 * web-view entry and a conversation view model. The variable setters are abstract and left to the
 * implementing subclass. Static inflate and bind methods create or attach an instance through the
 * data binding library, and the overloads without a component use DataBindingUtil's default.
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

public abstract class SmiInboundWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout urlPreviewContainer;

  /**
   * The included web-view layout, held as its own child binding so callers can reach its
   * variables.
   */
  @NonNull
  public final SmiWebViewBinding webViewContainer;

  @NonNull
  public final FrameLayout webViewMessageContainer;

  /**
   * Stored by the subclass setter and read by the getter; stays null until a value is set.
   */
  protected UIConversationEntry.InboundWebView mInboundWebView;

  protected ConversationViewModel mViewModel;

  /**
   * Receives views already resolved from the inflated tree; _localFieldCount is the number of
   * child objects this binding observes.
   */
  protected SmiInboundWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout urlPreviewContainer, SmiWebViewBinding webViewContainer,
      FrameLayout webViewMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.urlPreviewContainer = urlPreviewContainer;
    this.webViewContainer = webViewContainer;
    this.webViewMessageContainer = webViewMessageContainer;
  }

  public abstract void setInboundWebView(@Nullable UIConversationEntry.InboundWebView inboundWebView);

  @Nullable
  public UIConversationEntry.InboundWebView getInboundWebView() {
    return mInboundWebView;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The view joins root only when attachToRoot is true; root may be null.
   */
  @NonNull
  public static SmiInboundWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component and the layout id go to the library, which creates the concrete binding class
   * returned through the type parameter.
   */
  @Deprecated
  @NonNull
  public static SmiInboundWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<SmiInboundWebViewBinding>inflateInternal(inflater, R.layout.smi_inbound_web_view, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SmiInboundWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SmiInboundWebViewBinding>inflateInternal(inflater, R.layout.smi_inbound_web_view, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to an existing view, so the cast depends on that view coming from
   * smi_inbound_web_view.
   */
  public static SmiInboundWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundWebViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (SmiInboundWebViewBinding)bind(bindingComponent, view, R.layout.smi_inbound_web_view);
  }
}
