/*
 * Binds a book menu-actions row: a LinearLayout holding a DownloadStateIndicator, an overflow
 * image view, and playlist and share image views. bind requires only the indicator and the
 * overflow view. The playlist and share lookups are stored as found, even when null. So a layout
 * without those two icons still binds, and callers must null-check those two fields before use.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;

public final class MenuActionsBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadStateIndicator downloadStateIndicatorBook;

  /**
   * Null when the bound layout has no view with this id; bind does not reject that case.
   */
  @Nullable
  public final ImageView imageviewAddToPlaylist;

  /**
   * Same as the playlist field: may be null, and bind accepts its absence.
   */
  @Nullable
  public final ImageView imageviewShare;

  @NonNull
  public final ImageView ivOverflow;

  private MenuActionsBookBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadStateIndicator downloadStateIndicatorBook,
      @Nullable ImageView imageviewAddToPlaylist, @Nullable ImageView imageviewShare,
      @NonNull ImageView ivOverflow) {
    this.rootView = rootView;
    this.downloadStateIndicatorBook = downloadStateIndicatorBook;
    this.imageviewAddToPlaylist = imageviewAddToPlaylist;
    this.imageviewShare = imageviewShare;
    this.ivOverflow = ivOverflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionsBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionsBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; the explicit addView below performs attachment,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_actions_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionsBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only the download indicator and overflow lookups can break out, so the exception names one
    // of those two, never the playlist or share id.
    missingId: {
      id = R.id.downloadStateIndicatorBook;
      DownloadStateIndicator downloadStateIndicatorBook = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateIndicatorBook == null) {
        break missingId;
      }

      id = R.id.imageview_add_to_playlist;
      // No null check follows, so a missing view gives a null field here instead of an exception;
      // id is reassigned straight after and plays no part in that case.
      ImageView imageviewAddToPlaylist = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageview_share;
      ImageView imageviewShare = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_overflow;
      ImageView ivOverflow = ViewBindings.findChildViewById(rootView, id);
      if (ivOverflow == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new MenuActionsBookBinding((LinearLayout) rootView, downloadStateIndicatorBook,
          imageviewAddToPlaylist, imageviewShare, ivOverflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
