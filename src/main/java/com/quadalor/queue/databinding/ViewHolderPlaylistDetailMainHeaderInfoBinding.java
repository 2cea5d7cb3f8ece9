/*
 * Gives typed access to the views of the view_holder_playlist_detail_main_header_info layout so
 * callers skip repeated id lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind finds the eight child views by id and hands them, with the root, to the private
 * constructor. As a result every instance has all fields non-null: if any view is absent, bind
 * throws rather than returning a partial binding. getRoot returns the view that bind was given.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class ViewHolderPlaylistDetailMainHeaderInfoBinding implements ViewBinding {
  /**
   * The view that bind received; every public field below is a view found beneath it, so the
   * references stay valid only as long as that view tree is in use.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton playlistDetailHeaderFollowButton;

  @NonNull
  public final TextView playlistDetailHeaderFollowerCount;

  @NonNull
  public final TextView playlistDetailHeaderItemCount;

  @NonNull
  public final TextView playlistDetailHeaderLastUpdatedTextView;

  @NonNull
  public final TextView playlistDetailHeaderOwnerDisplayName;

  @NonNull
  public final TextView playlistDetailHeaderPlaylistType;

  @NonNull
  public final TextView playlistDetailHeaderTitle;

  @NonNull
  public final MaterialButton playlistDetailHeaderUnfollowButton;

  /**
   * Private so instances come only from bind, which has already checked each argument against null
   * before calling this.
   */
  private ViewHolderPlaylistDetailMainHeaderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton playlistDetailHeaderFollowButton,
      @NonNull TextView playlistDetailHeaderFollowerCount,
      @NonNull TextView playlistDetailHeaderItemCount,
      @NonNull TextView playlistDetailHeaderLastUpdatedTextView,
      @NonNull TextView playlistDetailHeaderOwnerDisplayName,
      @NonNull TextView playlistDetailHeaderPlaylistType, @NonNull TextView playlistDetailHeaderTitle,
      @NonNull MaterialButton playlistDetailHeaderUnfollowButton) {
    this.rootView = rootView;
    this.playlistDetailHeaderFollowButton = playlistDetailHeaderFollowButton;
    this.playlistDetailHeaderFollowerCount = playlistDetailHeaderFollowerCount;
    this.playlistDetailHeaderItemCount = playlistDetailHeaderItemCount;
    this.playlistDetailHeaderLastUpdatedTextView = playlistDetailHeaderLastUpdatedTextView;
    this.playlistDetailHeaderOwnerDisplayName = playlistDetailHeaderOwnerDisplayName;
    this.playlistDetailHeaderPlaylistType = playlistDetailHeaderPlaylistType;
    this.playlistDetailHeaderTitle = playlistDetailHeaderTitle;
    this.playlistDetailHeaderUnfollowButton = playlistDetailHeaderUnfollowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistDetailMainHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes in the XML are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistDetailMainHeaderInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters. Attach is
    // always false here because inflating with attach set to true returns the parent instead of
    // the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.view_holder_playlist_detail_main_header_info, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView, even though
    // the parameter is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistDetailMainHeaderInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view that
    // was not found. For example, if the follow button exists but the follower count does not, the
    // exception names playlist_detail_header_follower_count and the later ids are never checked.
    missingId: {
      id = R.id.playlist_detail_header_follow_button;
      // ViewBindings.findChildViewById searches only below rootView and returns null when rootView
      // is not a ViewGroup, so a root without children fails on this first id.
      MaterialButton playlistDetailHeaderFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderFollowButton == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_follower_count;
      TextView playlistDetailHeaderFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderFollowerCount == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_item_count;
      TextView playlistDetailHeaderItemCount = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderItemCount == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_last_updated_text_view;
      TextView playlistDetailHeaderLastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderLastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_owner_display_name;
      TextView playlistDetailHeaderOwnerDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderOwnerDisplayName == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_playlist_type;
      TextView playlistDetailHeaderPlaylistType = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderPlaylistType == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_title;
      TextView playlistDetailHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderTitle == null) {
        break missingId;
      }

      id = R.id.playlist_detail_header_unfollow_button;
      MaterialButton playlistDetailHeaderUnfollowButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailHeaderUnfollowButton == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException here even after all eight lookups succeed.
      return new ViewHolderPlaylistDetailMainHeaderInfoBinding((LinearLayout) rootView,
          playlistDetailHeaderFollowButton, playlistDetailHeaderFollowerCount,
          playlistDetailHeaderItemCount, playlistDetailHeaderLastUpdatedTextView,
          playlistDetailHeaderOwnerDisplayName, playlistDetailHeaderPlaylistType,
          playlistDetailHeaderTitle, playlistDetailHeaderUnfollowButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
