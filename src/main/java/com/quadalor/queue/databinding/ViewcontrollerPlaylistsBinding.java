/*
 * Binds the viewcontroller_playlists layout, whose root is a CoordinatorLayout, into one object
 * with a typed final field for each required child view. The inflate overloads create the layout
 * and pass its root to bind. bind looks up each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. Callers keep the binding and reach the
 * views through its fields and getRoot, with no further lookups.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.WhiteListViewPager;

public final class ViewcontrollerPlaylistsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout framelayoutModalContentContainer;

  @NonNull
  public final AppBarLayout layoutToolbar;

  /**
   * Found by the id tabLayoutPlaylists and typed as a LinearLayout. It is a different view from
   * tablayoutPlaylists below, whose id is tablayout_playlists, so the two field names differ only
   * in letter case.
   */
  @NonNull
  public final LinearLayout tabLayoutPlaylists;

  @NonNull
  public final TabLayout tablayoutPlaylists;

  @NonNull
  public final MaterialToolbar toolbarPlaylists;

  @NonNull
  public final WhiteListViewPager viewpagerPlaylists;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ViewcontrollerPlaylistsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout framelayoutModalContentContainer, @NonNull AppBarLayout layoutToolbar,
      @NonNull LinearLayout tabLayoutPlaylists, @NonNull TabLayout tablayoutPlaylists,
      @NonNull MaterialToolbar toolbarPlaylists, @NonNull WhiteListViewPager viewpagerPlaylists) {
    this.rootView = rootView;
    this.framelayoutModalContentContainer = framelayoutModalContentContainer;
    this.layoutToolbar = layoutToolbar;
    this.tabLayoutPlaylists = tabLayoutPlaylists;
    this.tablayoutPlaylists = tablayoutPlaylists;
    this.toolbarPlaylists = toolbarPlaylists;
    this.viewpagerPlaylists = viewpagerPlaylists;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params and the
    // returned view is the layout root rather than the parent. Attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.viewcontroller_playlists, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerPlaylistsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.framelayout_modal_content_container;
      FrameLayout framelayoutModalContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutModalContentContainer == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.tabLayoutPlaylists;
      LinearLayout tabLayoutPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPlaylists == null) {
        break missingId;
      }

      id = R.id.tablayout_playlists;
      TabLayout tablayoutPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutPlaylists == null) {
        break missingId;
      }

      id = R.id.toolbar_playlists;
      MaterialToolbar toolbarPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlaylists == null) {
        break missingId;
      }

      id = R.id.viewpager_playlists;
      WhiteListViewPager viewpagerPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPlaylists == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, as the layout root is, or this cast throws
      // ClassCastException.
      return new ViewcontrollerPlaylistsBinding((CoordinatorLayout) rootView,
          framelayoutModalContentContainer, layoutToolbar, tabLayoutPlaylists, tablayoutPlaylists,
          toolbarPlaylists, viewpagerPlaylists);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view. For example, if only toolbar_playlists is absent, the name ends in
    // id/toolbar_playlists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
