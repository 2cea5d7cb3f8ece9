/*
 * Wraps the simple loader layout and exposes only its RelativeLayout root. inflate creates the
 * layout and attaches it to the parent only when asked. bind checks the root for null and casts
 * it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class IncludedSimpleLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private IncludedSimpleLoaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSimpleLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSimpleLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_simple_loader, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSimpleLoaderBinding bind(@NonNull View rootView) {
    // Without this check, a null root would be cast without error and stored, and getRoot would
    // then return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludedSimpleLoaderBinding((RelativeLayout) rootView);
  }
}
