/*
 * Binds the search layout and exposes thirteen required views, among them several lists, layouts,
 * labels and custom widgets. inflate inflates the layout and forwards it to bind. bind looks up
 * each id in a fixed order and constructs the binding only if all are found. The first missing id
 * is turned into a resource name and thrown as NullPointerException, so a layout that drops or
 * renames an id fails at bind time rather than at first use.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SupportSearchPanelLayout;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts to this type, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAllFilters;

  @NonNull
  public final BannerView searchBannerView;

  @NonNull
  public final OrmTextInputLayout searchInputTextView;

  @NonNull
  public final ListErrorView searchOfflineView;

  /**
   * Field names are camel-case forms of their ids; for example, search_recently_added_label_layout
   * becomes searchRecentlyAddedLabelLayout. An id renamed in the layout but not in bind makes that
   * lookup fail.
   */
  @NonNull
  public final LinearLayout searchRecentlyAddedLabelLayout;

  @NonNull
  public final TextView searchRecentlyLabelTextView;

  @NonNull
  public final FrameLayout searchResultFrameLayout;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  @NonNull
  public final LinearLayout searchSuggestionResultLayout;

  @NonNull
  public final RecyclerView searchSuggestionResultRecyclerView;

  @NonNull
  public final TextView searchSuggestionResultTextView;

  @NonNull
  public final SupportSearchPanelLayout searchSupportLayout;

  @NonNull
  public final SwipeRefreshLayout searchSwipeRefresh;

  /**
   * Parameter order must match the single call in bind. Several parameters share a type (three
   * RecyclerViews, three LinearLayouts counting the root, two TextViews), so a swap would still
   * compile.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAllFilters, @NonNull BannerView searchBannerView,
      @NonNull OrmTextInputLayout searchInputTextView, @NonNull ListErrorView searchOfflineView,
      @NonNull LinearLayout searchRecentlyAddedLabelLayout,
      @NonNull TextView searchRecentlyLabelTextView, @NonNull FrameLayout searchResultFrameLayout,
      @NonNull RecyclerView searchResultRecyclerView,
      @NonNull LinearLayout searchSuggestionResultLayout,
      @NonNull RecyclerView searchSuggestionResultRecyclerView,
      @NonNull TextView searchSuggestionResultTextView,
      @NonNull SupportSearchPanelLayout searchSupportLayout,
      @NonNull SwipeRefreshLayout searchSwipeRefresh) {
    this.rootView = rootView;
    this.rvAllFilters = rvAllFilters;
    this.searchBannerView = searchBannerView;
    this.searchInputTextView = searchInputTextView;
    this.searchOfflineView = searchOfflineView;
    this.searchRecentlyAddedLabelLayout = searchRecentlyAddedLabelLayout;
    this.searchRecentlyLabelTextView = searchRecentlyLabelTextView;
    this.searchResultFrameLayout = searchResultFrameLayout;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchSuggestionResultLayout = searchSuggestionResultLayout;
    this.searchSuggestionResultRecyclerView = searchSuggestionResultRecyclerView;
    this.searchSuggestionResultTextView = searchSuggestionResultTextView;
    this.searchSupportLayout = searchSupportLayout;
    this.searchSwipeRefresh = searchSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the method returns a binding on the layout root itself
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path below with a single break,
    // instead of thirteen nested ifs.
    missingId: {
      id = R.id.rv_all_filters;
      RecyclerView rvAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvAllFilters == null) {
        break missingId;
      }

      id = R.id.search_banner_view;
      BannerView searchBannerView = ViewBindings.findChildViewById(rootView, id);
      if (searchBannerView == null) {
        break missingId;
      }

      id = R.id.search_input_text_view;
      // findChildViewById's generic result is cast to this concrete type on assignment, so a view
      // of another class under this id throws ClassCastException.
      OrmTextInputLayout searchInputTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchInputTextView == null) {
        break missingId;
      }

      id = R.id.search_offline_view;
      ListErrorView searchOfflineView = ViewBindings.findChildViewById(rootView, id);
      if (searchOfflineView == null) {
        break missingId;
      }

      id = R.id.search_recently_added_label_layout;
      LinearLayout searchRecentlyAddedLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentlyAddedLabelLayout == null) {
        break missingId;
      }

      id = R.id.search_recently_label_text_view;
      TextView searchRecentlyLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecentlyLabelTextView == null) {
        break missingId;
      }

      id = R.id.search_result_frame_layout;
      FrameLayout searchResultFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultFrameLayout == null) {
        break missingId;
      }

      id = R.id.search_result_recycler_view;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_suggestion_result_layout;
      LinearLayout searchSuggestionResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionResultLayout == null) {
        break missingId;
      }

      id = R.id.search_suggestion_result_recycler_view;
      RecyclerView searchSuggestionResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_suggestion_result_text_view;
      TextView searchSuggestionResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionResultTextView == null) {
        break missingId;
      }

      id = R.id.search_support_layout;
      SupportSearchPanelLayout searchSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSupportLayout == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all thirteen ids resolved.
      id = R.id.search_swipe_refresh;
      SwipeRefreshLayout searchSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, rvAllFilters, searchBannerView,
          searchInputTextView, searchOfflineView, searchRecentlyAddedLabelLayout,
          searchRecentlyLabelTextView, searchResultFrameLayout, searchResultRecyclerView,
          searchSuggestionResultLayout, searchSuggestionResultRecyclerView,
          searchSuggestionResultTextView, searchSupportLayout, searchSwipeRefresh);
    }
    // Example: if every view up to the result frame layout is found but
    // search_result_recycler_view is absent, id holds R.id.search_result_recycler_view, and the
    // message ends with id/search_result_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
