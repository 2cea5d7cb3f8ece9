/*
 * Inflates the playlists layout and holds typed references to its tab layout, toolbar and view
 * pager, so callers need no repeated lookups. Both inflate overloads lead into bind. bind resolves
 * each required child by id in a fixed order and builds the instance only once all three are
 * found; otherwise it throws, naming the first missing id. The root is expected to be a
 * CoordinatorLayout, and getRoot returns that same view.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

public final class FragmentPlaylistsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout playlistsFragmentTabLayout;

  @NonNull
  public final MaterialToolbar playlistsFragmentToolbar;

  @NonNull
  public final ViewPager2 playlistsFragmentViewPager;

  private FragmentPlaylistsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout playlistsFragmentTabLayout,
      @NonNull MaterialToolbar playlistsFragmentToolbar,
      @NonNull ViewPager2 playlistsFragmentViewPager) {
    this.rootView = rootView;
    this.playlistsFragmentTabLayout = playlistsFragmentTabLayout;
    this.playlistsFragmentToolbar = playlistsFragmentToolbar;
    this.playlistsFragmentViewPager = playlistsFragmentViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it
    // without adding the view; the view is added separately only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed.
    int id;
    missingId: {
      id = R.id.playlists_fragment_tab_layout;
      TabLayout playlistsFragmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistsFragmentTabLayout == null) {
        break missingId;
      }

      id = R.id.playlists_fragment_toolbar;
      MaterialToolbar playlistsFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playlistsFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.playlists_fragment_view_pager;
      ViewPager2 playlistsFragmentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (playlistsFragmentViewPager == null) {
        break missingId;
      }

      return new FragmentPlaylistsBinding((CoordinatorLayout) rootView, playlistsFragmentTabLayout,
          playlistsFragmentToolbar, playlistsFragmentViewPager);
    }
    // Example: if the tab layout is found but the toolbar is not, id equals
    // R.id.playlists_fragment_toolbar here, and the message ends with that resource's full name,
    // ending in id/playlists_fragment_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
