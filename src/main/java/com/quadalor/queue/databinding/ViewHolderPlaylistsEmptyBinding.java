/*
 * Binds the view_holder_playlists_empty layout, whose root is a LinearLayout holding an extended
 * floating action button. bind searches for the button by id, but takes the LinearLayout field
 * straight from the root. As a result, rootView and linearlayoutEmptyPlaylists always refer to the
 * same object.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.quadalor.queue.R;

public final class ViewHolderPlaylistsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton createPlaylistFab;

  /**
   * Same object as rootView; changing this reference's views or attributes changes the root that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearlayoutEmptyPlaylists;

  private ViewHolderPlaylistsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton createPlaylistFab,
      @NonNull LinearLayout linearlayoutEmptyPlaylists) {
    this.rootView = rootView;
    this.createPlaylistFab = createPlaylistFab;
    this.linearlayoutEmptyPlaylists = linearlayoutEmptyPlaylists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_playlists_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistsEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This is the only lookup, so it is the only id the error below can ever name.
      id = R.id.create_playlist_fab;
      ExtendedFloatingActionButton createPlaylistFab = ViewBindings.findChildViewById(rootView, id);
      if (createPlaylistFab == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, because findChildViewById looks only
      // beneath rootView and would never match the root's own id. If the root is not a
      // LinearLayout, this line throws ClassCastException.
      LinearLayout linearlayoutEmptyPlaylists = (LinearLayout) rootView;

      return new ViewHolderPlaylistsEmptyBinding((LinearLayout) rootView, createPlaylistFab,
          linearlayoutEmptyPlaylists);
    }
    // Reached only when the button is absent, so the message always names create_playlist_fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
