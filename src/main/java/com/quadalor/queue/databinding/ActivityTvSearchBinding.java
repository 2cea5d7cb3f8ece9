/*
 * Binds activity_tv_search, a ConstraintLayout root holding a text view and a progress bar.
 * inflate builds and optionally attaches the tree, then bind resolves both children by ID before
 * constructing the binding. Callers therefore get either both views or an exception, never a
 * partly filled binding.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ActivityTvSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSearchEmpty;

  @NonNull
  public final ProgressBar tvSearchProgressbar;

  private ActivityTvSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSearchEmpty, @NonNull ProgressBar tvSearchProgressbar) {
    this.rootView = rootView;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvSearchProgressbar = tvSearchProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tv_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvSearchBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, and tv_search_empty is checked first. If both views are
    // missing, only that ID appears in the message.
    missingId: {
      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      id = R.id.tv_search_progressbar;
      ProgressBar tvSearchProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchProgressbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed. A wrong root type with
      // missing children therefore reports the missing ID rather than a ClassCastException.
      return new ActivityTvSearchBinding((ConstraintLayout) rootView, tvSearchEmpty,
          tvSearchProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
