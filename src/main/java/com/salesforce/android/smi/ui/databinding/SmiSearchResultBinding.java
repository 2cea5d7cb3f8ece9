/*
 * Declares typed view references and three nullable Boolean state values for the search result
 * layout, plus static factories that inflate or bind it. Subclasses implement the setters and
 * update the views; the getters here only return the last value stored in the protected fields.
 * Factories without a component argument pass the default binding component from DataBindingUtil
 * and delegate to the deprecated overloads, which do the actual inflation or binding against
 * R.layout.smi_search_result.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.smi.ui.R;

public abstract class SmiSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messageSearchResultEntries;

  @NonNull
  public final ConstraintLayout messageSearchResultEntriesContainer;

  @NonNull
  public final RecyclerView recentSearchEntries;

  @NonNull
  public final TextView recentSearchEntriesTitle;

  @NonNull
  public final TextView searchResultText;

  @NonNull
  public final LinearLayout searchResultTextContainer;

  @NonNull
  public final TextView searchResultTextTitle;

  @NonNull
  public final ImageView searchStatusImage;

  /**
   * Null is a legal value for all three state fields, and each stays null until its setter is
   * called.
   */
  protected Boolean mHasSearchResult;

  protected Boolean mIsSearching;

  protected Boolean mHasRecentSearch;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * are stored as final fields in the order given.
   */
  protected SmiSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messageSearchResultEntries,
      ConstraintLayout messageSearchResultEntriesContainer, RecyclerView recentSearchEntries,
      TextView recentSearchEntriesTitle, TextView searchResultText,
      LinearLayout searchResultTextContainer, TextView searchResultTextTitle,
      ImageView searchStatusImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageSearchResultEntries = messageSearchResultEntries;
    this.messageSearchResultEntriesContainer = messageSearchResultEntriesContainer;
    this.recentSearchEntries = recentSearchEntries;
    this.recentSearchEntriesTitle = recentSearchEntriesTitle;
    this.searchResultText = searchResultText;
    this.searchResultTextContainer = searchResultTextContainer;
    this.searchResultTextTitle = searchResultTextTitle;
    this.searchStatusImage = searchStatusImage;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so views change when
   * bindings next execute rather than inside this call.
   */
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

  public abstract void setHasRecentSearch(@Nullable Boolean hasRecentSearch);

  @Nullable
  public Boolean getHasRecentSearch() {
    return mHasRecentSearch;
  }

  @NonNull
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set globally through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root is not attached and gets no layout params from a parent, so
    // the caller must add it to a container.
    return ViewDataBinding.<SmiSearchResultBinding>inflateInternal(inflater, R.layout.smi_search_result, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SmiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmiSearchResultBinding>inflateInternal(inflater, R.layout.smi_search_result, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of an inflated smi_search_result layout.
   */
  public static SmiSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmiSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmiSearchResultBinding)bind(component, view, R.layout.smi_search_result);
  }
}
