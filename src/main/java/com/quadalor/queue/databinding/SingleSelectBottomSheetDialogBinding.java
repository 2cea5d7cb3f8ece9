/*
 * Binds the single_select_bottom_sheet_dialog layout, a ConstraintLayout holding a drag handle,
 * two buttons, a ComposeView, a back arrow, an overlay, a filter list and a title. inflate
 * inflates it detached, optionally adds it to the parent and defers to bind. bind looks up each
 * required child in a fixed order, wraps the overlay view in a LayoutOverlayBinding, and either
 * builds the binding from all of them or throws naming the first missing id.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.quadalor.queue.R;

public final class SingleSelectBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandleView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnShowResults;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView ivNavigateBack;

  /**
   * Held as a nested binding made from the overlay view during bind, not as the view itself.
   */
  @NonNull
  public final LayoutOverlayBinding overlay;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvTitle;

  private SingleSelectBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandleView, @NonNull Button btnClear,
      @NonNull Button btnShowResults, @NonNull ComposeView composeView,
      @NonNull ImageView ivNavigateBack, @NonNull LayoutOverlayBinding overlay,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetDragHandleView = bottomSheetDragHandleView;
    this.btnClear = btnClear;
    this.btnShowResults = btnShowResults;
    this.composeView = composeView;
    this.ivNavigateBack = ivNavigateBack;
    this.overlay = overlay;
    this.rvFilter = rvFilter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.single_select_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomSheetDragHandleView;
      BottomSheetDragHandleView bottomSheetDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDragHandleView == null) {
        break missingId;
      }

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

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.iv_navigate_back;
      ImageView ivNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateBack == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Looked up as a plain View because only its presence is checked here; typed access to it
      // comes from LayoutOverlayBinding.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // Runs before rv_filter and tv_title are checked, so any exception raised while binding the
      // overlay propagates first, ahead of a missing-id error for those two later views.
      LayoutOverlayBinding overlayBinding = LayoutOverlayBinding.bind(overlay);

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SingleSelectBottomSheetDialogBinding((ConstraintLayout) rootView,
          bottomSheetDragHandleView, btnClear, btnShowResults, composeView, ivNavigateBack,
          overlayBinding, rvFilter, tvTitle);
    }
    // Example: if btn_show_results is the first view not found, the drag handle and btn_clear
    // lookups succeed, id is left at btn_show_results, and getResourceName gives a name of the
    // form package:id/btn_show_results for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
