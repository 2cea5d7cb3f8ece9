/*
 * Binding for the smi_prechat_fragment layout: it holds the layout's submit button and the
 * RecyclerView of entries, plus a PreChatViewModel slot that a concrete subclass fills through
 * setViewModel. Every static inflate and bind helper ends in ViewDataBinding.inflateInternal or
 * bind with the same layout resource, so callers get a wired instance without building one
 * themselves. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel;

public abstract class SmiPrechatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button preChatButton;

  @NonNull
  public final RecyclerView preChatEntries;

  /**
   * Read by getViewModel and written by the concrete setViewModel, which also schedules a rebind.
   */
  protected PreChatViewModel mViewModel;

  protected SmiPrechatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button preChatButton, RecyclerView preChatEntries) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preChatButton = preChatButton;
    this.preChatEntries = preChatEntries;
  }

  public abstract void setViewModel(@Nullable PreChatViewModel viewModel);

  @Nullable
  public PreChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiPrechatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component supplies any binding adapters registered there, and attachToRoot keeps
    // its usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPrechatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiPrechatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so no parent layout params are applied and the caller
    // must add the root view itself.
    return ViewDataBinding.<SmiPrechatFragmentBinding>inflateInternal(inflater, R.layout.smi_prechat_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SmiPrechatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiPrechatFragmentBinding>inflateInternal(inflater, R.layout.smi_prechat_fragment, root, attachToRoot, component);
  }

  public static SmiPrechatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast narrows the base return type.
    return (SmiPrechatFragmentBinding)bind(component, view, R.layout.smi_prechat_fragment);
  }
}
