/*
 * Binds a multi-select bottom sheet layout. It covers a drag handle, clear and show-results
 * buttons, a back icon, a filter RecyclerView, a title, an optional ComposeView and Guideline, and
 * an included overlay layout that gets its own LayoutOverlayBinding. inflate goes through bind,
 * which checks the required views in declaration order and throws for the first one missing. The
 * root is kept as a plain View, so unlike the sibling bindings no cast is made on it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.quadalor.queue.R;

public final class MultiSelectBottomSheetDialogBinding implements ViewBinding {
  /**
   * Typed as View rather than a concrete layout class, so bind accepts any root type without a
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandleView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnShowResults;

  /**
   * May be null: bind stores the lookup result without checking it.
   */
  @Nullable
  public final ComposeView composeView;

  /**
   * Also optional and stored unchecked, so code that reads this guideline must handle null.
   */
  @Nullable
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView ivNavigateBack;

  /**
   * A nested binding for the included overlay, built from the view found under the overlay id.
   */
  @NonNull
  public final LayoutOverlayBinding overlay;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvTitle;

  private MultiSelectBottomSheetDialogBinding(@NonNull View rootView,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandleView, @NonNull Button btnClear,
      @NonNull Button btnShowResults, @Nullable ComposeView composeView,
      @Nullable Guideline guidelineBottom, @NonNull ImageView ivNavigateBack,
      @NonNull LayoutOverlayBinding overlay, @NonNull RecyclerView rvFilter,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetDragHandleView = bottomSheetDragHandleView;
    this.btnClear = btnClear;
    this.btnShowResults = btnShowResults;
    this.composeView = composeView;
    this.guidelineBottom = guidelineBottom;
    this.ivNavigateBack = ivNavigateBack;
    this.overlay = overlay;
    this.rvFilter = rvFilter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.multi_select_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters for the report: if btn_clear and tv_title are both missing, id holds the
    // btn_clear id at the break, and later views are never looked up.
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

      // id is set for this optional view but never used to break, so a missing ComposeView leaves
      // id pointing here only until the next assignment overwrites it.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_navigate_back;
      ImageView ivNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateBack == null) {
        break missingId;
      }

      id = R.id.overlay;
      // The overlay id must resolve to the included layout's root view; if no view has this id,
      // bind reports overlay as missing.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // Delegates checking of the overlay's own children to LayoutOverlayBinding.bind, so any
      // exception it throws passes out of this method unchanged.
      LayoutOverlayBinding binding_overlay = LayoutOverlayBinding.bind(overlay);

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

      // The root is passed through uncast, so any View type is accepted as the sheet root.
      return new MultiSelectBottomSheetDialogBinding(rootView, bottomSheetDragHandleView, btnClear,
          btnShowResults, composeView, guidelineBottom, ivNavigateBack, binding_overlay, rvFilter,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
