/*
 * Wraps the filter_chip_skill_selection layout, whose root is a single Chip. inflate builds it and
 * hands it to bind. bind rejects a null root with a NullPointerException and casts the root to
 * Chip. It returns a binding where rootView and chipFilter both refer to that one Chip, since no
 * child views are looked up.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.quadalor.queue.R;

public final class FilterChipSkillSelectionBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Not a separate child: bind sets it to the root Chip, so it and getRoot return the same object.
   */
  @NonNull
  public final Chip chipFilter;

  private FilterChipSkillSelectionBinding(@NonNull Chip rootView, @NonNull Chip chipFilter) {
    this.rootView = rootView;
    this.chipFilter = chipFilter;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipSkillSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterChipSkillSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the root is added to parent by hand only when asked, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.filter_chip_skill_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChipSkillSelectionBinding bind(@NonNull View rootView) {
    // Throws with the message rootView instead of failing later, because no child lookup runs here
    // to catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's top element is not a Chip.
    Chip chipFilter = (Chip) rootView;

    return new FilterChipSkillSelectionBinding((Chip) rootView, chipFilter);
  }
}
