/*
 * Wraps the audiobook layout, which exposes only its LinearLayout root and has no child views to
 * look up. Both inflate overloads end in bind, which rejects a null root and casts it.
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

public final class ViewcontrollerAudiobookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewcontrollerAudiobookBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerAudiobookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerAudiobookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewcontroller_audiobook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Without child lookups, null is checked explicitly and reported with the message rootView,
   * instead of surfacing later when the root is used.
   */
  @NonNull
  public static ViewcontrollerAudiobookBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; any other view type raises ClassCastException here.
    return new ViewcontrollerAudiobookBinding((LinearLayout) rootView);
  }
}
