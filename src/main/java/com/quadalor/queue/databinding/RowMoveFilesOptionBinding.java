/*
 * Binds a row whose whole layout is a single CheckedTextView, so the root and the one public field
 * are the same view. bind needs no id lookups; it only checks for null and casts.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class RowMoveFilesOptionBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkedtextviewMoveFiles;

  private RowMoveFilesOptionBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkedtextviewMoveFiles) {
    this.rootView = rootView;
    this.checkedtextviewMoveFiles = checkedtextviewMoveFiles;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMoveFilesOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMoveFilesOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. Attaching happens through addView, which needs a
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_move_files_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMoveFilesOptionBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before the
    // cast and the constructor are reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the checked text view, so a root of any other type throws
    // ClassCastException here.
    CheckedTextView checkedtextviewMoveFiles = (CheckedTextView) rootView;

    return new RowMoveFilesOptionBinding((CheckedTextView) rootView, checkedtextviewMoveFiles);
  }
}
