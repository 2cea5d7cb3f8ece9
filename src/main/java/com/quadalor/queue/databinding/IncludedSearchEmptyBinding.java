/*
 * Binds the empty-search layout, which has no child views to look up: both fields point at the
 * LinearLayout root. inflate builds the layout and optionally attaches it, and bind only checks
 * for null and casts.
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

public final class IncludedSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearlayoutEmptySearch;

  private IncludedSearchEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayoutEmptySearch) {
    this.rootView = rootView;
    this.linearlayoutEmptySearch = linearlayoutEmptySearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSearchEmptyBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit check is the only guard against a null root;
    // casting null below would succeed and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the linearlayoutEmptySearch field, so no search is done; a root that is
    // not a LinearLayout throws ClassCastException.
    LinearLayout linearlayoutEmptySearch = (LinearLayout) rootView;

    return new IncludedSearchEmptyBinding((LinearLayout) rootView,
        linearlayoutEmptySearch);
  }
}
