/*
 * Binds the TV details layout, rooted at a ConstraintLayout: title, parent tile, authors and
 * description text, two header images, two guidelines and a barrier, all nine required. Both
 * inflate overloads create the tree from the layout resource and pass it to bind. bind resolves
 * the ids one at a time in a fixed order and stops at the first missing one with a
 * NullPointerException that names it. Once every view is found, it casts the root to
 * ConstraintLayout and builds the binding. The binding holds final references and does no further
 * lookups.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class WidgetTvDetailsFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot gives callers that type; the cast happens once, in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDetailsAuthors;

  @NonNull
  public final AppCompatTextView tvDetailsDescription;

  /**
   * The guidelines and the barrier are ConstraintLayout helper views, not visible content, yet
   * bind still requires them to be present.
   */
  @NonNull
  public final Guideline tvDetailsGuidelineEnd;

  @NonNull
  public final Guideline tvDetailsGuidelineStart;

  @NonNull
  public final ImageView tvDetailsHeaderImageBehind;

  @NonNull
  public final ImageView tvDetailsHeaderImageInfront;

  @NonNull
  public final Barrier tvDetailsImageBottomBarrier;

  @NonNull
  public final AppCompatTextView tvDetailsParentTile;

  @NonNull
  public final AppCompatTextView tvDetailsTitle;

  /**
   * Private, so only bind creates instances, after all nine lookups have succeeded; the arguments
   * are stored with no further checks.
   */
  private WidgetTvDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvDetailsAuthors,
      @NonNull AppCompatTextView tvDetailsDescription,
      @NonNull Guideline tvDetailsGuidelineEnd, @NonNull Guideline tvDetailsGuidelineStart,
      @NonNull ImageView tvDetailsHeaderImageBehind,
      @NonNull ImageView tvDetailsHeaderImageInfront,
      @NonNull Barrier tvDetailsImageBottomBarrier,
      @NonNull AppCompatTextView tvDetailsParentTile, @NonNull AppCompatTextView tvDetailsTitle) {
    this.rootView = rootView;
    this.tvDetailsAuthors = tvDetailsAuthors;
    this.tvDetailsDescription = tvDetailsDescription;
    this.tvDetailsGuidelineEnd = tvDetailsGuidelineEnd;
    this.tvDetailsGuidelineStart = tvDetailsGuidelineStart;
    this.tvDetailsHeaderImageBehind = tvDetailsHeaderImageBehind;
    this.tvDetailsHeaderImageInfront = tvDetailsHeaderImageInfront;
    this.tvDetailsImageBottomBarrier = tvDetailsImageBottomBarrier;
    this.tvDetailsParentTile = tvDetailsParentTile;
    this.tvDetailsTitle = tvDetailsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static WidgetTvDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTvDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and the root is added by hand
    // afterwards; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_tv_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTvDetailsFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; if tv_details_authors is found but tv_details_description
    // is missing, the block breaks with id equal to R.id.tv_details_description, and the seven
    // lookups after it never run.
    int id;
    missingId: {
      id = R.id.tv_details_authors;
      AppCompatTextView tvDetailsAuthors = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsAuthors == null) {
        break missingId;
      }

      id = R.id.tv_details_description;
      AppCompatTextView tvDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDescription == null) {
        break missingId;
      }

      id = R.id.tv_details_guideline_end;
      Guideline tvDetailsGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.tv_details_guideline_start;
      Guideline tvDetailsGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsGuidelineStart == null) {
        break missingId;
      }

      // The two header images are looked up separately, behind and in front, and both must exist.
      id = R.id.tv_details_header_image_behind;
      ImageView tvDetailsHeaderImageBehind = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsHeaderImageBehind == null) {
        break missingId;
      }

      id = R.id.tv_details_header_image_infront;
      ImageView tvDetailsHeaderImageInfront = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsHeaderImageInfront == null) {
        break missingId;
      }

      id = R.id.tv_details_image_bottom_barrier;
      Barrier tvDetailsImageBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsImageBottomBarrier == null) {
        break missingId;
      }

      id = R.id.tv_details_parent_tile;
      AppCompatTextView tvDetailsParentTile = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsParentTile == null) {
        break missingId;
      }

      id = R.id.tv_details_title;
      AppCompatTextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      // This cast runs only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-view exception.
      return new WidgetTvDetailsFragmentBinding((ConstraintLayout) rootView, tvDetailsAuthors,
          tvDetailsDescription, tvDetailsGuidelineEnd, tvDetailsGuidelineStart,
          tvDetailsHeaderImageBehind, tvDetailsHeaderImageInfront, tvDetailsImageBottomBarrier,
          tvDetailsParentTile, tvDetailsTitle);
    }
    // Resolves the failed id to its resource name so the message identifies which of the nine
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
