/*
 * Wraps the totriscrollingwebview layout and exposes only its FrameLayout root; there are no child
 * views to look up. inflate builds the layout and attaches it only when asked, and bind checks for
 * null and casts.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class IncludedTotriscrollingwebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncludedTotriscrollingwebviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedTotriscrollingwebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedTotriscrollingwebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while attachment is left to the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.included_totriscrollingwebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedTotriscrollingwebviewBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because casting null would succeed and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludedTotriscrollingwebviewBinding((FrameLayout) rootView);
  }
}
