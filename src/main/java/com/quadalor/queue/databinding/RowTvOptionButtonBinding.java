/*
 * Binds row_tv_option_button, whose root view is itself an AppCompatButton with no child views to
 * resolve, so bind only checks and casts the root.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class RowTvOptionButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  private RowTvOptionButtonBinding(@NonNull AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTvOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTvOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent receives the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_tv_option_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTvOptionButtonBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path; a null root is reported by name instead,
    // and a root that is not a button fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowTvOptionButtonBinding((AppCompatButton) rootView);
  }
}
