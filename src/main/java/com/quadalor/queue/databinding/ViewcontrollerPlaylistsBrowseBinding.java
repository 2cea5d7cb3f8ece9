/*
 * Wraps the viewcontroller_playlists_browse layout, whose root is a ScrollView, and exposes no
 * child views; inflate builds the root and bind only checks and casts it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class ViewcontrollerPlaylistsBrowseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ViewcontrollerPlaylistsBrowseBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerPlaylistsBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerPlaylistsBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; addView attaches it on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewcontroller_playlists_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerPlaylistsBrowseBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the ScrollView cast are the only checks,
    // and a root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewcontrollerPlaylistsBrowseBinding((ScrollView) rootView);
  }
}
