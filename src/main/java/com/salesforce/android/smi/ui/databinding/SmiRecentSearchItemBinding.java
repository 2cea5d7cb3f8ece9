/*
 * Declares the views and the three variables of one recent search row. The views are a delete
 * image button and a text view, and the variables are an index, a message search view model and
 * the text. The subclass writes the fields through its setters, and the getters here return what
 * was last set. The static inflate and bind methods fill in DataBindingUtil's default component
 * when none is given and load or wrap the smi_recent_search_item layout.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel;

public abstract class SmiRecentSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton recentSearchActionDelete;

  @NonNull
  public final TextView textRecentSearchBody;

  /**
   * Row position handed to the view model when the delete button is tapped; 0 until setIndex is
   * called.
   */
  protected int mIndex;

  protected MessageSearchViewModel mViewModel;

  /**
   * Search text shown in textRecentSearchBody and sent to the view model when the text is tapped.
   */
  protected String mText;

  /**
   * Receives the views already looked up from the inflated layout, delete button first, then the
   * text view.
   */
  protected SmiRecentSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton recentSearchActionDelete, TextView textRecentSearchBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentSearchActionDelete = recentSearchActionDelete;
    this.textRecentSearchBody = textRecentSearchBody;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiRecentSearchItemBinding>inflateInternal(inflater, R.layout.smi_recent_search_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SmiRecentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SmiRecentSearchItemBinding>inflateInternal(inflater, R.layout.smi_recent_search_item, null, false, component);
  }

  public static SmiRecentSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiRecentSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from smi_recent_search_item; the result is cast to this type.
    return (SmiRecentSearchItemBinding)bind(component, view, R.layout.smi_recent_search_item);
  }
}
