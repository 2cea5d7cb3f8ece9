/*
 * Binds the all-filter dialog layout, whose root is a CoordinatorLayout, to five typed view
 * fields. inflate builds the view tree and passes it to bind. bind looks up the drag handle, the
 * show-results button, the filter list, the title text and the reset button in that order, and
 * throws on the first id it cannot find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.quadalor.queue.R;

public final class AllFilterDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandleView;

  @NonNull
  public final Button btnShowResults;

  @NonNull
  public final RecyclerView rvAllFilters;

  @NonNull
  public final TextView tvAllFilters;

  @NonNull
  public final Button tvReset;

  private AllFilterDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandleView,
      @NonNull Button btnShowResults, @NonNull RecyclerView rvAllFilters,
      @NonNull TextView tvAllFilters, @NonNull Button tvReset) {
    this.rootView = rootView;
    this.bottomSheetDragHandleView = bottomSheetDragHandleView;
    this.btnShowResults = btnShowResults;
    this.rvAllFilters = rvAllFilters;
    this.tvAllFilters = tvAllFilters;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout's root, which bind
    // needs, rather than parent. Attaching is done by hand just below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.all_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllFilterDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so breaking out reports the missing view.
    int id;
    // Lookups follow field order, so if several ids are absent only the first one, starting with
    // the drag handle, appears in the exception.
    missingId: {
      id = R.id.bottomSheetDragHandleView;
      BottomSheetDragHandleView bottomSheetDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDragHandleView == null) {
        break missingId;
      }

      id = R.id.btn_show_results;
      Button btnShowResults = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResults == null) {
        break missingId;
      }

      id = R.id.rv_all_filters;
      RecyclerView rvAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvAllFilters == null) {
        break missingId;
      }

      id = R.id.tv_all_filters;
      TextView tvAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFilters == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      Button tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // bind accepts only a view whose root is a CoordinatorLayout; a root of another type passes
      // all five lookups and then fails at this cast with ClassCastException.
      return new AllFilterDialogBinding((CoordinatorLayout) rootView, bottomSheetDragHandleView,
          btnShowResults, rvAllFilters, tvAllFilters, tvReset);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies exactly
    // which of the five ids was not found under this root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
