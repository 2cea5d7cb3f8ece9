/*
 * Declares the view fields and the web-view item variable for the smi_web_view layout, with static
 * factories that inflate or bind that layout. Each inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.smi_web_view, and the non-deprecated ones
 * supply the default binding component. The concrete subclass implements setWebViewItem and reads
 * mWebViewItem when it rebinds.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevronArrow;

  @NonNull
  public final LinearLayout smiWebView;

  @NonNull
  public final TextView urlPreviewTitle;

  @NonNull
  public final TextView urlPreviewUrl;

  /**
   * Written by the subclass setter and read during its rebind; the getter returns it as stored.
   */
  protected UIConversationEntry.InboundWebView mWebViewItem;

  /**
   * The subclass passes the views it mapped from the layout; _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected SmiWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevronArrow, LinearLayout smiWebView, TextView urlPreviewTitle,
      TextView urlPreviewUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevronArrow = chevronArrow;
    this.smiWebView = smiWebView;
    this.urlPreviewTitle = urlPreviewTitle;
    this.urlPreviewUrl = urlPreviewUrl;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind, so the views update later,
   * not inside this call.
   */
  public abstract void setWebViewItem(@Nullable UIConversationEntry.InboundWebView webViewItem);

  @Nullable
  public UIConversationEntry.InboundWebView getWebViewItem() {
    return mWebViewItem;
  }

  @NonNull
  public static SmiWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil; the deprecated overload below
    // does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.smi_web_view and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<SmiWebViewBinding>inflateInternal(inflater, R.layout.smi_web_view, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SmiWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<SmiWebViewBinding>inflateInternal(inflater, R.layout.smi_web_view, null, false, bindingComponent);
  }

  public static SmiWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiWebViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already-inflated view and casts the result to this layout's binding type.
    return (SmiWebViewBinding)bind(bindingComponent, view, R.layout.smi_web_view);
  }
}
