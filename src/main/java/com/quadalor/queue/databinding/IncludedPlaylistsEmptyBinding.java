/*
 * Binds the empty-playlists layout, a LinearLayout root holding an extended floating action
 * button. inflate creates the layout and optionally attaches it, then bind finds the button by ID
 * and builds the instance, throwing with the ID's name if the button is absent.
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

public final class IncludedPlaylistsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabEmptyPlaylists;

  @NonNull
  public final LinearLayout linearlayoutEmptyPlaylists;

  private IncludedPlaylistsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton fabEmptyPlaylists,
      @NonNull LinearLayout linearlayoutEmptyPlaylists) {
    this.rootView = rootView;
    this.fabEmptyPlaylists = fabEmptyPlaylists;
    this.linearlayoutEmptyPlaylists = linearlayoutEmptyPlaylists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedPlaylistsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedPlaylistsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the view when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.included_playlists_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedPlaylistsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab_empty_playlists;
      ExtendedFloatingActionButton fabEmptyPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (fabEmptyPlaylists == null) {
        break missingId;
      }

      // No lookup: this field is the root view itself, so it and rootView are the same object, and
      // a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout linearlayoutEmptyPlaylists = (LinearLayout) rootView;

      return new IncludedPlaylistsEmptyBinding((LinearLayout) rootView, fabEmptyPlaylists,
          linearlayoutEmptyPlaylists);
    }
    // Reached only when the button lookup returned null, so the message always carries that
    // button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
