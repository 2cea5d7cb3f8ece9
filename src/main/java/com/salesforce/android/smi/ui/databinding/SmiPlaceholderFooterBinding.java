/*
 * Gives typed access to the three views of the smi_placeholder_footer layout: a container and two
 * text views, one for a date and one for a status. It declares no bindable variables, so any text
 * in these views has to be written through the public fields. Instances come from the inflate
 * overloads, which all reach ViewDataBinding.inflateInternal with this layout, or from bind on a
 * view already inflated from it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;

public abstract class SmiPlaceholderFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView conversationEntryDate;

  @NonNull
  public final ConstraintLayout conversationEntryFooterContainer;

  @NonNull
  public final TextView conversationEntryStatus;

  /**
   * The fields are assigned once here and are final, so they always refer to the views of the
   * layout this binding was created for.
   */
  protected SmiPlaceholderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView conversationEntryDate, ConstraintLayout conversationEntryFooterContainer,
      TextView conversationEntryStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationEntryDate = conversationEntryDate;
    this.conversationEntryFooterContainer = conversationEntryFooterContainer;
    this.conversationEntryStatus = conversationEntryStatus;
  }

  @NonNull
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; this chains through the two-argument overload
    // with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root and attach flag pass through unchanged; only the default component is
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates smi_placeholder_footer under the given root and returns the binding that
    // inflateInternal produces for it.
    return ViewDataBinding.<SmiPlaceholderFooterBinding>inflateInternal(inflater, R.layout.smi_placeholder_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiPlaceholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SmiPlaceholderFooterBinding>inflateInternal(inflater, R.layout.smi_placeholder_footer, null, false, component);
  }

  public static SmiPlaceholderFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPlaceholderFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds to a view that is already inflated and casts the superclass result for this
    // layout id.
    return (SmiPlaceholderFooterBinding)bind(component, view, R.layout.smi_placeholder_footer);
  }
}
