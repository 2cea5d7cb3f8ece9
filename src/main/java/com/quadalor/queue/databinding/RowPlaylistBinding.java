/*
 * Holds typed references to the views of the row_playlist layout, so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds six child views by id in a fixed order and only then calls the private
 * constructor. A caller that already has an inflated row can call bind directly. Every reference
 * is final and set once.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.data.entities.playlists.PlaylistCoverView;

public final class RowPlaylistBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root to LinearLayout, so a root of any
   * other view type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewPlaylistSelected;

  @NonNull
  public final PlaylistCoverView playlistcoverview;

  @NonNull
  public final RelativeLayout relativelayoutOverflowMenu;

  @NonNull
  public final TextView textviewPlaylistFirstSubtitle;

  @NonNull
  public final TextView textviewPlaylistSecondSubtitle;

  @NonNull
  public final TextView textviewPlaylistTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned a view.
   */
  private RowPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewPlaylistSelected, @NonNull PlaylistCoverView playlistcoverview,
      @NonNull RelativeLayout relativelayoutOverflowMenu,
      @NonNull TextView textviewPlaylistFirstSubtitle,
      @NonNull TextView textviewPlaylistSecondSubtitle, @NonNull TextView textviewPlaylistTitle) {
    this.rootView = rootView;
    this.imageviewPlaylistSelected = imageviewPlaylistSelected;
    this.playlistcoverview = playlistcoverview;
    this.relativelayoutOverflowMenu = relativelayoutOverflowMenu;
    this.textviewPlaylistFirstSubtitle = textviewPlaylistFirstSubtitle;
    this.textviewPlaylistSecondSubtitle = textviewPlaylistSecondSubtitle;
    this.textviewPlaylistTitle = textviewPlaylistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is built detached and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the parent only
    // supplies layout parameters and the addView below does the attaching. A true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.row_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block with id still set to the view that was not found;
    // only a full pass reaches the return.
    missingId: {
      id = R.id.imageview_playlist_selected;
      ImageView imageviewPlaylistSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlaylistSelected == null) {
        break missingId;
      }

      id = R.id.playlistcoverview;
      PlaylistCoverView playlistcoverview = ViewBindings.findChildViewById(rootView, id);
      if (playlistcoverview == null) {
        break missingId;
      }

      id = R.id.relativelayout_overflow_menu;
      RelativeLayout relativelayoutOverflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutOverflowMenu == null) {
        break missingId;
      }

      id = R.id.textview_playlist_first_subtitle;
      TextView textviewPlaylistFirstSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistFirstSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_playlist_second_subtitle;
      TextView textviewPlaylistSecondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistSecondSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_playlist_title;
      TextView textviewPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistTitle == null) {
        break missingId;
      }

      return new RowPlaylistBinding((LinearLayout) rootView, imageviewPlaylistSelected,
          playlistcoverview, relativelayoutOverflowMenu, textviewPlaylistFirstSubtitle,
          textviewPlaylistSecondSubtitle, textviewPlaylistTitle);
    }
    // Turns the failing id into its resource name for the message. For example, if
    // textview_playlist_title is absent, id holds R.id.textview_playlist_title and the exception
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
