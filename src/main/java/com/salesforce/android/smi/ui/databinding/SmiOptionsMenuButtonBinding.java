/*
 * Declares the binding for the options menu button layout, which carries three nullable variables:
 * an OptionItem, a title string and a ConversationOptionsViewModel. It exposes no view fields.
 * Every static inflate and bind entry point calls ViewDataBinding with
 * R.layout.smi_options_menu_button. The concrete subclass implements the setters, and the getters
 * return what those setters last stored.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel;

public abstract class SmiOptionsMenuButtonBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setters and null until then; the implementation reads this and
   * mViewModel when the button is clicked.
   */
  protected OptionItem mOptionItem;

  protected String mTitle;

  protected ConversationOptionsViewModel mViewModel;

  protected SmiOptionsMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOptionItem(@Nullable OptionItem optionItem);

  @Nullable
  public OptionItem getOptionItem() {
    return mOptionItem;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setViewModel(@Nullable ConversationOptionsViewModel viewModel);

  @Nullable
  public ConversationOptionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the button is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiOptionsMenuButtonBinding>inflateInternal(inflater, R.layout.smi_options_menu_button, root, attachToRoot, component);
  }

  @NonNull
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the button is attached nowhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiOptionsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiOptionsMenuButtonBinding>inflateInternal(inflater, R.layout.smi_options_menu_button, null, false, component);
  }

  /**
   * For an already inflated view; the cast in the two-argument form assumes it came from
   * smi_options_menu_button.
   */
  public static SmiOptionsMenuButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiOptionsMenuButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiOptionsMenuButtonBinding)bind(component, view, R.layout.smi_options_menu_button);
  }
}
