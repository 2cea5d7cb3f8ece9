/*
 * Holds typed references to the views of the skill_filter_bottom_sheet_dialog layout, whose root
 * is a CoordinatorLayout. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The child with id overlay is wrapped in its own
 * LayoutOverlayBinding, so callers reach its views through the overlay field rather than as a raw
 * view. Every field is final and set once by the private constructor.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.quadalor.queue.R;

import oreilly.queue.widget.OrmTextInputLayout;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class SkillFilterBottomSheetDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandleView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnShowResults;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivNavigateBack;

  /**
   * A nested binding, not a raw view; it is built inside this class's bind, so anything its own
   * bind throws propagates before rv_filter is searched.
   */
  @NonNull
  public final LayoutOverlayBinding overlay;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvFilterSelection;

  @NonNull
  public final OrmTextInputLayout searchInputTextView;

  @NonNull
  public final TextView tvEmptySearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores views that bind has already checked for null; it does no lookup of its own.
   */
  private SkillFilterBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandleView, @NonNull Button btnClear,
      @NonNull Button btnShowResults, @NonNull Guideline guideline2,
      @NonNull ImageView ivNavigateBack, @NonNull LayoutOverlayBinding overlay,
      @NonNull RecyclerView rvFilter, @NonNull RecyclerView rvFilterSelection,
      @NonNull OrmTextInputLayout searchInputTextView, @NonNull TextView tvEmptySearch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetDragHandleView = bottomSheetDragHandleView;
    this.btnClear = btnClear;
    this.btnShowResults = btnShowResults;
    this.guideline2 = guideline2;
    this.ivNavigateBack = ivNavigateBack;
    this.overlay = overlay;
    this.rvFilter = rvFilter;
    this.rvFilterSelection = rvFilterSelection;
    this.searchInputTextView = searchInputTextView;
    this.tvEmptySearch = tvEmptySearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters on the layout's root
   * element are not applied, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static SkillFilterBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the root's layout parameters be resolved against
   * that parent without adding it. The view is added afterwards only when attachToParent is true,
   * and bind runs in both cases.
   */
  @NonNull
  public static SkillFilterBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skill_filter_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, whether it came from inflate or from elsewhere.
   */
  @NonNull
  public static SkillFilterBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomSheetDragHandleView;
      BottomSheetDragHandleView bottomSheetDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDragHandleView == null) {
        break missingId;
      }

      // Each step sets id before it searches, so a break leaves id naming the view that failed.
      // For example, if only btn_clear is absent, the drag handle is found, id becomes
      // R.id.btn_clear, and the exception names that resource.
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_show_results;
      Button btnShowResults = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResults == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_navigate_back;
      ImageView ivNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateBack == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from LayoutOverlayBinding.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      LayoutOverlayBinding binding_overlay = LayoutOverlayBinding.bind(overlay);

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.rv_filter_selection;
      RecyclerView rvFilterSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterSelection == null) {
        break missingId;
      }

      id = R.id.search_input_text_view;
      OrmTextInputLayout searchInputTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchInputTextView == null) {
        break missingId;
      }

      id = R.id.tv_empty_search;
      TextView tvEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast here, so a root that is
      // not a CoordinatorLayout fails with ClassCastException rather than with the missing-view
      // message.
      return new SkillFilterBottomSheetDialogBinding((CoordinatorLayout) rootView,
          bottomSheetDragHandleView, btnClear, btnShowResults, guideline2, ivNavigateBack,
          binding_overlay, rvFilter, rvFilterSelection, searchInputTextView, tvEmptySearch,
          tvTitle);
    }
    // Turns the numeric id into its package:type/entry resource name for the message; this path
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
