/*
 * Binds a layout whose root is a LinearLayout and whose only exposed view is that same root,
 * published both through getRoot and as linearlayoutEmptyHistory. inflate builds a detached root,
 * attaches it to parent when asked, and binds it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class IncludedHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearlayoutEmptyHistory;

  private IncludedHistoryEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayoutEmptyHistory) {
    this.rootView = rootView;
    this.linearlayoutEmptyHistory = linearlayoutEmptyHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHistoryEmptyBinding bind(@NonNull View rootView) {
    // A null cast would not throw, so this check stops a binding with null fields from being
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearlayoutEmptyHistory = (LinearLayout) rootView;

    // Both arguments are the same object. A root of another type has already failed at the cast
    // above with ClassCastException.
    return new IncludedHistoryEmptyBinding((LinearLayout) rootView, linearlayoutEmptyHistory);
  }
}
