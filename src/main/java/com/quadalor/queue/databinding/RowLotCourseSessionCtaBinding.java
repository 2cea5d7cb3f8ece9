/*
 * Wraps a row whose LinearLayout root contains a LotSessionCallToAction, giving callers a typed
 * handle to that widget. Both inflate methods end in bind. bind performs the single lookup and
 * throws a NullPointerException naming the id if the widget is missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.LotSessionCallToAction;

public final class RowLotCourseSessionCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LotSessionCallToAction lotSessionCallToAction;

  private RowLotCourseSessionCtaBinding(@NonNull LinearLayout rootView,
      @NonNull LotSessionCallToAction lotSessionCallToAction) {
    this.rootView = rootView;
    this.lotSessionCallToAction = lotSessionCallToAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotCourseSessionCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotCourseSessionCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag set to false, the parent is used only for layout params. addView below
    // attaches the row and requires a non-null parent.
    View root = inflater.inflate(R.layout.row_lot_course_session_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotCourseSessionCtaBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With one lookup, an early exit from this block always leaves id as
    // R.id.lotSessionCallToAction.
    missingId: {
      id = R.id.lotSessionCallToAction;
      LotSessionCallToAction lotSessionCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (lotSessionCallToAction == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RowLotCourseSessionCtaBinding((LinearLayout) rootView, lotSessionCallToAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
