/*
 * Holds typed references to the views of the filter_dialog layout so callers reach them without
 * repeated lookups. Both inflate methods build the view tree and hand its root to bind, and
 * callers may also use bind directly on a tree they inflated themselves. bind resolves the five
 * required children in a fixed order. It throws a NullPointerException naming the first one it
 * cannot find, so an instance exists only when every field is set.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class FilterDialogBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it; any other root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout filterViewAppBarLayout;

  @NonNull
  public final Button filterViewApplyButton;

  @NonNull
  public final RecyclerView filterViewRecyclerView;

  @NonNull
  public final SwipeRefreshLayout filterViewSwipeRefreshLayout;

  @NonNull
  public final MaterialToolbar filterViewToolBar;

  private FilterDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout filterViewAppBarLayout, @NonNull Button filterViewApplyButton,
      @NonNull RecyclerView filterViewRecyclerView,
      @NonNull SwipeRefreshLayout filterViewSwipeRefreshLayout,
      @NonNull MaterialToolbar filterViewToolBar) {
    this.rootView = rootView;
    this.filterViewAppBarLayout = filterViewAppBarLayout;
    this.filterViewApplyButton = filterViewApplyButton;
    this.filterViewRecyclerView = filterViewRecyclerView;
    this.filterViewSwipeRefreshLayout = filterViewSwipeRefreshLayout;
    this.filterViewToolBar = filterViewToolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent;
    // parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.filter_view_app_bar_layout;
      AppBarLayout filterViewAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterViewAppBarLayout == null) {
        break missingId;
      }

      id = R.id.filter_view_apply_button;
      Button filterViewApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (filterViewApplyButton == null) {
        break missingId;
      }

      id = R.id.filter_view_recycler_view;
      RecyclerView filterViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterViewRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_view_swipe_refresh_layout;
      SwipeRefreshLayout filterViewSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterViewSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.filter_view_tool_bar;
      MaterialToolbar filterViewToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filterViewToolBar == null) {
        break missingId;
      }

      return new FilterDialogBinding((CoordinatorLayout) rootView, filterViewAppBarLayout,
          filterViewApplyButton, filterViewRecyclerView, filterViewSwipeRefreshLayout,
          filterViewToolBar);
    }
    // For example, if the apply button is absent, id is still R.id.filter_view_apply_button and
    // the message ends with that resource's full name; the lookups after it were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
