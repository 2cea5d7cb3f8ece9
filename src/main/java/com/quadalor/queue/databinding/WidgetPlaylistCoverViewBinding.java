/*
 * Binds the playlist cover widget: an empty-cover image, an item-cover image, a ProgressEllipsis
 * indicator and their RelativeLayout container, all four required. inflate adds the layout's views
 * into the given parent and binds that parent, so getRoot returns the parent. bind checks the four
 * ids in a fixed order and stops at the first one it can't find, throwing a NullPointerException
 * that names it. The ids after that one are not looked up.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ProgressEllipsis;

public final class WidgetPlaylistCoverViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind received; it is not one of the four
   * looked-up views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewPlaylistEmptyCover;

  @NonNull
  public final ImageView imageviewPlaylistItemCover;

  @NonNull
  public final ProgressEllipsis progressbarCover;

  @NonNull
  public final RelativeLayout relativelayoutCoverContainer;

  private WidgetPlaylistCoverViewBinding(@NonNull View rootView,
      @NonNull ImageView imageviewPlaylistEmptyCover,
      @NonNull ImageView imageviewPlaylistItemCover, @NonNull ProgressEllipsis progressbarCover,
      @NonNull RelativeLayout relativelayoutCoverContainer) {
    this.rootView = rootView;
    this.imageviewPlaylistEmptyCover = imageviewPlaylistEmptyCover;
    this.imageviewPlaylistItemCover = imageviewPlaylistItemCover;
    this.progressbarCover = progressbarCover;
    this.relativelayoutCoverContainer = relativelayoutCoverContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlaylistCoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent, so parent is the root handed to bind.
    inflater.inflate(R.layout.widget_playlist_cover_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetPlaylistCoverViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup; if the empty cover exists but the item cover is
    // missing, id equals R.id.imageview_playlist_item_cover when control reaches the throw.
    int id;
    missingId: {
      id = R.id.imageview_playlist_empty_cover;
      ImageView imageviewPlaylistEmptyCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlaylistEmptyCover == null) {
        break missingId;
      }

      id = R.id.imageview_playlist_item_cover;
      ImageView imageviewPlaylistItemCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlaylistItemCover == null) {
        break missingId;
      }

      id = R.id.progressbar_cover;
      ProgressEllipsis progressbarCover = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCover == null) {
        break missingId;
      }

      id = R.id.relativelayout_cover_container;
      RelativeLayout relativelayoutCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutCoverContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which matches the @NonNull
      // fields.
      return new WidgetPlaylistCoverViewBinding(rootView, imageviewPlaylistEmptyCover,
          imageviewPlaylistItemCover, progressbarCover, relativelayoutCoverContainer);
    }
    // Resolves the failed id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
