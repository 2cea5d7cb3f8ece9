/*
 * Holds the divider and text views of the system message layout plus the UIConversationEntry bound
 * to them, and offers static factories that inflate or bind R.layout.smi_system_message. The item
 * setter is left to subclasses, while getItem returns the last stored value, which is null until
 * set.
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
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

public abstract class SmiSystemMessageBinding extends ViewDataBinding {
  @NonNull
  public final View dividerRule;

  @NonNull
  public final TextView systemMessageTextView;

  /**
   * The subclass setter writes this before requesting a rebind, so the next pass reads the latest
   * item.
   */
  protected UIConversationEntry mItem;

  /**
   * The divider is typed as a plain View, so its exact widget class in the layout does not matter
   * here.
   */
  protected SmiSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerRule, TextView systemMessageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerRule = dividerRule;
    this.systemMessageTextView = systemMessageTextView;
  }

  public abstract void setItem(@Nullable UIConversationEntry item);

  @Nullable
  public UIConversationEntry getItem() {
    return mItem;
  }

  @NonNull
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the globally set default component to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container.
    return ViewDataBinding.<SmiSystemMessageBinding>inflateInternal(inflater, R.layout.smi_system_message, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SmiSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiSystemMessageBinding>inflateInternal(inflater, R.layout.smi_system_message, root, attachToRoot, component);
  }

  public static SmiSystemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiSystemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated smi_system_message layout.
    return (SmiSystemMessageBinding)bind(component, view, R.layout.smi_system_message);
  }
}
