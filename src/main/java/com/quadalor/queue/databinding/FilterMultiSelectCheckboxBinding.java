/*
 * Holds typed references to the two views of the filter_multi_select_checkbox layout, a row with a
 * CheckBox and a divider under a LinearLayout root. The inflate methods build the tree and pass
 * its root to bind. bind looks up the checkbox first and then the divider, and throws a
 * NullPointerException naming whichever it fails to find first.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class FilterMultiSelectCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkedTextView;

  @NonNull
  public final View divider;

  private FilterMultiSelectCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkedTextView, @NonNull View divider) {
    this.rootView = rootView;
    this.checkedTextView = checkedTextView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMultiSelectCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMultiSelectCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself, which bind needs; attaching,
    // if asked, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_multi_select_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMultiSelectCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkedTextView;
      CheckBox checkedTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other view type passed to bind fails here with a
      // ClassCastException.
      return new FilterMultiSelectCheckboxBinding((LinearLayout) rootView, checkedTextView, divider
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
