/*
 * Binds a layout made of a single TextView, so no child lookup is needed: the root and
 * textviewNavigationDrawerHeader are the same object. inflate creates a detached TextView root,
 * optionally adds it to parent, and passes it to bind.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class IncludedHeaderNavigationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewNavigationDrawerHeader;

  private IncludedHeaderNavigationBinding(@NonNull TextView rootView,
      @NonNull TextView textviewNavigationDrawerHeader) {
    this.rootView = rootView;
    this.textviewNavigationDrawerHeader = textviewNavigationDrawerHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedHeaderNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_header_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHeaderNavigationBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a binding holding null views
    // would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView textviewNavigationDrawerHeader = (TextView) rootView;

    return new IncludedHeaderNavigationBinding((TextView) rootView,
        textviewNavigationDrawerHeader);
  }
}
