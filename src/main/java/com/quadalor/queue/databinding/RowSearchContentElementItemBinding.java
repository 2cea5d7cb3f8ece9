/*
 * Binds the row_search_content_element_item layout: a cover image and its frame, text views for
 * title, parent title, author, content type and date, download progress and state views, an
 * overflow button, and an info layout. inflate builds the tree and passes its root to bind. bind
 * checks eleven child ids in a fixed order and builds the object only if all are found; the first
 * id not found is named in a NullPointerException. The root is exposed twice, through getRoot()
 * and through rootViewContainer, and both refer to the same LinearLayout.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.WorkProgressBarLayout;

public final class RowSearchContentElementItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootViewContainer, since bind passes the root
   * for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentElementAuthorNameTextView;

  @NonNull
  public final TextView contentElementContentTypeTextView;

  @NonNull
  public final ShapeableImageView contentElementCoverImage;

  @NonNull
  public final FrameLayout contentElementCoverImageLayout;

  @NonNull
  public final MaterialTextView contentElementDownloadAndPublishDateTextView;

  @NonNull
  public final WorkProgressBarLayout contentElementDownloadProgress;

  @NonNull
  public final DownloadStateIndicator contentElementDownloadStateIndicator;

  @NonNull
  public final ConstraintLayout contentElementInfoLayout;

  @NonNull
  public final MaterialButton contentElementOverflowBtn;

  @NonNull
  public final TextView contentElementParentTitleTextView;

  @NonNull
  public final TextView contentElementTitleTextView;

  /**
   * Not looked up by id. bind sets it by casting the root itself, so it is never a separate child
   * and is the same reference getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootViewContainer;

  /**
   * Private, so bind is the only path to an instance. It receives the root twice, once as rootView
   * and once as rootViewContainer.
   */
  private RowSearchContentElementItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentElementAuthorNameTextView,
      @NonNull TextView contentElementContentTypeTextView,
      @NonNull ShapeableImageView contentElementCoverImage,
      @NonNull FrameLayout contentElementCoverImageLayout,
      @NonNull MaterialTextView contentElementDownloadAndPublishDateTextView,
      @NonNull WorkProgressBarLayout contentElementDownloadProgress,
      @NonNull DownloadStateIndicator contentElementDownloadStateIndicator,
      @NonNull ConstraintLayout contentElementInfoLayout,
      @NonNull MaterialButton contentElementOverflowBtn,
      @NonNull TextView contentElementParentTitleTextView,
      @NonNull TextView contentElementTitleTextView, @NonNull LinearLayout rootViewContainer) {
    this.rootView = rootView;
    this.contentElementAuthorNameTextView = contentElementAuthorNameTextView;
    this.contentElementContentTypeTextView = contentElementContentTypeTextView;
    this.contentElementCoverImage = contentElementCoverImage;
    this.contentElementCoverImageLayout = contentElementCoverImageLayout;
    this.contentElementDownloadAndPublishDateTextView = contentElementDownloadAndPublishDateTextView;
    this.contentElementDownloadProgress = contentElementDownloadProgress;
    this.contentElementDownloadStateIndicator = contentElementDownloadStateIndicator;
    this.contentElementInfoLayout = contentElementInfoLayout;
    this.contentElementOverflowBtn = contentElementOverflowBtn;
    this.contentElementParentTitleTextView = contentElementParentTitleTextView;
    this.contentElementTitleTextView = contentElementTitleTextView;
    this.rootViewContainer = rootViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchContentElementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached from any parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchContentElementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout parameters. With attachToParent true,
    // addView attaches the root, and a null parent would throw there.
    View root = inflater.inflate(R.layout.row_search_content_element_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchContentElementItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks to the throw below with id left on that view; only a pass through
    // all eleven lookups reaches the return.
    missingId: {
      id = R.id.content_element_author_name_text_view;
      TextView contentElementAuthorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentElementAuthorNameTextView == null) {
        break missingId;
      }

      id = R.id.content_element_content_type_text_view;
      TextView contentElementContentTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentElementContentTypeTextView == null) {
        break missingId;
      }

      id = R.id.content_element_cover_image;
      ShapeableImageView contentElementCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (contentElementCoverImage == null) {
        break missingId;
      }

      id = R.id.content_element_cover_image_layout;
      FrameLayout contentElementCoverImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentElementCoverImageLayout == null) {
        break missingId;
      }

      id = R.id.content_element_download_and_publish_date_text_view;
      // The lookup result is cast to the type this assignment names. A view of a different class
      // under this id therefore fails with a ClassCastException rather than a missing-view error.
      MaterialTextView contentElementDownloadAndPublishDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentElementDownloadAndPublishDateTextView == null) {
        break missingId;
      }

      id = R.id.content_element_download_progress;
      // The download progress and state views are required like the rest, so a row layout without
      // them cannot be bound at all.
      WorkProgressBarLayout contentElementDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentElementDownloadProgress == null) {
        break missingId;
      }

      id = R.id.content_element_download_state_indicator;
      DownloadStateIndicator contentElementDownloadStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contentElementDownloadStateIndicator == null) {
        break missingId;
      }

      id = R.id.content_element_info_layout;
      ConstraintLayout contentElementInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentElementInfoLayout == null) {
        break missingId;
      }

      id = R.id.content_element_overflow_btn;
      MaterialButton contentElementOverflowBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentElementOverflowBtn == null) {
        break missingId;
      }

      id = R.id.content_element_parent_title_text_view;
      TextView contentElementParentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentElementParentTitleTextView == null) {
        break missingId;
      }

      id = R.id.content_element_title_text_view;
      TextView contentElementTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentElementTitleTextView == null) {
        break missingId;
      }

      // Taken from the root itself rather than by a lookup, so no null check applies. A root that
      // is not a LinearLayout throws ClassCastException here, before the constructor call.
      LinearLayout rootViewContainer = (LinearLayout) rootView;

      return new RowSearchContentElementItemBinding((LinearLayout) rootView,
          contentElementAuthorNameTextView, contentElementContentTypeTextView,
          contentElementCoverImage, contentElementCoverImageLayout,
          contentElementDownloadAndPublishDateTextView, contentElementDownloadProgress,
          contentElementDownloadStateIndicator, contentElementInfoLayout,
          contentElementOverflowBtn, contentElementParentTitleTextView,
          contentElementTitleTextView, rootViewContainer);
    }
    // For example, if the overflow button is the first view missing, id is
    // R.id.content_element_overflow_btn and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
