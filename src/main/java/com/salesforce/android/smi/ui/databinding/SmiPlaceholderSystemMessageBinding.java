/*
 * Holds typed references to the three views of the smi_placeholder_system_message layout: two
 * divider views and a header text view. It declares no bindable variables or setters, so the class
 * offers only view access and the usual ways to create it. These are inflate overloads that end in
 * ViewDataBinding.inflateInternal with this layout, and bind for a view that already exists.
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

public abstract class SmiPlaceholderSystemMessageBinding extends ViewDataBinding {
  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final TextView placeholderSystemHeader;

  /**
   * dividerEnd comes before dividerStart in the parameter list, so a subclass passing the slots
   * must follow that order.
   */
  protected SmiPlaceholderSystemMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerEnd, View dividerStart, TextView placeholderSystemHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerEnd = dividerEnd;
    this.dividerStart = dividerStart;
    this.placeholderSystemHeader = placeholderSystemHeader;
  }

  @NonNull
  public static SmiPlaceholderSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This chains to the two-argument overload, which uses no parent, no attaching and the default
    // binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPlaceholderSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and the attach flag pass through unchanged, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiPlaceholderSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates smi_placeholder_system_message under the given root and returns the binding
    // produced for it.
    return ViewDataBinding.<SmiPlaceholderSystemMessageBinding>inflateInternal(inflater, R.layout.smi_placeholder_system_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiPlaceholderSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SmiPlaceholderSystemMessageBinding>inflateInternal(inflater, R.layout.smi_placeholder_system_message, null, false, component);
  }

  public static SmiPlaceholderSystemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPlaceholderSystemMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This looks up the binding for a view already inflated from this layout and casts the
    // superclass result.
    return (SmiPlaceholderSystemMessageBinding)bind(component, view, R.layout.smi_placeholder_system_message);
  }
}
