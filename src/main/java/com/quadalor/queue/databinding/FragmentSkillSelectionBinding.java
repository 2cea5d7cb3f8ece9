/*
 * Binds twelve views of the fragment_skill_selection layout, under a NestedScrollView root, to
 * public final fields. inflate builds the tree and calls bind. bind looks up each child by id in a
 * fixed order, so the first absent view is the one reported. An instance is created only after
 * every lookup succeeds, so callers can use any field without null checks. Callers reach the
 * scrolling root through getRoot.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quadalor.queue.R;

public final class FragmentSkillSelectionBinding implements ViewBinding {
  /**
   * Private root, exposed only as the NestedScrollView returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * inputLayoutSearchSkills and inputTextSearchSkills are looked up independently from the root,
   * so nesting one inside the other in the layout does not change how either is found.
   */
  @NonNull
  public final TextInputLayout inputLayoutSearchSkills;

  @NonNull
  public final TextInputEditText inputTextSearchSkills;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Two RecyclerViews are bound, and both must be present under their own ids for bind to succeed.
   */
  @NonNull
  public final RecyclerView rvSkillsAvailable;

  @NonNull
  public final RecyclerView rvSkillsSelection;

  @NonNull
  public final MaterialCardView selectRoleCardContainer;

  @NonNull
  public final TextView tvQueryValue;

  @NonNull
  public final TextView tvSkillCount;

  @NonNull
  public final TextView tvSkillSelectedCount;

  @NonNull
  public final TextView tvSkillSelectedDescription;

  @NonNull
  public final TextView tvSkillsAvailable;

  /**
   * Takes views already checked by bind, and the constructor itself does no checking.
   */
  private FragmentSkillSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputLayout inputLayoutSearchSkills,
      @NonNull TextInputEditText inputTextSearchSkills, @NonNull ImageView ivClose,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSkillsAvailable,
      @NonNull RecyclerView rvSkillsSelection, @NonNull MaterialCardView selectRoleCardContainer,
      @NonNull TextView tvQueryValue, @NonNull TextView tvSkillCount,
      @NonNull TextView tvSkillSelectedCount, @NonNull TextView tvSkillSelectedDescription,
      @NonNull TextView tvSkillsAvailable) {
    this.rootView = rootView;
    this.inputLayoutSearchSkills = inputLayoutSearchSkills;
    this.inputTextSearchSkills = inputTextSearchSkills;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.rvSkillsAvailable = rvSkillsAvailable;
    this.rvSkillsSelection = rvSkillsSelection;
    this.selectRoleCardContainer = selectRoleCardContainer;
    this.tvQueryValue = tvQueryValue;
    this.tvSkillCount = tvSkillCount;
    this.tvSkillSelectedCount = tvSkillSelectedCount;
    this.tvSkillSelectedDescription = tvSkillSelectedDescription;
    this.tvSkillsAvailable = tvSkillsAvailable;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkillSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created without parent-supplied layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkillSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below via addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_skill_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The views found by bind come from the freshly inflated root, so each inflate call yields a
    // binding to a new view tree.
    return bind(root);
  }

  @NonNull
  public static FragmentSkillSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from any check below leaves the block early, skipping the return, and reaches the
    // exception with id set to the failed lookup.
    missingId: {
      id = R.id.input_layout_search_skills;
      TextInputLayout inputLayoutSearchSkills = ViewBindings.findChildViewById(rootView, R.id.input_layout_search_skills);
      if (inputLayoutSearchSkills == null) {
        break missingId;
      }

      id = R.id.input_text_search_skills;
      TextInputEditText inputTextSearchSkills = ViewBindings.findChildViewById(rootView, R.id.input_text_search_skills);
      if (inputTextSearchSkills == null) {
        break missingId;
      }

      // R.id.iv_close is the same id constant the side-sheet binding uses. The search is limited
      // to this root's subtree, so the two layouts do not interfere.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      // The field type fixes what the generic lookup returns. A view under progress_bar that is
      // not a ProgressBar fails with ClassCastException here rather than with the missing-view
      // exception.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_skills_available;
      RecyclerView rvSkillsAvailable = ViewBindings.findChildViewById(rootView, R.id.rv_skills_available);
      if (rvSkillsAvailable == null) {
        break missingId;
      }

      id = R.id.rv_skills_selection;
      RecyclerView rvSkillsSelection = ViewBindings.findChildViewById(rootView, R.id.rv_skills_selection);
      if (rvSkillsSelection == null) {
        break missingId;
      }

      id = R.id.select_role_card_container;
      MaterialCardView selectRoleCardContainer = ViewBindings.findChildViewById(rootView, R.id.select_role_card_container);
      if (selectRoleCardContainer == null) {
        break missingId;
      }

      id = R.id.tv_query_value;
      TextView tvQueryValue = ViewBindings.findChildViewById(rootView, R.id.tv_query_value);
      if (tvQueryValue == null) {
        break missingId;
      }

      id = R.id.tv_skill_count;
      TextView tvSkillCount = ViewBindings.findChildViewById(rootView, R.id.tv_skill_count);
      if (tvSkillCount == null) {
        break missingId;
      }

      id = R.id.tv_skill_selected_count;
      TextView tvSkillSelectedCount = ViewBindings.findChildViewById(rootView, R.id.tv_skill_selected_count);
      if (tvSkillSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_skill_selected_description;
      TextView tvSkillSelectedDescription = ViewBindings.findChildViewById(rootView, R.id.tv_skill_selected_description);
      if (tvSkillSelectedDescription == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all twelve children were found.
      id = R.id.tv_skills_available;
      TextView tvSkillsAvailable = ViewBindings.findChildViewById(rootView, R.id.tv_skills_available);
      if (tvSkillsAvailable == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a NestedScrollView fails with
      // ClassCastException after all lookups have passed.
      return new FragmentSkillSelectionBinding((NestedScrollView) rootView, inputLayoutSearchSkills,
          inputTextSearchSkills, ivClose, progressBar, rvSkillsAvailable, rvSkillsSelection,
          selectRoleCardContainer, tvQueryValue, tvSkillCount, tvSkillSelectedCount,
          tvSkillSelectedDescription, tvSkillsAvailable);
    }
    // Converts the recorded int id to its resource name so the exception says which view was
    // absent, rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
