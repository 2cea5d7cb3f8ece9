/*
 * Binds the row_popular_course layout: two images, four text views, a plain view, and an included
 * overflow block wrapped in IncludedOverflowDownloadViewsBinding. inflate builds the tree and
 * passes its root to bind. bind walks eight ids in a fixed order and throws at the first one not
 * found; otherwise it passes every result to the private constructor. The root is cast to
 * ConstraintLayout, so the layout's root element must be that type.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class RowPopularCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivCourseCover;

  /**
   * A nested binding over the included view, built inside bind as soon as that view is found.
   */
  @NonNull
  public final IncludedOverflowDownloadViewsBinding overflowMenu;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCourseDescription;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvPublishedDate;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  private RowPopularCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCourse,
      @NonNull ImageView ivCourseCover, @NonNull IncludedOverflowDownloadViewsBinding overflowMenu,
      @NonNull TextView tvAuthor, @NonNull TextView tvCourseDescription,
      @NonNull TextView tvCourseType, @NonNull TextView tvPublishedDate, @NonNull View view) {
    this.rootView = rootView;
    this.ivCourse = ivCourse;
    this.ivCourseCover = ivCourseCover;
    this.overflowMenu = overflowMenu;
    this.tvAuthor = tvAuthor;
    this.tvCourseDescription = tvCourseDescription;
    this.tvCourseType = tvCourseType;
    this.tvPublishedDate = tvPublishedDate;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopularCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopularCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout parameters. A true attachToParent adds
    // the root with addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.row_popular_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPopularCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookup order decides which id is reported. If both tv_author and view are absent, the block
    // breaks at tv_author and the message names that id, never the later one.
    missingId: {
      id = R.id.iv_course;
      ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_course_cover;
      ImageView ivCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.overflow_menu;
      View overflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the text views are looked up.
      // Anything this nested bind throws therefore stops the scan of the remaining ids.
      IncludedOverflowDownloadViewsBinding binding_overflowMenu = IncludedOverflowDownloadViewsBinding.bind(overflowMenu);

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_course_description;
      TextView tvCourseDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDescription == null) {
        break missingId;
      }

      id = R.id.tv_course_type;
      TextView tvCourseType = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tv_published_date;
      TextView tvPublishedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishedDate == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new RowPopularCourseBinding((ConstraintLayout) rootView, ivCourse, ivCourseCover,
          binding_overflowMenu, tvAuthor, tvCourseDescription, tvCourseType, tvPublishedDate,
          view);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
