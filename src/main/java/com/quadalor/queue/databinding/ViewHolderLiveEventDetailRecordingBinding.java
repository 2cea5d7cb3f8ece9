/*
 * Binds view_holder_live_event_detail_recording, whose ConstraintLayout root holds a RecyclerView,
 * a MaterialDivider and a title TextView. Both inflate overloads build the layout detached and
 * hand its root to bind. bind finds the three children by ID, casts the root and stores it both as
 * rootView and as viewHolderLiveEventDetailRecordingInfoRootLayout. The private constructor is
 * only called after all lookups succeed, so each field of an instance is non-null.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.quadalor.queue.R;

public final class ViewHolderLiveEventDetailRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView liveEventDetailRecordingDateRecyclerView;

  @NonNull
  public final MaterialDivider liveEventDetailRecordingMobileDivider;

  @NonNull
  public final TextView liveEventDetailRecordingTitleTextView;

  /**
   * Holds the same object as rootView; the root is exposed under this name rather than found as a
   * child.
   */
  @NonNull
  public final ConstraintLayout viewHolderLiveEventDetailRecordingInfoRootLayout;

  private ViewHolderLiveEventDetailRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView liveEventDetailRecordingDateRecyclerView,
      @NonNull MaterialDivider liveEventDetailRecordingMobileDivider,
      @NonNull TextView liveEventDetailRecordingTitleTextView,
      @NonNull ConstraintLayout viewHolderLiveEventDetailRecordingInfoRootLayout) {
    this.rootView = rootView;
    this.liveEventDetailRecordingDateRecyclerView = liveEventDetailRecordingDateRecyclerView;
    this.liveEventDetailRecordingMobileDivider = liveEventDetailRecordingMobileDivider;
    this.liveEventDetailRecordingTitleTextView = liveEventDetailRecordingTitleTextView;
    this.viewHolderLiveEventDetailRecordingInfoRootLayout = viewHolderLiveEventDetailRecordingInfoRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLiveEventDetailRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to base layout parameters on, so the root's
    // layout_* attributes are not applied and the view remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLiveEventDetailRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root and uses parent only for layout
    // parameters; addView attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_live_event_detail_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLiveEventDetailRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run recycler view, divider, then title. The first null result breaks out with id
    // still set. For example, if the recycler view is found but the divider is absent, the message
    // names R.id.live_event_detail_recording_mobile_divider, and the title is never looked up.
    missingId: {
      id = R.id.live_event_detail_recording_date_recycler_view;
      RecyclerView liveEventDetailRecordingDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRecordingDateRecyclerView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_recording_mobile_divider;
      MaterialDivider liveEventDetailRecordingMobileDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRecordingMobileDivider == null) {
        break missingId;
      }

      id = R.id.live_event_detail_recording_title_text_view;
      TextView liveEventDetailRecordingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRecordingTitleTextView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException rather than a missing-view error.
      ConstraintLayout viewHolderLiveEventDetailRecordingInfoRootLayout = (ConstraintLayout) rootView;

      return new ViewHolderLiveEventDetailRecordingBinding((ConstraintLayout) rootView,
          liveEventDetailRecordingDateRecyclerView, liveEventDetailRecordingMobileDivider,
          liveEventDetailRecordingTitleTextView, viewHolderLiveEventDetailRecordingInfoRootLayout);
    }
    // getResourceName converts the failed numeric ID into its package:type/name string, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
