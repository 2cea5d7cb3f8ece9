/*
 * Binds the pager_indicator layout, whose root is an ImageView with no child views to look up, so
 * the binding keeps only that root. inflate builds the view and passes it to bind, which rejects
 * null and casts.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class PagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PagerIndicatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's layout params.
    // Adding is a separate step taken only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PagerIndicatorBinding((ImageView) rootView);
  }
}
