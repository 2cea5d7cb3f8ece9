/*
 * Wraps the filter_chip_item layout, whose root is a single Chip. inflate creates it and passes it
 * to bind. bind does no child lookups: it throws a NullPointerException for a null root, and
 * otherwise casts the root to Chip. It stores that same Chip as both rootView and chipFilter.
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

public final class FilterChipItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Same object as rootView, because bind passes the one cast root view for both.
   */
  @NonNull
  public final Chip chipFilter;

  private FilterChipItemBinding(@NonNull Chip rootView, @NonNull Chip chipFilter) {
    this.rootView = rootView;
    this.chipFilter = chipFilter;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to parent only when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.filter_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChipItemBinding bind(@NonNull View rootView) {
    // Explicit null check, because with no child lookup nothing else here would reject a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the root is not a Chip; there are no IDs to check, so this cast is the
    // only other failure.
    Chip chipFilter = (Chip) rootView;

    return new FilterChipItemBinding((Chip) rootView, chipFilter);
  }
}
