/*
 * Declares the view fields and two layout variables for the smi_inbound_url_preview layout: an
 * inbound URL preview entry and a conversation view model. The variable setters are left abstract
 * for the implementing subclass. Static inflate and bind methods create or attach an instance
 * through the data binding library, and the shorter overloads supply the default binding component
 * from DataBindingUtil.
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

public abstract class SmiInboundUrlPreviewBinding extends ViewDataBinding {
  /**
   * Included layouts are exposed as child bindings rather than plain views, so callers can reach
   * both their variables and their root views.
   */
  @NonNull
  public final SmiInboundAvatarBinding imageMessageProfile;

  @NonNull
  public final SmiRichLinkBinding richLinkContainer;

  @NonNull
  public final ConstraintLayout urlPreviewContainer;

  @NonNull
  public final SmiInboundFooterBinding urlPreviewFooter;

  @NonNull
  public final FrameLayout urlPreviewMessageContainer;

  /**
   * Stored by the subclass setter and returned by the getter; stays null until a value is set.
   */
  protected UIConversationEntry.InboundUrlPreview mInboundUrlPreview;

  protected ConversationViewModel mViewModel;

  /**
   * Receives the views already resolved from the inflated tree; _localFieldCount is the number of
   * child objects this binding observes.
   */
  protected SmiInboundUrlPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmiInboundAvatarBinding imageMessageProfile, SmiRichLinkBinding richLinkContainer,
      ConstraintLayout urlPreviewContainer, SmiInboundFooterBinding urlPreviewFooter,
      FrameLayout urlPreviewMessageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageProfile = imageMessageProfile;
    this.richLinkContainer = richLinkContainer;
    this.urlPreviewContainer = urlPreviewContainer;
    this.urlPreviewFooter = urlPreviewFooter;
    this.urlPreviewMessageContainer = urlPreviewMessageContainer;
  }

  public abstract void setInboundUrlPreview(@Nullable UIConversationEntry.InboundUrlPreview inboundUrlPreview);

  @Nullable
  public UIConversationEntry.InboundUrlPreview getInboundUrlPreview() {
    return mInboundUrlPreview;
  }

  public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

  @Nullable
  public ConversationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The view joins root only when attachToRoot is true; with a null root, LayoutInflater ignores
   * the layout params of the layout's top view.
   */
  @NonNull
  public static SmiInboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiInboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library uses this layout id and the component to create the concrete binding class, which
   * the generic type parameter then returns.
   */
  @Deprecated
  @NonNull
  public static SmiInboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SmiInboundUrlPreviewBinding>inflateInternal(inflater, R.layout.smi_inbound_url_preview, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SmiInboundUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SmiInboundUrlPreviewBinding>inflateInternal(inflater, R.layout.smi_inbound_url_preview, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to an already inflated view, so the cast depends on that view coming from
   * smi_inbound_url_preview.
   */
  public static SmiInboundUrlPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiInboundUrlPreviewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SmiInboundUrlPreviewBinding)bind(bindingComponent, view, R.layout.smi_inbound_url_preview);
  }
}
