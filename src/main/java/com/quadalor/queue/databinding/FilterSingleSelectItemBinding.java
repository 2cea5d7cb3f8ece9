/*
 * Holds typed references to the filter_single_select_item layout: a RadioButton and a divider
 * under a LinearLayout root, laid out like the multi-select row but with a RadioButton in place of
 * the checkbox. inflate builds the tree and passes its root to bind. bind resolves the RadioButton
 * and then the divider, and throws a NullPointerException that names the first one missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class FilterSingleSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton checkedTextView;

  @NonNull
  public final View divider;

  private FilterSingleSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton checkedTextView, @NonNull View divider) {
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
  public static FilterSingleSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSingleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so this method gets the row itself; it is added to parent only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.filter_single_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSingleSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkedTextView;
      RadioButton checkedTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast.
      return new FilterSingleSelectItemBinding((LinearLayout) rootView, checkedTextView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
