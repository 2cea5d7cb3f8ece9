/*
 * Wraps the queue_leanback_search_fragment layout in a holder whose public fields point at a
 * results frame, a QueueLeanbackSearchBar and the root frame. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order. It either returns a filled holder or
 * throws, naming the first id it could not find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.tv.leanback.QueueLeanbackSearchBar;

public final class QueueLeanbackSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lbResultsFrame;

  @NonNull
  public final QueueLeanbackSearchBar lbSearchBar;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final FrameLayout lbSearchFrame;

  private QueueLeanbackSearchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lbResultsFrame, @NonNull QueueLeanbackSearchBar lbSearchBar,
      @NonNull FrameLayout lbSearchFrame) {
    this.rootView = rootView;
    this.lbResultsFrame = lbResultsFrame;
    this.lbSearchBar = lbSearchBar;
    this.lbSearchFrame = lbSearchFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueLeanbackSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueLeanbackSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root instead of parent while
    // parent still supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.queue_leanback_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueLeanbackSearchFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break jumps past the return to the error lines below, with id still holding the lookup
    // that failed; if lb_search_bar is absent, the message ends with id/lb_search_bar.
    missingId: {
      id = R.id.lb_results_frame;
      FrameLayout lbResultsFrame = ViewBindings.findChildViewById(rootView, id);
      if (lbResultsFrame == null) {
        break missingId;
      }

      id = R.id.lb_search_bar;
      QueueLeanbackSearchBar lbSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (lbSearchBar == null) {
        break missingId;
      }

      FrameLayout lbSearchFrame = (FrameLayout) rootView;

      return new QueueLeanbackSearchFragmentBinding((FrameLayout) rootView, lbResultsFrame,
          lbSearchBar, lbSearchFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
