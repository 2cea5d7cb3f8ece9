/*
 * Binds a layout with a LinearLayout root that holds an AppBarLayout with a MaterialToolbar, two
 * LinearLayouts and a TextView. Inflating and binding are separate steps, so a caller can inflate
 * through this class or bind a tree it already has. Both paths end in bind, which checks each
 * required child before the private constructor stores them in final fields. If any child is
 * missing, no binding is created and bind throws instead.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class ViewcontrollerMorePlaylistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearlayoutCreateNewPlaylist;

  @NonNull
  public final LinearLayout linearlayoutPlaylistsContainer;

  @NonNull
  public final TextView textviewExecute;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewcontrollerMorePlaylistsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout layoutToolbar, @NonNull LinearLayout linearlayoutCreateNewPlaylist,
      @NonNull LinearLayout linearlayoutPlaylistsContainer, @NonNull TextView textviewExecute,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.linearlayoutCreateNewPlaylist = linearlayoutCreateNewPlaylist;
    this.linearlayoutPlaylistsContainer = linearlayoutPlaylistsContainer;
    this.textviewExecute = textviewExecute;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerMorePlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root has no container layout parameters until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerMorePlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is used only for layout parameters, and the
    // manual addView below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewcontroller_more_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerMorePlaylistsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      // The search covers only views below rootView, so other layouts that reuse ids such as
      // R.id.layout_toolbar or R.id.toolbar cannot satisfy or break this lookup.
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearlayout_create_new_playlist;
      LinearLayout linearlayoutCreateNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCreateNewPlaylist == null) {
        break missingId;
      }

      id = R.id.linearlayout_playlists_container;
      LinearLayout linearlayoutPlaylistsContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPlaylistsContainer == null) {
        break missingId;
      }

      id = R.id.textview_execute;
      TextView textviewExecute = ViewBindings.findChildViewById(rootView, id);
      if (textviewExecute == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared MaterialToolbar type comes from a generic unchecked cast, so a view with this
      // id of another class throws ClassCastException on this assignment instead of yielding null.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a missing child is
      // reported before a wrong root type is.
      return new ViewcontrollerMorePlaylistsBinding((LinearLayout) rootView, layoutToolbar,
          linearlayoutCreateNewPlaylist, linearlayoutPlaylistsContainer, textviewExecute, toolbar);
    }
    // Example: if only the toolbar is absent, all four earlier lookups succeed, id holds
    // R.id.toolbar, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
