/*
 * Binds the all-filter item layout, a ConstraintLayout root holding a divider, an arrow image and
 * two text views, to typed fields. Callers inflate it, optionally into a parent, or call bind on
 * an existing item view. bind resolves the four ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class AllFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get plain View methods such as visibility changes and nothing
   * specific to a subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvType;

  private AllFilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivArrow, @NonNull TextView tvSubtitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.tvSubtitle = tvSubtitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without the layout params from the layout file;
    // for list rows, calling the three-argument form with the container and attachToParent false
    // keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllFilterItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so breaking out reports the missing view.
    int id;
    // The order of the lookups decides which id is reported: with tv_subtitle and tv_type both
    // missing, only tv_subtitle appears in the message.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails at this cast even after
      // all four children are found.
      return new AllFilterItemBinding((ConstraintLayout) rootView, divider, ivArrow, tvSubtitle,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
