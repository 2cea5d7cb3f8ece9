/*
 * Binds one inflated instructor-info layout and exposes its name, bio, divider, link icons,
 * profile image, search icon and read-more button as typed fields. Either inflate overload
 * inflates the layout and hands the root to bind, and bind is the only way to build an instance.
 * bind looks up each required child by id in field-name order and stops at the first one it cannot
 * find, throwing with that id's resource name. The root ConstraintLayout is not searched for; it
 * is cast and stored both as rootView and as the instructor info layout field, so those two fields
 * always refer to the same view.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.quadalor.queue.R;

public final class RowLiveEventDetailInstructorInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object as liveEventDetailInstructorInfoLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as MaterialTextView, so the assignment in bind compiles against that type and a
   * plain TextView with this id would fail the cast at runtime.
   */
  @NonNull
  public final MaterialTextView liveEventDetailInstructorBioInfoTextView;

  @NonNull
  public final MaterialDivider liveEventDetailInstructorDivider;

  @NonNull
  public final LinearLayout liveEventDetailInstructorIconLinkLayout;

  /**
   * Filled by casting the root instead of by a child lookup, so this field and rootView are one
   * view.
   */
  @NonNull
  public final ConstraintLayout liveEventDetailInstructorInfoLayout;

  @NonNull
  public final ImageView liveEventDetailInstructorLinkedinLinkImageView;

  @NonNull
  public final TextView liveEventDetailInstructorNameTextView;

  @NonNull
  public final ImageView liveEventDetailInstructorPersonalLinkImageView;

  @NonNull
  public final ImageView liveEventDetailInstructorProfileImageView;

  @NonNull
  public final Button liveEventDetailInstructorReadMoreButton;

  @NonNull
  public final ImageView liveEventDetailInstructorSearchImageView;

  @NonNull
  public final ImageView liveEventDetailInstructorTwitterLinkImageView;

  /**
   * Private, so all eleven child fields come only from bind and are non-null once an instance
   * exists.
   */
  private RowLiveEventDetailInstructorInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView liveEventDetailInstructorBioInfoTextView,
      @NonNull MaterialDivider liveEventDetailInstructorDivider,
      @NonNull LinearLayout liveEventDetailInstructorIconLinkLayout,
      @NonNull ConstraintLayout liveEventDetailInstructorInfoLayout,
      @NonNull ImageView liveEventDetailInstructorLinkedinLinkImageView,
      @NonNull TextView liveEventDetailInstructorNameTextView,
      @NonNull ImageView liveEventDetailInstructorPersonalLinkImageView,
      @NonNull ImageView liveEventDetailInstructorProfileImageView,
      @NonNull Button liveEventDetailInstructorReadMoreButton,
      @NonNull ImageView liveEventDetailInstructorSearchImageView,
      @NonNull ImageView liveEventDetailInstructorTwitterLinkImageView) {
    this.rootView = rootView;
    this.liveEventDetailInstructorBioInfoTextView = liveEventDetailInstructorBioInfoTextView;
    this.liveEventDetailInstructorDivider = liveEventDetailInstructorDivider;
    this.liveEventDetailInstructorIconLinkLayout = liveEventDetailInstructorIconLinkLayout;
    this.liveEventDetailInstructorInfoLayout = liveEventDetailInstructorInfoLayout;
    this.liveEventDetailInstructorLinkedinLinkImageView = liveEventDetailInstructorLinkedinLinkImageView;
    this.liveEventDetailInstructorNameTextView = liveEventDetailInstructorNameTextView;
    this.liveEventDetailInstructorPersonalLinkImageView = liveEventDetailInstructorPersonalLinkImageView;
    this.liveEventDetailInstructorProfileImageView = liveEventDetailInstructorProfileImageView;
    this.liveEventDetailInstructorReadMoreButton = liveEventDetailInstructorReadMoreButton;
    this.liveEventDetailInstructorSearchImageView = liveEventDetailInstructorSearchImageView;
    this.liveEventDetailInstructorTwitterLinkImageView = liveEventDetailInstructorTwitterLinkImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLiveEventDetailInstructorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root's layout attributes stay unused until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLiveEventDetailInstructorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get suitable layout params, then attaches manually. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.row_live_event_detail_instructor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static RowLiveEventDetailInstructorInfoBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing required view.
    int id;
    missingId: {
      // Lookups follow field-name order, not layout order, so the first missing view in that order
      // is the one reported.
      id = R.id.live_event_detail_instructor_bio_info_text_view;
      // findChildViewById searches the root's children, so a view carrying this id on the root
      // itself would not be found here.
      MaterialTextView liveEventDetailInstructorBioInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorBioInfoTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_divider;
      MaterialDivider liveEventDetailInstructorDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorDivider == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_icon_link_layout;
      LinearLayout liveEventDetailInstructorIconLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorIconLinkLayout == null) {
        break missingId;
      }

      // The root is this layout, so it is cast rather than found; a non-ConstraintLayout root
      // throws ClassCastException. id is not reassigned here, which keeps error reporting on the
      // lookups around it.
      ConstraintLayout liveEventDetailInstructorInfoLayout = (ConstraintLayout) rootView;

      id = R.id.live_event_detail_instructor_linkedin_link_image_view;
      ImageView liveEventDetailInstructorLinkedinLinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorLinkedinLinkImageView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_name_text_view;
      TextView liveEventDetailInstructorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorNameTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_personal_link_image_view;
      ImageView liveEventDetailInstructorPersonalLinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorPersonalLinkImageView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_profile_image_view;
      ImageView liveEventDetailInstructorProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorProfileImageView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_read_more_button;
      Button liveEventDetailInstructorReadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorReadMoreButton == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_search_image_view;
      ImageView liveEventDetailInstructorSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorSearchImageView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_instructor_twitter_link_image_view;
      ImageView liveEventDetailInstructorTwitterLinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailInstructorTwitterLinkImageView == null) {
        break missingId;
      }

      // Reached only when all ten child lookups returned non-null; the root is cast again for the
      // rootView parameter.
      return new RowLiveEventDetailInstructorInfoBinding((ConstraintLayout) rootView,
          liveEventDetailInstructorBioInfoTextView, liveEventDetailInstructorDivider,
          liveEventDetailInstructorIconLinkLayout, liveEventDetailInstructorInfoLayout,
          liveEventDetailInstructorLinkedinLinkImageView, liveEventDetailInstructorNameTextView,
          liveEventDetailInstructorPersonalLinkImageView, liveEventDetailInstructorProfileImageView,
          liveEventDetailInstructorReadMoreButton, liveEventDetailInstructorSearchImageView,
          liveEventDetailInstructorTwitterLinkImageView);
    }
    // id holds the last id assigned before the break. For example, if the read-more button is
    // missing, id is that button's id, and the search and twitter icons are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
