/*
 * Binds an audiobook menu-actions row: a LinearLayout holding a DownloadStateIndicator and four
 * image views for playlist, share, overflow and details. Every inflate call passes through bind,
 * which requires all five children. bind looks them up in a fixed order and stops at the first one
 * that is absent, so a broken layout produces one exception naming that single id. Each exposed
 * field is non-null once construction succeeds, so callers can set listeners without null checks.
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

public final class MenuActionsAudiobookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadStateIndicator downloadStateIndicator;

  @NonNull
  public final ImageView imageviewAddToPlaylist;

  @NonNull
  public final ImageView imageviewShare;

  @NonNull
  public final ImageView ivOverflow;

  @NonNull
  public final ImageView ivViewDetails;

  private MenuActionsAudiobookBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadStateIndicator downloadStateIndicator,
      @NonNull ImageView imageviewAddToPlaylist, @NonNull ImageView imageviewShare,
      @NonNull ImageView ivOverflow, @NonNull ImageView ivViewDetails) {
    this.rootView = rootView;
    this.downloadStateIndicator = downloadStateIndicator;
    this.imageviewAddToPlaylist = imageviewAddToPlaylist;
    this.imageviewShare = imageviewShare;
    this.ivOverflow = ivOverflow;
    this.ivViewDetails = ivViewDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionsAudiobookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionsAudiobookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root; if it were the
    // parent, the child lookups in bind would search the wrong tree.
    View root = inflater.inflate(R.layout.menu_actions_audiobook, parent, false);
    if (attachToParent) {
      // This NPEs when attachToParent is true and parent is null, so the flag implies a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionsAudiobookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if the share icon is missing, the download indicator and playlist icon are
    // found, id becomes the share id, the break fires, and the overflow and details icons are
    // never searched.
    missingId: {
      id = R.id.downloadStateIndicator;
      // The lookup is generic, so the result is typed as DownloadStateIndicator; a view with this
      // id of another class would fail with a ClassCastException rather than return null.
      DownloadStateIndicator downloadStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateIndicator == null) {
        break missingId;
      }

      id = R.id.imageview_add_to_playlist;
      ImageView imageviewAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.imageview_share;
      ImageView imageviewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageviewShare == null) {
        break missingId;
      }

      id = R.id.iv_overflow;
      ImageView ivOverflow = ViewBindings.findChildViewById(rootView, id);
      if (ivOverflow == null) {
        break missingId;
      }

      id = R.id.iv_view_details;
      ImageView ivViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivViewDetails == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new MenuActionsAudiobookBinding((LinearLayout) rootView, downloadStateIndicator,
          imageviewAddToPlaylist, imageviewShare, ivOverflow, ivViewDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
