/*
 * Holds references to the eight required children of the role_skill_selection_bottom layout, whose
 * root is a ConstraintLayout: four TextViews, an ImageView, a plain View, a nested
 * ConstraintLayout and a LinearLayout. inflate creates the layout and hands it to bind. bind
 * resolves each child by id, in the order the fields are declared, and builds the holder only when
 * all eight are found. The root itself is kept privately and exposed through getRoot.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class RoleSkillSelectionBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llChooseSkillContainer;

  @NonNull
  public final TextView tvChooseSkill;

  @NonNull
  public final TextView tvNumberOfSkill;

  @NonNull
  public final TextView tvSkillDescription;

  @NonNull
  public final TextView tvSkillTitle;

  private RoleSkillSelectionBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View divider,
      @NonNull ImageView imageView, @NonNull LinearLayout llChooseSkillContainer,
      @NonNull TextView tvChooseSkill, @NonNull TextView tvNumberOfSkill,
      @NonNull TextView tvSkillDescription, @NonNull TextView tvSkillTitle) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.divider = divider;
    this.imageView = imageView;
    this.llChooseSkillContainer = llChooseSkillContainer;
    this.tvChooseSkill = tvChooseSkill;
    this.tvNumberOfSkill = tvNumberOfSkill;
    this.tvSkillDescription = tvSkillDescription;
    this.tvSkillTitle = tvSkillTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleSkillSelectionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleSkillSelectionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value the inflated root; with attach true the inflater
    // would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.role_skill_selection_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleSkillSelectionBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Eight lookups run in sequence, and the first null breaks out, so later ids are not checked.
    // If only tv_skill_title is absent, seven succeed, id ends as R.id.tv_skill_title and the
    // thrown message names it.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The lookup's result takes the type of the variable, so a view with this id that is not an
      // ImageView fails with ClassCastException rather than breaking to the error path.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_choose_skill_container;
      LinearLayout llChooseSkillContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChooseSkillContainer == null) {
        break missingId;
      }

      id = R.id.tv_choose_skill;
      TextView tvChooseSkill = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSkill == null) {
        break missingId;
      }

      id = R.id.tv_number_of_skill;
      TextView tvNumberOfSkill = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfSkill == null) {
        break missingId;
      }

      id = R.id.tv_skill_description;
      TextView tvSkillDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillDescription == null) {
        break missingId;
      }

      id = R.id.tv_skill_title;
      TextView tvSkillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children are found, so a root of
      // another type fails with ClassCastException instead of the missing-view message.
      return new RoleSkillSelectionBottomBinding((ConstraintLayout) rootView, constraintLayout2,
          divider, imageView, llChooseSkillContainer, tvChooseSkill, tvNumberOfSkill,
          tvSkillDescription, tvSkillTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
