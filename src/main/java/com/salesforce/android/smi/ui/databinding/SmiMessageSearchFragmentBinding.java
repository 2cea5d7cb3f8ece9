/*
 * Binds the message search screen layout to typed view references and four nullable variables: a
 * recent-search flag, a search-result flag, a searching flag and a MessageSearchViewModel. Every
 * static inflate and bind entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.smi_message_search_fragment. The concrete subclass chosen at
 * that point implements the abstract setters. The getters return whatever those setters last
 * stored. The five view fields are final and fixed at construction, so they stay valid for the
 * binding's lifetime.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel;

public abstract class SmiMessageSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View defaultToolbar;

  @NonNull
  public final FrameLayout messageSearchResultContainer;

  @NonNull
  public final ConstraintLayout messageSearchResultFragmentContainer;

  @NonNull
  public final SearchView searchBar;

  /**
   * Holds the binding of an included layout rather than a View, so search state reaches that
   * layout through its own setters, not through view properties.
   */
  @NonNull
  public final SmiSearchResultBinding searchResultContainer;

  /**
   * Boxed Boolean so null is a legal value. Like the other variable fields, it stays null until
   * the subclass setter runs, and getHasRecentSearch returns exactly that.
   */
  protected Boolean mHasRecentSearch;

  protected Boolean mHasSearchResult;

  protected Boolean mIsSearching;

  protected MessageSearchViewModel mViewModel;

  /**
   * The subclass passes the views it located in the inflated hierarchy, plus the count of
   * observable fields it tracks; the search implementation passes 1 for the included binding.
   */
  protected SmiMessageSearchFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View defaultToolbar, FrameLayout messageSearchResultContainer,
      ConstraintLayout messageSearchResultFragmentContainer, SearchView searchBar,
      SmiSearchResultBinding searchResultContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultToolbar = defaultToolbar;
    this.messageSearchResultContainer = messageSearchResultContainer;
    this.messageSearchResultFragmentContainer = messageSearchResultFragmentContainer;
    this.searchBar = searchBar;
    this.searchResultContainer = searchResultContainer;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules a rebind rather than
   * updating views at once.
   */
  public abstract void setHasRecentSearch(@Nullable Boolean hasRecentSearch);

  @Nullable
  public Boolean getHasRecentSearch() {
    return mHasRecentSearch;
  }

  public abstract void setHasSearchResult(@Nullable Boolean hasSearchResult);

  @Nullable
  public Boolean getHasSearchResult() {
    return mHasSearchResult;
  }

  public abstract void setIsSearching(@Nullable Boolean isSearching);

  @Nullable
  public Boolean getIsSearching() {
    return mIsSearching;
  }

  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SmiMessageSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; when attachToRoot is true the inflated
    // hierarchy is added to root, otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiMessageSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiMessageSearchFragmentBinding>inflateInternal(inflater, R.layout.smi_message_search_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SmiMessageSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiMessageSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmiMessageSearchFragmentBinding>inflateInternal(inflater, R.layout.smi_message_search_fragment, null, false, component);
  }

  /**
   * For a view that is already inflated; the cast in the two-argument form assumes the view came
   * from smi_message_search_fragment.
   */
  public static SmiMessageSearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiMessageSearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiMessageSearchFragmentBinding)bind(component, view, R.layout.smi_message_search_fragment);
  }
}
