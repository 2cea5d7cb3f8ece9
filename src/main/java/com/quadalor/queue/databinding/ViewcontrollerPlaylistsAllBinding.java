/*
 * Binds a layout with a SwipeRefreshLayout root to seven typed references: a banner, a floating
 * action button, an error view, a RecyclerView, two search widgets and the root itself again.
 * Either inflate overload creates the tree and passes it to bind. bind checks the six children by
 * id in field order and throws at the first one missing, and only then constructs the binding. The
 * root appears both as rootView, returned by getRoot, and as swiperefreshlayoutPlaylists, and both
 * refer to the same object.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadalor.queue.R;

import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SupportSearchPanelLayout;

public final class ViewcontrollerPlaylistsAllBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final BannerView bannerviewAllPlaylists;

  /**
   * A FloatingActionButton from the Material components library. bind requires it, so a layout
   * without R.id.fab_playlists cannot be bound at all.
   */
  @NonNull
  public final FloatingActionButton fabPlaylists;

  @NonNull
  public final ListErrorView listerrorview;

  /**
   * Found under R.id.recyclerview_playlists below the root.
   */
  @NonNull
  public final RecyclerView recyclerviewPlaylists;

  @NonNull
  public final OrmTextInputLayout searchviewAllPlaylists;

  @NonNull
  public final SupportSearchPanelLayout supportSearchviewPlaylists;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutPlaylists;

  private ViewcontrollerPlaylistsAllBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BannerView bannerviewAllPlaylists, @NonNull FloatingActionButton fabPlaylists,
      @NonNull ListErrorView listerrorview, @NonNull RecyclerView recyclerviewPlaylists,
      @NonNull OrmTextInputLayout searchviewAllPlaylists,
      @NonNull SupportSearchPanelLayout supportSearchviewPlaylists,
      @NonNull SwipeRefreshLayout swiperefreshlayoutPlaylists) {
    this.rootView = rootView;
    this.bannerviewAllPlaylists = bannerviewAllPlaylists;
    this.fabPlaylists = fabPlaylists;
    this.listerrorview = listerrorview;
    this.recyclerviewPlaylists = recyclerviewPlaylists;
    this.searchviewAllPlaylists = searchviewAllPlaylists;
    this.supportSearchviewPlaylists = supportSearchviewPlaylists;
    this.swiperefreshlayoutPlaylists = swiperefreshlayoutPlaylists;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerPlaylistsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and lacks container layout parameters until added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerPlaylistsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent serves only for layout parameters, and the
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewcontroller_playlists_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerPlaylistsAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerview_all_playlists;
      // findChildViewById returns null when no view below rootView has this id. A view with the id
      // but another class instead fails the generic cast with ClassCastException on this line.
      BannerView bannerviewAllPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (bannerviewAllPlaylists == null) {
        break missingId;
      }

      id = R.id.fab_playlists;
      FloatingActionButton fabPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (fabPlaylists == null) {
        break missingId;
      }

      id = R.id.listerrorview;
      // Uses R.id.listerrorview, the same id as the error view in the single-playlist layout. The
      // search stays within this root, so the two do not interfere.
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.recyclerview_playlists;
      RecyclerView recyclerviewPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPlaylists == null) {
        break missingId;
      }

      id = R.id.searchview_all_playlists;
      OrmTextInputLayout searchviewAllPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (searchviewAllPlaylists == null) {
        break missingId;
      }

      id = R.id.support_searchview_playlists;
      SupportSearchPanelLayout supportSearchviewPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchviewPlaylists == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so any missing child is reported
      // before a wrong root type.
      SwipeRefreshLayout swiperefreshlayoutPlaylists = (SwipeRefreshLayout) rootView;

      // rootView is cast once more for the private root field. This is the only place the private
      // constructor is reached, so every binding instance has all fields non-null.
      return new ViewcontrollerPlaylistsAllBinding((SwipeRefreshLayout) rootView,
          bannerviewAllPlaylists, fabPlaylists, listerrorview, recyclerviewPlaylists,
          searchviewAllPlaylists, supportSearchviewPlaylists, swiperefreshlayoutPlaylists);
    }
    // Example: if the banner, FAB and error view exist but R.id.recyclerview_playlists does not,
    // id holds that value. The two search lookups never run, and the message names the
    // RecyclerView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
