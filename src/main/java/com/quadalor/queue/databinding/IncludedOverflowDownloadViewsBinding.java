/*
 * Binds a layout whose FrameLayout root is its only exposed view, published as
 * framelayoutOverflowMenu as well as through getRoot. inflate builds a detached root, adds it to
 * parent when attachToParent is true, and hands it to bind, which only checks for null and casts.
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

public final class IncludedOverflowDownloadViewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayoutOverflowMenu;

  private IncludedOverflowDownloadViewsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayoutOverflowMenu) {
    this.rootView = rootView;
    this.framelayoutOverflowMenu = framelayoutOverflowMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedOverflowDownloadViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedOverflowDownloadViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. With attachToParent true, parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.included_overflow_download_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedOverflowDownloadViewsBinding bind(@NonNull View rootView) {
    // Null casts do not throw, so this is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout framelayoutOverflowMenu = (FrameLayout) rootView;

    return new IncludedOverflowDownloadViewsBinding((FrameLayout) rootView,
        framelayoutOverflowMenu);
  }
}
