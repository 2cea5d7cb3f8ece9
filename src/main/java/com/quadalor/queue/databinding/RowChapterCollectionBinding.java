/*
 * Binds the row_chapter_collection layout, a RelativeLayout holding a ProgressEllipsis, a
 * LinearLayout and a nested block bound through RowContentelementMetadataBinding. bind looks them
 * up in the order progress, ready, waiting and throws naming the first one absent. Because of that
 * order, the nested bind runs before the waiting lookup.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ProgressEllipsis;

public final class RowChapterCollectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressEllipsis endlessRowProgress;

  /**
   * The same type of nested holder as RowAnnotationBinding.endlessRowReady, built by the same call
   * on the view with id endless_row_ready.
   */
  @NonNull
  public final RowContentelementMetadataBinding endlessRowReady;

  @NonNull
  public final LinearLayout endlessRowWaiting;

  private RowChapterCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressEllipsis endlessRowProgress,
      @NonNull RowContentelementMetadataBinding endlessRowReady,
      @NonNull LinearLayout endlessRowWaiting) {
    this.rootView = rootView;
    this.endlessRowProgress = endlessRowProgress;
    this.endlessRowReady = endlessRowReady;
    this.endlessRowWaiting = endlessRowWaiting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChapterCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChapterCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is this layout's root; addView with a
    // null parent throws when attachToParent is true.
    View root = inflater.inflate(R.layout.row_chapter_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChapterCollectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.endless_row_progress;
      ProgressEllipsis endlessRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (endlessRowProgress == null) {
        break missingId;
      }

      id = R.id.endless_row_ready;
      View endlessRowReady = ViewBindings.findChildViewById(rootView, id);
      if (endlessRowReady == null) {
        break missingId;
      }
      // The nested bind runs at once, so if it throws, the endless_row_waiting lookup below never
      // happens.
      RowContentelementMetadataBinding binding_endlessRowReady = RowContentelementMetadataBinding.bind(endlessRowReady);

      id = R.id.endless_row_waiting;
      LinearLayout endlessRowWaiting = ViewBindings.findChildViewById(rootView, id);
      if (endlessRowWaiting == null) {
        break missingId;
      }

      return new RowChapterCollectionBinding((RelativeLayout) rootView, endlessRowProgress,
          binding_endlessRowReady, endlessRowWaiting);
    }
    // getResourceName turns the saved int id into a readable resource name; a missing
    // endless_row_waiting gives a message ending in id/endless_row_waiting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
