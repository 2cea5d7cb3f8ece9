/*
 * Binds one playlist item row: a LinearLayout root holding a cover image and its frame, an info
 * ConstraintLayout, several text views, a progress layout, a download state indicator, an overflow
 * button and a reorder handle. The two inflate overloads load the layout and pass its root to
 * bind. bind looks up twelve children by id and calls the private constructor only when every one
 * is present. The fields are final, so a holder can keep the binding and reach each view without
 * new lookups.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.WorkProgressBarLayout;

public final class ViewHolderPlaylistDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView playlistDetailFragmentItemDownloadAndPublishDateTextView;

  /**
   * This is a custom widget type, so the view with this id must be an instance of it. Otherwise
   * the assignment from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final WorkProgressBarLayout playlistDetailFragmentItemProgress;

  @NonNull
  public final TextView playlistDetailItemAuthorNameTextView;

  @NonNull
  public final TextView playlistDetailItemContentTypeTextView;

  @NonNull
  public final ImageView playlistDetailItemCoverImage;

  @NonNull
  public final FrameLayout playlistDetailItemCoverLayout;

  @NonNull
  public final DownloadStateIndicator playlistDetailItemDownloadStateIndicator;

  @NonNull
  public final ConstraintLayout playlistDetailItemInfoLayout;

  @NonNull
  public final MaterialButton playlistDetailItemOverflowBtn;

  @NonNull
  public final TextView playlistDetailItemParentTitleTextView;

  @NonNull
  public final ImageView playlistDetailItemReorderImageView;

  @NonNull
  public final TextView playlistDetailItemTitleTextView;

  /**
   * This is the same object as rootView, because bind casts the root to LinearLayout for both.
   */
  @NonNull
  public final LinearLayout playlistDetailViewContainer;

  /**
   * Private, so instances come only from bind after all twelve lookups succeeded, and no field is
   * ever null.
   */
  private ViewHolderPlaylistDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView playlistDetailFragmentItemDownloadAndPublishDateTextView,
      @NonNull WorkProgressBarLayout playlistDetailFragmentItemProgress,
      @NonNull TextView playlistDetailItemAuthorNameTextView,
      @NonNull TextView playlistDetailItemContentTypeTextView,
      @NonNull ImageView playlistDetailItemCoverImage,
      @NonNull FrameLayout playlistDetailItemCoverLayout,
      @NonNull DownloadStateIndicator playlistDetailItemDownloadStateIndicator,
      @NonNull ConstraintLayout playlistDetailItemInfoLayout,
      @NonNull MaterialButton playlistDetailItemOverflowBtn,
      @NonNull TextView playlistDetailItemParentTitleTextView,
      @NonNull ImageView playlistDetailItemReorderImageView,
      @NonNull TextView playlistDetailItemTitleTextView,
      @NonNull LinearLayout playlistDetailViewContainer) {
    this.rootView = rootView;
    this.playlistDetailFragmentItemDownloadAndPublishDateTextView = playlistDetailFragmentItemDownloadAndPublishDateTextView;
    this.playlistDetailFragmentItemProgress = playlistDetailFragmentItemProgress;
    this.playlistDetailItemAuthorNameTextView = playlistDetailItemAuthorNameTextView;
    this.playlistDetailItemContentTypeTextView = playlistDetailItemContentTypeTextView;
    this.playlistDetailItemCoverImage = playlistDetailItemCoverImage;
    this.playlistDetailItemCoverLayout = playlistDetailItemCoverLayout;
    this.playlistDetailItemDownloadStateIndicator = playlistDetailItemDownloadStateIndicator;
    this.playlistDetailItemInfoLayout = playlistDetailItemInfoLayout;
    this.playlistDetailItemOverflowBtn = playlistDetailItemOverflowBtn;
    this.playlistDetailItemParentTitleTextView = playlistDetailItemParentTitleTextView;
    this.playlistDetailItemReorderImageView = playlistDetailItemReorderImageView;
    this.playlistDetailItemTitleTextView = playlistDetailItemTitleTextView;
    this.playlistDetailViewContainer = playlistDetailViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPlaylistDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no container, so the caller must add
    // it, and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPlaylistDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than parent, so bind
    // searches the right view while parent still supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_holder_playlist_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPlaylistDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup follows one pattern: store the id, search, and break on null. Because id is
    // written before each search, after a break it names exactly the view that failed. For
    // example, if the cover image is absent, the four earlier lookups have succeeded and id holds
    // the cover image id when the error is built.
    missingId: {
      id = R.id.playlist_detail_fragment_item_download_and_publish_date_text_view;
      MaterialTextView playlistDetailFragmentItemDownloadAndPublishDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentItemDownloadAndPublishDateTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_fragment_item_progress;
      WorkProgressBarLayout playlistDetailFragmentItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailFragmentItemProgress == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_author_name_text_view;
      TextView playlistDetailItemAuthorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemAuthorNameTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_content_type_text_view;
      TextView playlistDetailItemContentTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemContentTypeTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_cover_image;
      ImageView playlistDetailItemCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemCoverImage == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_cover_layout;
      FrameLayout playlistDetailItemCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemCoverLayout == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_download_state_indicator;
      DownloadStateIndicator playlistDetailItemDownloadStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemDownloadStateIndicator == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_info_layout;
      // This view is typed as ConstraintLayout, so the layout must use that class or a subclass
      // for this id, or the assignment throws ClassCastException.
      ConstraintLayout playlistDetailItemInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemInfoLayout == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_overflow_btn;
      MaterialButton playlistDetailItemOverflowBtn = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemOverflowBtn == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_parent_title_text_view;
      TextView playlistDetailItemParentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemParentTitleTextView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_reorder_image_view;
      ImageView playlistDetailItemReorderImageView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemReorderImageView == null) {
        break missingId;
      }

      id = R.id.playlist_detail_item_title_text_view;
      TextView playlistDetailItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailItemTitleTextView == null) {
        break missingId;
      }

      // This cast runs after all child lookups, so a root that is not a LinearLayout fails only
      // once every child has been found. It then throws ClassCastException instead of the
      // missing-view message.
      LinearLayout playlistDetailViewContainer = (LinearLayout) rootView;

      return new ViewHolderPlaylistDetailItemBinding((LinearLayout) rootView,
          playlistDetailFragmentItemDownloadAndPublishDateTextView,
          playlistDetailFragmentItemProgress, playlistDetailItemAuthorNameTextView,
          playlistDetailItemContentTypeTextView, playlistDetailItemCoverImage,
          playlistDetailItemCoverLayout, playlistDetailItemDownloadStateIndicator,
          playlistDetailItemInfoLayout, playlistDetailItemOverflowBtn,
          playlistDetailItemParentTitleTextView, playlistDetailItemReorderImageView,
          playlistDetailItemTitleTextView, playlistDetailViewContainer);
    }
    // getResourceName turns the stored int id into its resource name, so the exception says which
    // of the twelve views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
