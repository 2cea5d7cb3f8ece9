/*
 * Binds the row_recent_activity_item layout, whose FrameLayout root holds a ribbon view, a cover
 * image and the cover's container. inflate builds the tree and passes its root to bind. bind finds
 * the three views by id in that order and throws, naming the first one absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.CardRibbonView;

public final class RowRecentActivityItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardRibbonView cardRibbonView;

  @NonNull
  public final ImageView cover;

  /**
   * The cover and its container are held as separate fields, so callers can reach either one
   * without a lookup of their own.
   */
  @NonNull
  public final LinearLayout coverContainer;

  private RowRecentActivityItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardRibbonView cardRibbonView, @NonNull ImageView cover,
      @NonNull LinearLayout coverContainer) {
    this.rootView = rootView;
    this.cardRibbonView = cardRibbonView;
    this.cover = cover;
    this.coverContainer = coverContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecentActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecentActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent supply layout parameters. Attaching is done by addView
    // only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_recent_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecentActivityItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cardRibbonView;
      CardRibbonView cardRibbonView = ViewBindings.findChildViewById(rootView, id);
      if (cardRibbonView == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      LinearLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the layout's root to be a
      // FrameLayout; otherwise a ClassCastException is thrown here.
      return new RowRecentActivityItemBinding((FrameLayout) rootView, cardRibbonView, cover,
          coverContainer);
    }
    // id holds the id of the lookup that broke out, for example R.id.cover when the cover image is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
