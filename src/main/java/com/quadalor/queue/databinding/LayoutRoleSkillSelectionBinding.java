/*
 * Binds the role and skill selection layout, rooted in a NestedScrollView, to typed fields for the
 * selected-skill chip, the role card, the skill list and its text views. Inflation passes the new
 * root to bind, which resolves nine children by id in a fixed order and builds the binding only
 * once all of them are present. The first absent id stops the lookups and is reported in a
 * NullPointerException.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.quadalor.queue.R;

public final class LayoutRoleSkillSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found under this root when bind runs.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Chip chipSelectedSkill;

  @NonNull
  public final MaterialCardView cvRoleSkillCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llSaveSelectionContainer;

  @NonNull
  public final RecyclerView rvAvailableSkills;

  @NonNull
  public final TextView tvRoleDescription;

  @NonNull
  public final TextView tvRolesAvailable;

  @NonNull
  public final TextView tvSkillCount;

  @NonNull
  public final TextView tvStartOverAction;

  /**
   * Private, so the only way to build one is through bind, after each view has been checked for
   * null.
   */
  private LayoutRoleSkillSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull Chip chipSelectedSkill, @NonNull MaterialCardView cvRoleSkillCard,
      @NonNull ImageView imageView, @NonNull LinearLayout llSaveSelectionContainer,
      @NonNull RecyclerView rvAvailableSkills, @NonNull TextView tvRoleDescription,
      @NonNull TextView tvRolesAvailable, @NonNull TextView tvSkillCount,
      @NonNull TextView tvStartOverAction) {
    this.rootView = rootView;
    this.chipSelectedSkill = chipSelectedSkill;
    this.cvRoleSkillCard = cvRoleSkillCard;
    this.imageView = imageView;
    this.llSaveSelectionContainer = llSaveSelectionContainer;
    this.rvAvailableSkills = rvAvailableSkills;
    this.tvRoleDescription = tvRoleDescription;
    this.tvRolesAvailable = tvRolesAvailable;
    this.tvSkillCount = tvSkillCount;
    this.tvStartOverAction = tvStartOverAction;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoleSkillSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoleSkillSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned root is the layout's own NestedScrollView.
    // Attaching happens on the next line through addView on parent, which must therefore be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_role_skill_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoleSkillSelectionBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.chip_selected_skill;
      Chip chipSelectedSkill = ViewBindings.findChildViewById(rootView, id);
      if (chipSelectedSkill == null) {
        break missingId;
      }

      id = R.id.cv_role_skill_card;
      MaterialCardView cvRoleSkillCard = ViewBindings.findChildViewById(rootView, id);
      if (cvRoleSkillCard == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_save_selection_container;
      LinearLayout llSaveSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSaveSelectionContainer == null) {
        break missingId;
      }

      id = R.id.rv_available_skills;
      RecyclerView rvAvailableSkills = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableSkills == null) {
        break missingId;
      }

      id = R.id.tv_role_description;
      TextView tvRoleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleDescription == null) {
        break missingId;
      }

      id = R.id.tv_roles_available;
      TextView tvRolesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvRolesAvailable == null) {
        break missingId;
      }

      id = R.id.tv_skill_count;
      TextView tvSkillCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillCount == null) {
        break missingId;
      }

      id = R.id.tv_start_over_action;
      TextView tvStartOverAction = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOverAction == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; a layout with another root type throws
      // ClassCastException here even though every child was found.
      return new LayoutRoleSkillSelectionBinding((NestedScrollView) rootView, chipSelectedSkill,
          cvRoleSkillCard, imageView, llSaveSelectionContainer, rvAvailableSkills, tvRoleDescription,
          tvRolesAvailable, tvSkillCount, tvStartOverAction);
    }
    // Example: if rv_available_skills is absent, the four earlier lookups succeed, id stays
    // R.id.rv_available_skills, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
