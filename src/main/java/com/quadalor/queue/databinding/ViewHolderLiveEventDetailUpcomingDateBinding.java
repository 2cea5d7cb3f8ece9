/*
 * Wraps one inflated upcoming-date row: a LinearLayout root holding a divider, a date
 * RecyclerView, a signup button and two text views, each exposed as a final field. Both inflate
 * overloads end in bind, which finds every child by id and only then builds the object through the
 * private constructor. If a child is missing, bind throws instead. The references never change
 * after construction, so a holder can keep the binding and reach the views without new lookups.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.quadalor.queue.R;

public final class ViewHolderLiveEventDetailUpcomingDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider liveEventDetailUpcomingBottomDivider;

  @NonNull
  public final RecyclerView liveEventUpcomingEventDateRecyclerView;

  @NonNull
  public final MaterialButton liveEventUpcomingSignupButton;

  @NonNull
  public final TextView liveEventUpcomingTitleTextView;

  @NonNull
  public final TextView liveEventUpcomingWaitlistMessageTextView;

  /**
   * This is the same object as rootView, because bind casts the one root for both fields, so the
   * two can never differ.
   */
  @NonNull
  public final LinearLayout viewHolderLiveEventDetailRootUpcomingLayout;

  /**
   * Private, so instances come only from bind, after it has checked that every argument is
   * non-null.
   */
  private ViewHolderLiveEventDetailUpcomingDateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialDivider liveEventDetailUpcomingBottomDivider,
      @NonNull RecyclerView liveEventUpcomingEventDateRecyclerView,
      @NonNull MaterialButton liveEventUpcomingSignupButton,
      @NonNull TextView liveEventUpcomingTitleTextView,
      @NonNull TextView liveEventUpcomingWaitlistMessageTextView,
      @NonNull LinearLayout viewHolderLiveEventDetailRootUpcomingLayout) {
    this.rootView = rootView;
    this.liveEventDetailUpcomingBottomDivider = liveEventDetailUpcomingBottomDivider;
    this.liveEventUpcomingEventDateRecyclerView = liveEventUpcomingEventDateRecyclerView;
    this.liveEventUpcomingSignupButton = liveEventUpcomingSignupButton;
    this.liveEventUpcomingTitleTextView = liveEventUpcomingTitleTextView;
    this.liveEventUpcomingWaitlistMessageTextView = liveEventUpcomingWaitlistMessageTextView;
    this.viewHolderLiveEventDetailRootUpcomingLayout = viewHolderLiveEventDetailRootUpcomingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLiveEventDetailUpcomingDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLiveEventDetailUpcomingDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the call returns the layout root rather than parent, which keeps
    // bind searching the right view. Any attaching happens on the next line.
    View root = inflater.inflate(R.layout.view_holder_live_event_detail_upcoming_date, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLiveEventDetailUpcomingDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a null result breaks out of the block,
    // id still names the missing view. The first missing view wins and later ones are not checked.
    missingId: {
      id = R.id.live_event_detail_upcoming_bottom_divider;
      MaterialDivider liveEventDetailUpcomingBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailUpcomingBottomDivider == null) {
        break missingId;
      }

      id = R.id.live_event_upcoming_event_date_recycler_view;
      RecyclerView liveEventUpcomingEventDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventUpcomingEventDateRecyclerView == null) {
        break missingId;
      }

      id = R.id.live_event_upcoming_signup_button;
      MaterialButton liveEventUpcomingSignupButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventUpcomingSignupButton == null) {
        break missingId;
      }

      id = R.id.live_event_upcoming_title_text_view;
      TextView liveEventUpcomingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventUpcomingTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_event_upcoming_waitlist_message_text_view;
      TextView liveEventUpcomingWaitlistMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventUpcomingWaitlistMessageTextView == null) {
        break missingId;
      }

      // If the layout's top-level view is not a LinearLayout, this cast throws ClassCastException
      // rather than the missing-view error.
      LinearLayout viewHolderLiveEventDetailRootUpcomingLayout = (LinearLayout) rootView;

      return new ViewHolderLiveEventDetailUpcomingDateBinding((LinearLayout) rootView,
          liveEventDetailUpcomingBottomDivider, liveEventUpcomingEventDateRecyclerView,
          liveEventUpcomingSignupButton, liveEventUpcomingTitleTextView,
          liveEventUpcomingWaitlistMessageTextView, viewHolderLiveEventDetailRootUpcomingLayout);
    }
    // getResourceName turns the stored numeric id into its resource name, so the message names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
