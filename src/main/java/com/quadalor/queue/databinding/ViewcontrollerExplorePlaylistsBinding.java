/*
 * Binds the views of the viewcontroller_explore_playlists layout to typed final fields under a
 * SwipeRefreshLayout root. These are three PagerContainer and RecyclerView pairs, an online
 * FrameLayout and NestedScrollView, an offline LinearLayout, a retry TextView and two empty-state
 * TextViews. Inflating goes through bind, which checks each required child by id in a fixed order
 * and throws NullPointerException naming the first missing one. The refresh-layout field and
 * getRoot return the same root object.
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

public final class ViewcontrollerExplorePlaylistsBinding implements ViewBinding {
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
   * Filled by casting the root, not by an id lookup, so it is the same object getRoot returns.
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
   * Private, so instances come only from bind, once all twelve child lookups and the root cast
   * have succeeded.
   */
  private ViewcontrollerExplorePlaylistsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PagerContainer expertContainer, @NonNull RecyclerView expertRecyclerView,
      @NonNull FrameLayout flContainerOnline, @NonNull NestedScrollView nestedScrollOnline,
      @NonNull LinearLayout offlineView, @NonNull SwipeRefreshLayout swiperefreshlayoutPlaylists,
      @NonNull TextView tapToRetry, @NonNull TextView textviewEmptyDiscoverSubtitle,
      @NonNull TextView textviewEmptyDiscoverTitle, @NonNull PagerContainer topicsContainer,
      @NonNull RecyclerView topicsRecyclerView,
      @NonNull PagerContainer yourOrganizationContainer,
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

  @NonNull
  public static ViewcontrollerExplorePlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerExplorePlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params, since attaching is never delegated to the inflater.
    View root = inflater.inflate(R.layout.viewcontroller_explore_playlists, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerExplorePlaylistsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labeled block to the throw after it. id keeps the last
    // id searched, which is the first one missing in this order.
    missingId: {
      id = R.id.expertContainer;
      // The lookup searches the views below rootView. The result is cast to the declared type on
      // assignment, so a matching id on a view of another type throws ClassCastException instead
      // of yielding null.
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

      // The root is cast between the offlineView and tapToRetry lookups. A root that is not a
      // SwipeRefreshLayout fails here only if the five earlier children were found.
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

      // Reached only when every lookup above returned non-null; rootView and
      // swiperefreshlayoutPlaylists are passed as the same object.
      return new ViewcontrollerExplorePlaylistsBinding((SwipeRefreshLayout) rootView,
          expertContainer, expertRecyclerView, flContainerOnline, nestedScrollOnline, offlineView,
          swiperefreshlayoutPlaylists, tapToRetry, textviewEmptyDiscoverSubtitle,
          textviewEmptyDiscoverTitle, topicsContainer, topicsRecyclerView, yourOrganizationContainer,
          yourOrganizationRecyclerView);
    }
    // For example, if topicsRecyclerView is absent but the earlier ten views exist, id equals
    // R.id.topicsRecyclerView and the message ends with a name of the form
    // package:id/topicsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
