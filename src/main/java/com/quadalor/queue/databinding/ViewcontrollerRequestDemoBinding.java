/*
 * Wraps the viewcontroller_request_demo layout, whose root LinearLayout is also exposed as
 * linearlayoutRequestDemoContainer. inflate creates the root, and bind casts it for both fields
 * without looking up any child by id.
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

public final class ViewcontrollerRequestDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout linearlayoutRequestDemoContainer;

  private ViewcontrollerRequestDemoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayoutRequestDemoContainer) {
    this.rootView = rootView;
    this.linearlayoutRequestDemoContainer = linearlayoutRequestDemoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerRequestDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerRequestDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewcontroller_request_demo, parent, false);
    // Attaching needs a non-null parent; inflation itself never attaches, so bind always receives
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerRequestDemoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so no id lookup happens, and a root that is not a
    // LinearLayout fails here with ClassCastException.
    LinearLayout linearlayoutRequestDemoContainer = (LinearLayout) rootView;

    return new ViewcontrollerRequestDemoBinding((LinearLayout) rootView,
        linearlayoutRequestDemoContainer);
  }
}
