/*
 * Wraps the role_selection_item layout, whose root is a FlexboxLayout holding one required Chip.
 * Inflating goes through bind, which either returns a holder with the chip and root or throws
 * naming the missing chip id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.quadalor.queue.R;

public final class RoleSelectionItemBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final Chip chip;

  @NonNull
  public final FlexboxLayout container;

  private RoleSelectionItemBinding(@NonNull FlexboxLayout rootView, @NonNull Chip chip,
      @NonNull FlexboxLayout container) {
    this.rootView = rootView;
    this.chip = chip;
    this.container = container;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the root rather than parent; addView then
    // attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.role_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleSelectionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // container is the root cast to FlexboxLayout, so container and getRoot() return the same
      // view; a root of any other type fails here with a ClassCastException.
      FlexboxLayout container = (FlexboxLayout) rootView;

      return new RoleSelectionItemBinding((FlexboxLayout) rootView, chip, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
