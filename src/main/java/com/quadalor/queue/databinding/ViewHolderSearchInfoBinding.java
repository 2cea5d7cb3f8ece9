/*
 * Collects twelve typed references from the view_holder_search_info layout, rooted in a
 * LinearLayout. They include a banner, an input layout, an offline view, two recycler views with
 * their surrounding layouts and labels, a support panel, and a SwipeRefreshLayout. inflate builds
 * the layout and forwards its root to bind. bind resolves every child by id in declaration order
 * and calls the private constructor only when all twelve are found. A single missing view aborts
 * the whole binding with a NullPointerException that names it.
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

public final class ViewHolderSearchInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; the twelve public fields are all views found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView searchBannerView;

  @NonNull
  public final OrmTextInputLayout searchInputTextView;

  @NonNull
  public final ListErrorView searchOfflineView;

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
   * Private, so the only way to obtain an instance is through bind, which guarantees that no
   * argument is null.
   */
  private ViewHolderSearchInfoBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView searchBannerView, @NonNull OrmTextInputLayout searchInputTextView,
      @NonNull ListErrorView searchOfflineView,
      @NonNull LinearLayout searchRecentlyAddedLabelLayout,
      @NonNull TextView searchRecentlyLabelTextView, @NonNull FrameLayout searchResultFrameLayout,
      @NonNull RecyclerView searchResultRecyclerView,
      @NonNull LinearLayout searchSuggestionResultLayout,
      @NonNull RecyclerView searchSuggestionResultRecyclerView,
      @NonNull TextView searchSuggestionResultTextView,
      @NonNull SupportSearchPanelLayout searchSupportLayout,
      @NonNull SwipeRefreshLayout searchSwipeRefresh) {
    this.rootView = rootView;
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
  public static ViewHolderSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and never attaches, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root for bind; passing true would return the
    // parent and break the lookups below.
    View root = inflater.inflate(R.layout.view_holder_search_info, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSearchInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups follow the field order, from the banner through the swipe refresh layout, and stop
    // at the first failure. For example, if only search_result_recycler_view is missing, the first
    // six views are found, id ends at that recycler view, and the remaining five ids are never
    // searched.
    missingId: {
      id = R.id.search_banner_view;
      // Lookups search only below rootView; if rootView is not a ViewGroup, this first lookup
      // returns null and the error names search_banner_view.
      BannerView searchBannerView = ViewBindings.findChildViewById(rootView, id);
      if (searchBannerView == null) {
        break missingId;
      }

      id = R.id.search_input_text_view;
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

      // Two recycler views are bound separately, one for results and one for suggestions, and each
      // has its own id; swapping the ids in the layout would swap what these fields point to.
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

      id = R.id.search_swipe_refresh;
      SwipeRefreshLayout searchSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchSwipeRefresh == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here even though all twelve views were found.
      return new ViewHolderSearchInfoBinding((LinearLayout) rootView, searchBannerView,
          searchInputTextView, searchOfflineView, searchRecentlyAddedLabelLayout,
          searchRecentlyLabelTextView, searchResultFrameLayout, searchResultRecyclerView,
          searchSuggestionResultLayout, searchSuggestionResultRecyclerView,
          searchSuggestionResultTextView, searchSupportLayout, searchSwipeRefresh);
    }
    // id holds the last value assigned before the break, so the resource name in the message
    // identifies the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
