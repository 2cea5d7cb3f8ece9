/*
 * Binds the row_playlist_item layout: a reorder handle plus an included content block wrapped in
 * its own RowChapterCollectionBinding. inflate builds the tree and hands its root to bind, which
 * finds both views by id before creating the object.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ReorderHandle;

public final class RowPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ReorderHandle buttonReorderHandle;

  /**
   * A nested binding over the included view rather than a plain view, so callers reach that
   * block's children through this field.
   */
  @NonNull
  public final RowChapterCollectionBinding contentelement;

  private RowPlaylistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ReorderHandle buttonReorderHandle,
      @NonNull RowChapterCollectionBinding contentelement) {
    this.rootView = rootView;
    this.buttonReorderHandle = buttonReorderHandle;
    this.contentelement = contentelement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout parameters. When attaching is
    // requested it happens through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaylistItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.button_reorder_handle;
      ReorderHandle buttonReorderHandle = ViewBindings.findChildViewById(rootView, id);
      if (buttonReorderHandle == null) {
        break missingId;
      }

      id = R.id.contentelement;
      View contentelement = ViewBindings.findChildViewById(rootView, id);
      if (contentelement == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Anything
      // it throws propagates as is and is not reported through id here.
      RowChapterCollectionBinding binding_contentelement = RowChapterCollectionBinding.bind(contentelement);

      return new RowPlaylistItemBinding((RelativeLayout) rootView, buttonReorderHandle,
          binding_contentelement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
