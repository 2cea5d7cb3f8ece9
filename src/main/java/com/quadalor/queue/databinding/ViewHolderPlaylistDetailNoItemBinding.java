/*
 * Binds the view_holder_playlist_detail_no_item layout, whose root is a NestedScrollView, to four
 * typed child references. inflate creates the view tree and passes its root to bind. bind looks up
 * the button, the inner LinearLayout and the two text views in a fixed order, and returns a
 * binding only when all four are present; otherwise it throws and names the first missing id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewHolderPlaylistDetailNoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to a list or container, and the other
   * fields are views beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonEmptyPlaylist;

  @NonNull
  public final LinearLayout linearlayoutEmptyPlaylist;

  @NonNull
  public final TextView playlistDetailEmptyTitle;

  @NonNull
  public final TextView textviewPlaylistEmptyMessage;

  private ViewHolderPlaylistDetailNoItemBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonEmptyPlaylist, @NonNull LinearLayout linearlayoutEmptyPlaylist,
      @NonNull TextView playlistDetailEmptyTitle, @NonNull TextView textviewPlaylistEmptyMessage) {
    this.rootView = rootView;
    this.buttonEmptyPlaylist = buttonEmptyPlaylist;
    this.linearlayoutEmptyPlaylist = linearlayoutEmptyPlaylist;
    this.playlistDetailEmptyTitle = playlistDetailEmptyTitle;
    this.textviewPlaylistEmptyMessage = textviewPlaylistEmptyMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistDetailNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistDetailNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the new root, not the parent, reaches bind. The parent still
    // shapes the root's layout parameters, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.view_holder_playlist_detail_no_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistDetailNoItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order: button, layout, title, message. If only the message view is
    // absent, the first three succeed and the error names textview_playlist_empty_message.
    missingId: {
      id = R.id.button_empty_playlist;
      Button buttonEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmptyPlaylist == null) {
        break missingId;
      }

      id = R.id.linearlayout_empty_playlist;
      LinearLayout linearlayoutEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutEmptyPlaylist == null) {
        break missingId;
      }

      // The field is filled from the id playlist_detail_empty_title_, trailing underscore
      // included, so the layout must use exactly that id or bind throws here.
      id = R.id.playlist_detail_empty_title_;
      TextView playlistDetailEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailEmptyTitle == null) {
        break missingId;
      }

      id = R.id.textview_playlist_empty_message;
      TextView textviewPlaylistEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistEmptyMessage == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a NestedScrollView; changing that
      // element's type makes every bind fail with ClassCastException.
      return new ViewHolderPlaylistDetailNoItemBinding((NestedScrollView) rootView,
          buttonEmptyPlaylist, linearlayoutEmptyPlaylist, playlistDetailEmptyTitle,
          textviewPlaylistEmptyMessage);
    }
    // id still holds the value set just before the failed lookup, which is what makes the reported
    // name accurate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
