/*
 * Binds the photoview_totri_exploder layout, whose root is itself a PhotoView from the PhotoView
 * library, so there are no children to look up and the binding wraps only that root. bind rejects
 * a null view and casts; a non-PhotoView root throws ClassCastException.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.quadalor.queue.R;

public final class PhotoviewTotriExploderBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  private PhotoviewTotriExploderBinding(@NonNull PhotoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewTotriExploderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoviewTotriExploderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets parent shape the layout params. Adding waits for
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.photoview_totri_exploder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoviewTotriExploderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PhotoviewTotriExploderBinding((PhotoView) rootView);
  }
}
