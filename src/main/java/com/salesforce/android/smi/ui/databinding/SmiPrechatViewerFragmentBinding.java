/*
 * Declares the views and the pre-chat view model slot of the pre-chat viewer layout, along with
 * the static entry points that inflate or bind it. The subclass constructor passes the views in,
 * and they are held in final fields. The view model is only read here and is written by the
 * subclass's setViewModel. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which call into
 * ViewDataBinding with the smi_prechat_viewer_fragment layout id.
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

public abstract class SmiPrechatViewerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View defaultToolbar;

  @NonNull
  public final Button preChatButton;

  @NonNull
  public final RecyclerView preChatViewerEntries;

  /**
   * Holds the last view model given to setViewModel; null until one is set.
   */
  protected PreChatViewModel mViewModel;

  /**
   * Receives the views already looked up from the inflated layout, in the order toolbar, button,
   * list.
   */
  protected SmiPrechatViewerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View defaultToolbar, Button preChatButton, RecyclerView preChatViewerEntries) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultToolbar = defaultToolbar;
    this.preChatButton = preChatButton;
    this.preChatViewerEntries = preChatViewerEntries;
  }

  public abstract void setViewModel(@Nullable PreChatViewModel viewModel);

  @Nullable
  public PreChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiPrechatViewerFragmentBinding>inflateInternal(inflater, R.layout.smi_prechat_viewer_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiPrechatViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SmiPrechatViewerFragmentBinding>inflateInternal(inflater, R.layout.smi_prechat_viewer_fragment, null, false, component);
  }

  public static SmiPrechatViewerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiPrechatViewerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view already inflated from this layout and casts the result to
    // this type.
    return (SmiPrechatViewerFragmentBinding)bind(component, view, R.layout.smi_prechat_viewer_fragment);
  }
}
