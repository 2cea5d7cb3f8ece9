/*
 * Binding for the smi_prechat_header layout: it holds the title TextView and a header string whose
 * setter is left to a subclass. Every static inflate and bind helper resolves to inflateInternal
 * or bind with this one layout resource, and the shorter overloads supply the default binding
 * component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;

public abstract class SmiPrechatHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView preChatTitleText;

  /**
   * Read by getHeaderText and by the rebind step that writes it into the title view; null is
   * allowed.
   */
  protected String mHeaderText;

  protected SmiPrechatHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView preChatTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preChatTitleText = preChatTitleText;
  }

  /**
   * Implementations store the text and schedule a rebind instead of writing to the view at once.
   */
  public abstract void setHeaderText(@Nullable String headerText);

  @Nullable
  public String getHeaderText() {
    return mHeaderText;
  }

  @NonNull
  public static SmiPrechatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPrechatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiPrechatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is created without parent layout params and is left
    // unattached.
    return ViewDataBinding.<SmiPrechatHeaderBinding>inflateInternal(inflater, R.layout.smi_prechat_header, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SmiPrechatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiPrechatHeaderBinding>inflateInternal(inflater, R.layout.smi_prechat_header, root, attachToRoot, component);
  }

  public static SmiPrechatHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the header layout; the cast narrows the base return type.
    return (SmiPrechatHeaderBinding)bind(component, view, R.layout.smi_prechat_header);
  }
}
