/*
 * Binds the recommendations layout and exposes six required children: an app bar layout, a
 * toolbar, two error views, a RecyclerView and a swipe-refresh layout. inflate inflates the layout
 * and hands the root to bind. bind checks each id in turn and stops at the first absence, so the
 * error message names exactly one view. Every field is final and assigned once in the private
 * constructor, so a binding's references never change after bind returns.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

import oreilly.queue.widget.ListErrorView;

public final class FragmentRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout layoutToolbar;

  /**
   * Shares its type with listerrorviewOffline; the two are told apart only by their ids,
   * listerrorview and listerrorview_offline, so mixing them up still compiles.
   */
  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final ListErrorView listerrorviewOffline;

  @NonNull
  public final MaterialToolbar recommendationsToolbar;

  @NonNull
  public final RecyclerView recyclerviewRecommendations;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutRecommendations;

  private FragmentRecommendationsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout layoutToolbar, @NonNull ListErrorView listerrorview,
      @NonNull ListErrorView listerrorviewOffline,
      @NonNull MaterialToolbar recommendationsToolbar,
      @NonNull RecyclerView recyclerviewRecommendations,
      @NonNull SwipeRefreshLayout swiperefreshlayoutRecommendations) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.listerrorview = listerrorview;
    this.listerrorviewOffline = listerrorviewOffline;
    this.recommendationsToolbar = recommendationsToolbar;
    this.recyclerviewRecommendations = recyclerviewRecommendations;
    this.swiperefreshlayoutRecommendations = swiperefreshlayoutRecommendations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendationsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below writes id before searching, so a break leaves the failing id in place for
    // the error message built after the block.
    missingId: {
      id = R.id.layoutToolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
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

      // The toolbar is searched for from rootView, not from inside layoutToolbar, so it resolves
      // wherever it sits under the root.
      id = R.id.recommendationsToolbar;
      MaterialToolbar recommendationsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerview_recommendations;
      RecyclerView recyclerviewRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRecommendations == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout_recommendations;
      SwipeRefreshLayout swiperefreshlayoutRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayoutRecommendations == null) {
        break missingId;
      }

      return new FragmentRecommendationsBinding((LinearLayout) rootView, layoutToolbar,
          listerrorview, listerrorviewOffline, recommendationsToolbar, recyclerviewRecommendations,
          swiperefreshlayoutRecommendations);
    }
    // Example: with the first three views present and the toolbar missing, id equals
    // R.id.recommendationsToolbar, and getResourceName turns it into a name ending in
    // id/recommendationsToolbar for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
