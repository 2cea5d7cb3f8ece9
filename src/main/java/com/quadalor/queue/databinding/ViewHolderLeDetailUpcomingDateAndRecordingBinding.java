/*
 * Binds view_holder_le_detail_upcoming_date_and_recording, whose LinearLayout root holds a
 * ViewPager2, a MaterialDivider and a TabLayout. Both inflate overloads create the layout detached
 * and pass its root to bind. bind looks up the three children by ID, then casts the root and
 * stores it both as rootView and as viewHolderLiveEventDetailUpcomingRecordingRootLayout. An
 * instance is only built after every lookup succeeds, so none of its fields is null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

public final class ViewHolderLeDetailUpcomingDateAndRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 liveEventDetailUpcomingDateRecordingViewPager;

  @NonNull
  public final MaterialDivider liveEventDetailUpcomingRecordingBottomDivider;

  @NonNull
  public final TabLayout liveEventDetailUpcomingRecordingTabLayout;

  /**
   * Holds the same object as rootView; the layout root is exposed under its own ID name rather
   * than found as a child.
   */
  @NonNull
  public final LinearLayout viewHolderLiveEventDetailUpcomingRecordingRootLayout;

  private ViewHolderLeDetailUpcomingDateAndRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 liveEventDetailUpcomingDateRecordingViewPager,
      @NonNull MaterialDivider liveEventDetailUpcomingRecordingBottomDivider,
      @NonNull TabLayout liveEventDetailUpcomingRecordingTabLayout,
      @NonNull LinearLayout viewHolderLiveEventDetailUpcomingRecordingRootLayout) {
    this.rootView = rootView;
    this.liveEventDetailUpcomingDateRecordingViewPager = liveEventDetailUpcomingDateRecordingViewPager;
    this.liveEventDetailUpcomingRecordingBottomDivider = liveEventDetailUpcomingRecordingBottomDivider;
    this.liveEventDetailUpcomingRecordingTabLayout = liveEventDetailUpcomingRecordingTabLayout;
    this.viewHolderLiveEventDetailUpcomingRecordingRootLayout = viewHolderLiveEventDetailUpcomingRecordingRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLeDetailUpcomingDateAndRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent there are no container-based layout parameters, so the root's layout_*
    // attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLeDetailUpcomingDateAndRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater builds parameters from parent when one is given but returns the new
    // root itself; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.view_holder_le_detail_upcoming_date_and_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLeDetailUpcomingDateAndRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: pager, divider, then tab layout. The first one missing stops the block
    // with id still set to its value. For example, if the pager and divider are found but the tab
    // layout is absent, the message ends with the resource name of
    // R.id.live_event_detail_upcoming_recording_tab_layout.
    missingId: {
      id = R.id.live_event_detail_upcoming_date_recording_view_pager;
      ViewPager2 liveEventDetailUpcomingDateRecordingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailUpcomingDateRecordingViewPager == null) {
        break missingId;
      }

      id = R.id.live_event_detail_upcoming_recording_bottom_divider;
      MaterialDivider liveEventDetailUpcomingRecordingBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailUpcomingRecordingBottomDivider == null) {
        break missingId;
      }

      id = R.id.live_event_detail_upcoming_recording_tab_layout;
      TabLayout liveEventDetailUpcomingRecordingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailUpcomingRecordingTabLayout == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a root of the wrong type raises
      // ClassCastException only when every child exists.
      LinearLayout viewHolderLiveEventDetailUpcomingRecordingRootLayout = (LinearLayout) rootView;

      return new ViewHolderLeDetailUpcomingDateAndRecordingBinding((LinearLayout) rootView,
          liveEventDetailUpcomingDateRecordingViewPager,
          liveEventDetailUpcomingRecordingBottomDivider,
          liveEventDetailUpcomingRecordingTabLayout,
          viewHolderLiveEventDetailUpcomingRecordingRootLayout);
    }
    // This point is reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
