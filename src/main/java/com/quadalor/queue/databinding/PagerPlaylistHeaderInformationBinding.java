/*
 * Binds the pager_playlist_header_information layout: a LinearLayout root with follow and unfollow
 * buttons and seven text views for the playlist's name, owner, counts, last-modified time, privacy
 * and share mode. inflate builds the view and passes it to bind, which finds all nine children by
 * ID in a fixed order. The binding is returned only when every one is found. Otherwise bind stops
 * at the first gap and throws a NullPointerException naming that ID.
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

public final class PagerPlaylistHeaderInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both follow buttons are required fields, so a layout lacking either one makes bind throw
   * instead of returning a partial binding.
   */
  @NonNull
  public final MaterialButton buttonPlaylistFollow;

  @NonNull
  public final MaterialButton buttonPlaylistUnfollow;

  @NonNull
  public final TextView textviewPlaylistFollowerCount;

  @NonNull
  public final TextView textviewPlaylistItemCount;

  /**
   * Found by the same ID the description header binding uses for its last-modified text. Each
   * binding searches only under its own root, so each gets the view from its own layout.
   */
  @NonNull
  public final TextView textviewPlaylistLastModified;

  @NonNull
  public final TextView textviewPlaylistName;

  @NonNull
  public final TextView textviewPlaylistOwner;

  @NonNull
  public final TextView textviewPlaylistPrivate;

  @NonNull
  public final TextView textviewPlaylistShareMode;

  /**
   * Private, so instances come only from bind once every view has been found, which is why each
   * field can be marked non-null.
   */
  private PagerPlaylistHeaderInformationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonPlaylistFollow,
      @NonNull MaterialButton buttonPlaylistUnfollow,
      @NonNull TextView textviewPlaylistFollowerCount, @NonNull TextView textviewPlaylistItemCount,
      @NonNull TextView textviewPlaylistLastModified, @NonNull TextView textviewPlaylistName,
      @NonNull TextView textviewPlaylistOwner, @NonNull TextView textviewPlaylistPrivate,
      @NonNull TextView textviewPlaylistShareMode) {
    this.rootView = rootView;
    this.buttonPlaylistFollow = buttonPlaylistFollow;
    this.buttonPlaylistUnfollow = buttonPlaylistUnfollow;
    this.textviewPlaylistFollowerCount = textviewPlaylistFollowerCount;
    this.textviewPlaylistItemCount = textviewPlaylistItemCount;
    this.textviewPlaylistLastModified = textviewPlaylistLastModified;
    this.textviewPlaylistName = textviewPlaylistName;
    this.textviewPlaylistOwner = textviewPlaylistOwner;
    this.textviewPlaylistPrivate = textviewPlaylistPrivate;
    this.textviewPlaylistShareMode = textviewPlaylistShareMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerPlaylistHeaderInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerPlaylistHeaderInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params. Attaching is a separate step taken when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_playlist_header_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerPlaylistHeaderInformationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view. Example: if
    // both buttons and both count views are found but textview_playlist_last_modified is not, four
    // lookups pass, the fifth breaks, and the remaining four are never searched.
    missingId: {
      id = R.id.button_playlist_follow;
      MaterialButton buttonPlaylistFollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaylistFollow == null) {
        break missingId;
      }

      id = R.id.button_playlist_unfollow;
      MaterialButton buttonPlaylistUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaylistUnfollow == null) {
        break missingId;
      }

      id = R.id.textview_playlist_follower_count;
      TextView textviewPlaylistFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistFollowerCount == null) {
        break missingId;
      }

      id = R.id.textview_playlist_item_count;
      TextView textviewPlaylistItemCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistItemCount == null) {
        break missingId;
      }

      id = R.id.textview_playlist_last_modified;
      TextView textviewPlaylistLastModified = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistLastModified == null) {
        break missingId;
      }

      id = R.id.textview_playlist_name;
      TextView textviewPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistName == null) {
        break missingId;
      }

      id = R.id.textview_playlist_owner;
      TextView textviewPlaylistOwner = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistOwner == null) {
        break missingId;
      }

      id = R.id.textview_playlist_private;
      TextView textviewPlaylistPrivate = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistPrivate == null) {
        break missingId;
      }

      id = R.id.textview_playlist_share_mode;
      TextView textviewPlaylistShareMode = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlaylistShareMode == null) {
        break missingId;
      }

      // Reached only with all nine views found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new PagerPlaylistHeaderInformationBinding((LinearLayout) rootView,
          buttonPlaylistFollow, buttonPlaylistUnfollow, textviewPlaylistFollowerCount,
          textviewPlaylistItemCount, textviewPlaylistLastModified, textviewPlaylistName,
          textviewPlaylistOwner, textviewPlaylistPrivate, textviewPlaylistShareMode);
    }
    // Runs only after a break; getResourceName converts the stored numeric ID into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
