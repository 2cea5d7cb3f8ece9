/*
 * Binds the viewcontroller_search layout, whose root is a LinearLayout, and exposes twelve
 * required children. These are a BannerView, two LinearLayout rows, two ListErrorViews, two
 * RecyclerViews, an OrmTextInputLayout, a SupportSearchPanelLayout, a SwipeRefreshLayout and two
 * TextViews. The inflate overloads build the root and pass it to bind. bind looks up each child by
 * id in field order and either constructs the binding or throws, naming the first id it could not
 * find. Callers then use the final fields and getRoot, and nothing is looked up again after bind.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ViewcontrollerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerviewSearch;

  @NonNull
  public final LinearLayout linearlayoutSearchResultsLabel;

  @NonNull
  public final LinearLayout linearlayoutSeeSearchResults;

  /**
   * listerrorview and listerrorviewOffline share the ListErrorView type but come from the distinct
   * ids listerrorview and listerrorview_offline.
   */
  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final ListErrorView listerrorviewOffline;

  /**
   * recyclerviewSearch and recyclerviewSuggestions are two separate RecyclerViews, found under
   * recyclerview_search and recyclerview_suggestions.
   */
  @NonNull
  public final RecyclerView recyclerviewSearch;

  @NonNull
  public final RecyclerView recyclerviewSuggestions;

  /**
   * Typed as OrmTextInputLayout but found under the id searchview_search, so the layout must
   * declare that id with this class.
   */
  @NonNull
  public final OrmTextInputLayout searchviewSearch;

  @NonNull
  public final SupportSearchPanelLayout supportSearchview;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutSearch;

  @NonNull
  public final TextView textviewSearchResultsLabel;

  @NonNull
  public final TextView textviewSeeSearchResultsButton;

  /**
   * Private, so a binding exists only after bind has found all twelve children.
   */
  private ViewcontrollerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerviewSearch, @NonNull LinearLayout linearlayoutSearchResultsLabel,
      @NonNull LinearLayout linearlayoutSeeSearchResults, @NonNull ListErrorView listerrorview,
      @NonNull ListErrorView listerrorviewOffline, @NonNull RecyclerView recyclerviewSearch,
      @NonNull RecyclerView recyclerviewSuggestions, @NonNull OrmTextInputLayout searchviewSearch,
      @NonNull SupportSearchPanelLayout supportSearchview,
      @NonNull SwipeRefreshLayout swiperefreshlayoutSearch,
      @NonNull TextView textviewSearchResultsLabel,
      @NonNull TextView textviewSeeSearchResultsButton) {
    this.rootView = rootView;
    this.bannerviewSearch = bannerviewSearch;
    this.linearlayoutSearchResultsLabel = linearlayoutSearchResultsLabel;
    this.linearlayoutSeeSearchResults = linearlayoutSeeSearchResults;
    this.listerrorview = listerrorview;
    this.listerrorviewOffline = listerrorviewOffline;
    this.recyclerviewSearch = recyclerviewSearch;
    this.recyclerviewSuggestions = recyclerviewSuggestions;
    this.searchviewSearch = searchviewSearch;
    this.supportSearchview = supportSearchview;
    this.swiperefreshlayoutSearch = swiperefreshlayoutSearch;
    this.textviewSearchResultsLabel = textviewSearchResultsLabel;
    this.textviewSeeSearchResultsButton = textviewSeeSearchResultsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the result is the layout root; attaching, if asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.viewcontroller_search, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that failed. For
    // example, if only swiperefreshlayout_search is absent, the first nine lookups succeed and id
    // holds R.id.swiperefreshlayout_search when the method throws.
    missingId: {
      id = R.id.bannerview_search;
      // The generic result is assigned to the declared type, so a view with this id but a
      // different class throws ClassCastException here instead of yielding null.
      BannerView bannerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (bannerviewSearch == null) {
        break missingId;
      }

      id = R.id.linearlayout_search_results_label;
      LinearLayout linearlayoutSearchResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSearchResultsLabel == null) {
        break missingId;
      }

      id = R.id.linearlayout_see_search_results;
      LinearLayout linearlayoutSeeSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSeeSearchResults == null) {
        break missingId;
      }

      id = R.id.listerrorview;
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.listerrorview_offline;
      ListErrorView listerrorviewOffline = ViewBindings.findChildViewById(rootView, id);
      if (listerrorviewOffline == null) {
        break missingId;
      }

      id = R.id.recyclerview_search;
      RecyclerView recyclerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearch == null) {
        break missingId;
      }

      id = R.id.recyclerview_suggestions;
      RecyclerView recyclerviewSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSuggestions == null) {
        break missingId;
      }

      id = R.id.searchview_search;
      OrmTextInputLayout searchviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchviewSearch == null) {
        break missingId;
      }

      id = R.id.support_searchview;
      SupportSearchPanelLayout supportSearchview = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchview == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout_search;
      SwipeRefreshLayout swiperefreshlayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayoutSearch == null) {
        break missingId;
      }

      id = R.id.textview_search_results_label;
      TextView textviewSearchResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchResultsLabel == null) {
        break missingId;
      }

      id = R.id.textview_see_search_results_button;
      TextView textviewSeeSearchResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (textviewSeeSearchResultsButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, matching the layout root, or this cast throws
      // ClassCastException.
      return new ViewcontrollerSearchBinding((LinearLayout) rootView, bannerviewSearch,
          linearlayoutSearchResultsLabel, linearlayoutSeeSearchResults, listerrorview,
          listerrorviewOffline, recyclerviewSearch, recyclerviewSuggestions, searchviewSearch,
          supportSearchview, swiperefreshlayoutSearch, textviewSearchResultsLabel,
          textviewSeeSearchResultsButton);
    }
    // Converts the failing numeric id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout missing any of the twelve views fails at bind
    // time rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
