/*
 * Binds one inflated registered-upcoming-date layout and exposes its labels, buttons, button row
 * and an optional divider as typed fields. Both inflate overloads inflate the layout and hand the
 * root to bind, which is the only way to build an instance. bind requires nine children and throws
 * with the resource name of the first one missing, in field-name order. The divider is looked up
 * but never checked, so the binding is built whether or not it exists. The root LinearLayout is
 * cast and stored both as rootView and as the registered info layout field.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.quadalor.queue.R;

public final class RowLiveEventDetailRegisteredUpcomingDateBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object as liveEventDetailRegisteredInfoLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liveEventDetailRegisteredDateButtonLayout;

  /**
   * Filled by casting the root rather than by a child search, so this field and rootView refer to
   * one view.
   */
  @NonNull
  public final LinearLayout liveEventDetailRegisteredInfoLayout;

  @NonNull
  public final Button liveEventRegisteredAddToCalendarButton;

  @NonNull
  public final Button liveEventRegisteredCancelRegistrationButton;

  @NonNull
  public final TextView liveEventRegisteredEventDateTextView;

  @NonNull
  public final TextView liveEventRegisteredEventStatusTextView;

  @NonNull
  public final TextView liveEventRegisteredEventTimeTextView;

  @NonNull
  public final TextView liveEventRegisteredInteractiveMessage;

  @NonNull
  public final Button liveEventRegisteredJoinedNowButton;

  @NonNull
  public final TextView liveEventRegisteredNextEventDateTextView;

  /**
   * The only nullable field: bind stores whatever the divider lookup returns, so callers must
   * null-check it before use.
   */
  @Nullable
  public final MaterialDivider liveEventTabletRegisteredDateDivider;

  private RowLiveEventDetailRegisteredUpcomingDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liveEventDetailRegisteredDateButtonLayout,
      @NonNull LinearLayout liveEventDetailRegisteredInfoLayout,
      @NonNull Button liveEventRegisteredAddToCalendarButton,
      @NonNull Button liveEventRegisteredCancelRegistrationButton,
      @NonNull TextView liveEventRegisteredEventDateTextView,
      @NonNull TextView liveEventRegisteredEventStatusTextView,
      @NonNull TextView liveEventRegisteredEventTimeTextView,
      @NonNull TextView liveEventRegisteredInteractiveMessage,
      @NonNull Button liveEventRegisteredJoinedNowButton,
      @NonNull TextView liveEventRegisteredNextEventDateTextView,
      @Nullable MaterialDivider liveEventTabletRegisteredDateDivider) {
    this.rootView = rootView;
    this.liveEventDetailRegisteredDateButtonLayout = liveEventDetailRegisteredDateButtonLayout;
    this.liveEventDetailRegisteredInfoLayout = liveEventDetailRegisteredInfoLayout;
    this.liveEventRegisteredAddToCalendarButton = liveEventRegisteredAddToCalendarButton;
    this.liveEventRegisteredCancelRegistrationButton = liveEventRegisteredCancelRegistrationButton;
    this.liveEventRegisteredEventDateTextView = liveEventRegisteredEventDateTextView;
    this.liveEventRegisteredEventStatusTextView = liveEventRegisteredEventStatusTextView;
    this.liveEventRegisteredEventTimeTextView = liveEventRegisteredEventTimeTextView;
    this.liveEventRegisteredInteractiveMessage = liveEventRegisteredInteractiveMessage;
    this.liveEventRegisteredJoinedNowButton = liveEventRegisteredJoinedNowButton;
    this.liveEventRegisteredNextEventDateTextView = liveEventRegisteredNextEventDateTextView;
    this.liveEventTabletRegisteredDateDivider = liveEventTabletRegisteredDateDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLiveEventDetailRegisteredUpcomingDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLiveEventDetailRegisteredUpcomingDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the root is added by hand afterwards, so
    // attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_live_event_detail_registered_upcoming_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLiveEventDetailRegisteredUpcomingDateBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing required view.
    int id;
    missingId: {
      // Required lookups run in field-name order, and each failure breaks out with id naming the
      // view just sought.
      id = R.id.live_event_detail_registered_date_button_layout;
      LinearLayout liveEventDetailRegisteredDateButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRegisteredDateButtonLayout == null) {
        break missingId;
      }

      // The root is this layout, so it is cast without a lookup, and a root that is not a
      // LinearLayout throws ClassCastException here. id is not reassigned here, so the next
      // failure still reports its own id.
      LinearLayout liveEventDetailRegisteredInfoLayout = (LinearLayout) rootView;

      id = R.id.live_event_registered_add_to_calendar_button;
      Button liveEventRegisteredAddToCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredAddToCalendarButton == null) {
        break missingId;
      }

      id = R.id.live_event_registered_cancel_registration_button;
      Button liveEventRegisteredCancelRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredCancelRegistrationButton == null) {
        break missingId;
      }

      id = R.id.live_event_registered_event_date_text_view;
      TextView liveEventRegisteredEventDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredEventDateTextView == null) {
        break missingId;
      }

      id = R.id.live_event_registered_event_status_text_view;
      TextView liveEventRegisteredEventStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredEventStatusTextView == null) {
        break missingId;
      }

      id = R.id.live_event_registered_event_time_text_view;
      TextView liveEventRegisteredEventTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredEventTimeTextView == null) {
        break missingId;
      }

      id = R.id.live_event_registered_interactive_message;
      TextView liveEventRegisteredInteractiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredInteractiveMessage == null) {
        break missingId;
      }

      // Declared as Button, so a view with this id that is not a Button fails the cast at this
      // assignment.
      id = R.id.live_event_registered_joined_now_button;
      Button liveEventRegisteredJoinedNowButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredJoinedNowButton == null) {
        break missingId;
      }

      id = R.id.live_event_registered_next_event_date_text_view;
      TextView liveEventRegisteredNextEventDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventRegisteredNextEventDateTextView == null) {
        break missingId;
      }

      // id is assigned here but only read after a break, and no check follows, so this id can
      // never appear in the missing-view message.
      id = R.id.live_event_tablet_registered_date_divider;
      // No null check, unlike every lookup above: an absent divider leaves the field null instead
      // of throwing.
      MaterialDivider liveEventTabletRegisteredDateDivider = ViewBindings.findChildViewById(rootView, id);

      // Reached once all nine required children are non-null; the divider argument may be null.
      return new RowLiveEventDetailRegisteredUpcomingDateBinding((LinearLayout) rootView,
          liveEventDetailRegisteredDateButtonLayout, liveEventDetailRegisteredInfoLayout,
          liveEventRegisteredAddToCalendarButton, liveEventRegisteredCancelRegistrationButton,
          liveEventRegisteredEventDateTextView, liveEventRegisteredEventStatusTextView,
          liveEventRegisteredEventTimeTextView, liveEventRegisteredInteractiveMessage,
          liveEventRegisteredJoinedNowButton, liveEventRegisteredNextEventDateTextView,
          liveEventTabletRegisteredDateDivider);
    }
    // For example, if the cancel-registration button is missing, id holds that button's id and the
    // message gives its full package:type/entry name. The date, status, time, message, join and
    // next-date views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
