/*
 * Declares the view handles and the view-model slot for the conversation options screen, plus the
 * static entry points that inflate or bind R.layout.smi_conversation_options_fragment. A concrete
 * subclass implements setViewModel. The overloads without a component fill in the default binding
 * component and delegate to the ones that take it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel;

public abstract class SmiConversationOptionsFragmentBinding extends ViewDataBinding {
  /**
   * Kept as a plain View, so any view type may stand in the toolbar slot.
   */
  @NonNull
  public final View defaultToolbar;

  @NonNull
  public final RecyclerView optionsClientMenuList;

  @NonNull
  public final AppCompatButton optionsSearchButton;

  /**
   * Held view model; set through the concrete setViewModel and returned by getViewModel.
   */
  protected ConversationOptionsViewModel mViewModel;

  protected SmiConversationOptionsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View defaultToolbar, RecyclerView optionsClientMenuList,
      AppCompatButton optionsSearchButton) {
    // _localFieldCount sizes the observer table; the concrete class passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultToolbar = defaultToolbar;
    this.optionsClientMenuList = optionsClientMenuList;
    this.optionsSearchButton = optionsSearchButton;
  }

  public abstract void setViewModel(@Nullable ConversationOptionsViewModel viewModel);

  @Nullable
  public ConversationOptionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the options layout and returns the binding attached to its root.
    return ViewDataBinding.<SmiConversationOptionsFragmentBinding>inflateInternal(inflater, R.layout.smi_conversation_options_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SmiConversationOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<SmiConversationOptionsFragmentBinding>inflateInternal(inflater, R.layout.smi_conversation_options_fragment, null, false, component);
  }

  public static SmiConversationOptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiConversationOptionsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated options view; the layout id selects this binding type, so the cast
    // holds.
    return (SmiConversationOptionsFragmentBinding)bind(component, view, R.layout.smi_conversation_options_fragment);
  }
}
