/*
 * Maps the view_holder_playlist_info layout, rooted in a ConstraintLayout, to seven typed views:
 * two images, an image container, an overflow button and three text views. Callers get an instance
 * from inflate, or from bind when they already hold an inflated view. bind resolves each view by
 * id in a fixed order and constructs the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent id. After construction all fields are final and
 * non-null.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class ViewHolderPlaylistInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed back unchanged by getRoot; each public field refers to a
   * descendant of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSelectedImageView;

  @NonNull
  public final ImageView playlistCoverImageImageView;

  @NonNull
  public final FrameLayout playlistImageLayout;

  @NonNull
  public final MaterialButton playlistInfoOverflowBtn;

  @NonNull
  public final TextView playlistOwnerNameTextView;

  @NonNull
  public final TextView playlistOwnerStatus;

  @NonNull
  public final TextView playlistTitleTextView;

  private ViewHolderPlaylistInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSelectedImageView, @NonNull ImageView playlistCoverImageImageView,
      @NonNull FrameLayout playlistImageLayout, @NonNull MaterialButton playlistInfoOverflowBtn,
      @NonNull TextView playlistOwnerNameTextView, @NonNull TextView playlistOwnerStatus,
      @NonNull TextView playlistTitleTextView) {
    this.rootView = rootView;
    this.itemSelectedImageView = itemSelectedImageView;
    this.playlistCoverImageImageView = playlistCoverImageImageView;
    this.playlistImageLayout = playlistImageLayout;
    this.playlistInfoOverflowBtn = playlistInfoOverflowBtn;
    this.playlistOwnerNameTextView = playlistOwnerNameTextView;
    this.playlistOwnerStatus = playlistOwnerStatus;
    this.playlistTitleTextView = playlistTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned value the new root rather than the parent,
    // while still letting the parent supply layout parameters. Attaching is then done by hand only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_playlist_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block acts as a single exit for failures: any break skips the constructor and
    // falls through to the exception. For example, if playlist_image_layout is missing, the two
    // image views are found first, id is left at that layout's id, and the overflow button and
    // text views are never searched.
    missingId: {
      id = R.id.item_selected_image_view;
      // Only views below rootView are searched, so a view with this id placed on the root itself
      // would not be found.
      ImageView itemSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectedImageView == null) {
        break missingId;
      }

      id = R.id.playlist_cover_image_image_view;
      ImageView playlistCoverImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (playlistCoverImageImageView == null) {
        break missingId;
      }

      id = R.id.playlist_image_layout;
      FrameLayout playlistImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistImageLayout == null) {
        break missingId;
      }

      id = R.id.playlist_info_overflow_btn;
      MaterialButton playlistInfoOverflowBtn = ViewBindings.findChildViewById(rootView, id);
      if (playlistInfoOverflowBtn == null) {
        break missingId;
      }

      id = R.id.playlist_owner_name_text_view;
      TextView playlistOwnerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistOwnerNameTextView == null) {
        break missingId;
      }

      id = R.id.playlist_owner_status;
      TextView playlistOwnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (playlistOwnerStatus == null) {
        break missingId;
      }

      id = R.id.playlist_title_text_view;
      TextView playlistTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitleTextView == null) {
        break missingId;
      }

      // Requires the root element of the layout to be a ConstraintLayout; any other type throws
      // ClassCastException after all lookups have passed.
      return new ViewHolderPlaylistInfoBinding((ConstraintLayout) rootView, itemSelectedImageView,
          playlistCoverImageImageView, playlistImageLayout, playlistInfoOverflowBtn,
          playlistOwnerNameTextView, playlistOwnerStatus, playlistTitleTextView);
    }
    // The message uses the full resource name built from id, so it points to the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
