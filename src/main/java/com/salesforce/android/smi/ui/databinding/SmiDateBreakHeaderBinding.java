/*
 * Declares the views and two variables for the date-break header layout, a display-time flag and a
 * timestamp, plus the static inflate and bind entry points for R.layout.smi_date_break_header. A
 * concrete subclass implements the setters that store these values. The getters here only return
 * what was stored.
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

public abstract class SmiDateBreakHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final TextView placeholderSystemHeader;

  /**
   * Boxed, so it stays null until a value is set.
   */
  protected Boolean mDisplayTime;

  /**
   * Boxed timestamp; it is null until setTimestamp stores one.
   */
  protected Long mTimestamp;

  protected SmiDateBreakHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerEnd, View dividerStart, TextView placeholderSystemHeader) {
    // _localFieldCount sizes the observer table for any fields that the concrete class watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerEnd = dividerEnd;
    this.dividerStart = dividerStart;
    this.placeholderSystemHeader = placeholderSystemHeader;
  }

  public abstract void setDisplayTime(@Nullable Boolean displayTime);

  @Nullable
  public Boolean getDisplayTime() {
    // Returns null if setDisplayTime has not stored a value.
    return mDisplayTime;
  }

  public abstract void setTimestamp(@Nullable Long timestamp);

  @Nullable
  public Long getTimestamp() {
    return mTimestamp;
  }

  @NonNull
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the header layout and returns the binding attached to its root.
    return ViewDataBinding.<SmiDateBreakHeaderBinding>inflateInternal(inflater, R.layout.smi_date_break_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiDateBreakHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<SmiDateBreakHeaderBinding>inflateInternal(inflater, R.layout.smi_date_break_header, null, false, component);
  }

  public static SmiDateBreakHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiDateBreakHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated header view; the layout id selects this binding type, so the cast
    // holds.
    return (SmiDateBreakHeaderBinding)bind(component, view, R.layout.smi_date_break_header);
  }
}
