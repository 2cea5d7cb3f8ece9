/*
 * Binds a layout whose root ConstraintLayout is its only exposed view, so bind does no id lookup.
 * The returned binding's getRoot and lotsRegisteredEmptyState are the same object. inflate creates
 * a detached root, attaches it to parent when asked, and binds it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class IncludedLotPagerContainerEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lotsRegisteredEmptyState;

  private IncludedLotPagerContainerEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lotsRegisteredEmptyState) {
    this.rootView = rootView;
    this.lotsRegisteredEmptyState = lotsRegisteredEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLotPagerContainerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedLotPagerContainerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_lot_pager_container_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedLotPagerContainerEmptyBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding with null fields from
    // being returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ConstraintLayout lotsRegisteredEmptyState = (ConstraintLayout) rootView;

    return new IncludedLotPagerContainerEmptyBinding((ConstraintLayout) rootView,
        lotsRegisteredEmptyState);
  }
}
