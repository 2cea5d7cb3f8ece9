/*
 * Binds the explore-playlists view tree, whose root is a SwipeRefreshLayout, to typed public
 * fields so callers reach each child without repeated lookups. inflate builds the tree from
 * R.layout.fragment_explore_playlists and hands it to bind; bind can also be called on a tree
 * built elsewhere. bind looks up twelve ids in a fixed order, takes the root itself for the
 * refresh layout, and either returns a complete binding or throws naming the first id it could not
 * find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.PagerContainer;

/**
 * Fields are assigned once in the private constructor, so each instance reflects exactly the tree
 * passed to bind.
 */
public final class FragmentExplorePlaylistsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final PagerContainer expertContainer;

  @NonNull
  public final RecyclerView expertRecyclerView;

  @NonNull
  public final FrameLayout flContainerOnline;

  @NonNull
  public final NestedScrollView nestedScrollOnline;

  @NonNull
  public final LinearLayout offlineView;

  /**
   * Same object as the private root: bind casts rootView for this field instead of searching by
   * id.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutPlaylists;

  @NonNull
  public final TextView tapToRetry;

  @NonNull
  public final TextView textviewEmptyDiscoverSubtitle;

  @NonNull
  public final TextView textviewEmptyDiscoverTitle;

  @NonNull
  public final PagerContainer topicsContainer;

  @NonNull
  public final RecyclerView topicsRecyclerView;

  @NonNull
  public final PagerContainer yourOrganizationContainer;

  @NonNull
  public final RecyclerView yourOrganizationRecyclerView;

  /**
   * Reached only from bind, after each looked-up argument has been checked for null.
   */
  private FragmentExplorePlaylistsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PagerContainer expertContainer, @NonNull RecyclerView expertRecyclerView,
      @NonNull FrameLayout flContainerOnline, @NonNull NestedScrollView nestedScrollOnline,
      @NonNull LinearLayout offlineView, @NonNull SwipeRefreshLayout swiperefreshlayoutPlaylists,
      @NonNull TextView tapToRetry, @NonNull TextView textviewEmptyDiscoverSubtitle,
      @NonNull TextView textviewEmptyDiscoverTitle, @NonNull PagerContainer topicsContainer,
      @NonNull RecyclerView topicsRecyclerView, @NonNull PagerContainer yourOrganizationContainer,
      @NonNull RecyclerView yourOrganizationRecyclerView) {
    this.rootView = rootView;
    this.expertContainer = expertContainer;
    this.expertRecyclerView = expertRecyclerView;
    this.flContainerOnline = flContainerOnline;
    this.nestedScrollOnline = nestedScrollOnline;
    this.offlineView = offlineView;
    this.swiperefreshlayoutPlaylists = swiperefreshlayoutPlaylists;
    this.tapToRetry = tapToRetry;
    this.textviewEmptyDiscoverSubtitle = textviewEmptyDiscoverSubtitle;
    this.textviewEmptyDiscoverTitle = textviewEmptyDiscoverTitle;
    this.topicsContainer = topicsContainer;
    this.topicsRecyclerView = topicsRecyclerView;
    this.yourOrganizationContainer = yourOrganizationContainer;
    this.yourOrganizationRecyclerView = yourOrganizationRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come only from the layout itself and nothing is
   * attached.
   */
  @NonNull
  public static FragmentExplorePlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplorePlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root, not parent; parent
    // still lets the inflater create fitting layout params.
    View root = inflater.inflate(R.layout.fragment_explore_playlists, parent, false);
    // If attachToParent is true and parent is null, addView is called on null, so callers asking
    // to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a SwipeRefreshLayout; any other type fails at the casts with
   * ClassCastException rather than with the missing-id message.
   */
  @NonNull
  public static FragmentExplorePlaylistsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Each failed lookup breaks out with id set to that view's id. Example: if expertContainer and
    // expertRecyclerView are found but fl_container_online is not, id is R.id.fl_container_online
    // when control reaches the error path.
    missingId: {
      id = R.id.expertContainer;
      PagerContainer expertContainer = ViewBindings.findChildViewById(rootView, id);
      if (expertContainer == null) {
        break missingId;
      }

      id = R.id.expertRecyclerView;
      RecyclerView expertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (expertRecyclerView == null) {
        break missingId;
      }

      id = R.id.fl_container_online;
      FrameLayout flContainerOnline = ViewBindings.findChildViewById(rootView, id);
      if (flContainerOnline == null) {
        break missingId;
      }

      id = R.id.nested_scroll_online;
      NestedScrollView nestedScrollOnline = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollOnline == null) {
        break missingId;
      }

      id = R.id.offlineView;
      LinearLayout offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }

      // No lookup is needed since the refresh layout is the root itself; a wrong root type throws
      // here, outside the labelled error path.
      SwipeRefreshLayout swiperefreshlayoutPlaylists = (SwipeRefreshLayout) rootView;

      id = R.id.tapToRetry;
      TextView tapToRetry = ViewBindings.findChildViewById(rootView, id);
      if (tapToRetry == null) {
        break missingId;
      }

      id = R.id.textview_empty_discover_subtitle;
      TextView textviewEmptyDiscoverSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDiscoverSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_empty_discover_title;
      TextView textviewEmptyDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptyDiscoverTitle == null) {
        break missingId;
      }

      id = R.id.topicsContainer;
      PagerContainer topicsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicsContainer == null) {
        break missingId;
      }

      id = R.id.topicsRecyclerView;
      RecyclerView topicsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicsRecyclerView == null) {
        break missingId;
      }

      id = R.id.yourOrganizationContainer;
      PagerContainer yourOrganizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (yourOrganizationContainer == null) {
        break missingId;
      }

      id = R.id.yourOrganizationRecyclerView;
      RecyclerView yourOrganizationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (yourOrganizationRecyclerView == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts refer to the same object
      // as swiperefreshlayoutPlaylists.
      return new FragmentExplorePlaylistsBinding((SwipeRefreshLayout) rootView, expertContainer,
          expertRecyclerView, flContainerOnline, nestedScrollOnline, offlineView,
          swiperefreshlayoutPlaylists, tapToRetry, textviewEmptyDiscoverSubtitle,
          textviewEmptyDiscoverTitle, topicsContainer, topicsRecyclerView, yourOrganizationContainer,
          yourOrganizationRecyclerView);
    }
    // The full resource name gives a readable message for the first id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
