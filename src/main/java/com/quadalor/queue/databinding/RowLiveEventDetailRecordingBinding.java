/*
 * Binds one inflated recording card and exposes its coming-soon, date and session labels, its
 * container layout and its view-recording button as typed fields. Both inflate overloads inflate
 * the layout and pass the root to bind, which is the only way to build an instance. bind checks
 * the five required children in field-name order and throws with the resource name of the first
 * one absent. The root card is cast last and stored as both rootView and the recording date info
 * card field.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quadalor.queue.R;

public final class RowLiveEventDetailRecordingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as liveEventRecordingDateInfoCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView liveEventDetailComingSoonTextView;

  @NonNull
  public final TextView liveEventDetailRecordingDateTextView;

  @NonNull
  public final LinearLayout liveEventDetailRecordingLayoutContainer;

  @NonNull
  public final TextView liveEventDetailRecordingSessionTextView;

  @NonNull
  public final MaterialButton liveEventDetailViewRecordingButton;

  /**
   * Not found by lookup: bind casts the root card into this field, so it aliases rootView.
   */
  @NonNull
  public final MaterialCardView liveEventRecordingDateInfoCardView;

  /**
   * Private, so every instance comes from bind with its five looked-up children already checked as
   * non-null.
   */
  private RowLiveEventDetailRecordingBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView liveEventDetailComingSoonTextView,
      @NonNull TextView liveEventDetailRecordingDateTextView,
      @NonNull LinearLayout liveEventDetailRecordingLayoutContainer,
      @NonNull TextView liveEventDetailRecordingSessionTextView,
      @NonNull MaterialButton liveEventDetailViewRecordingButton,
      @NonNull MaterialCardView liveEventRecordingDateInfoCardView) {
    this.rootView = rootView;
    this.liveEventDetailComingSoonTextView = liveEventDetailComingSoonTextView;
    this.liveEventDetailRecordingDateTextView = liveEventDetailRecordingDateTextView;
    this.liveEventDetailRecordingLayoutContainer = liveEventDetailRecordingLayoutContainer;
    this.liveEventDetailRecordingSessionTextView = liveEventDetailRecordingSessionTextView;
    this.liveEventDetailViewRecordingButton = liveEventDetailViewRecordingButton;
    this.liveEventRecordingDateInfoCardView = liveEventRecordingDateInfoCardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLiveEventDetailRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLiveEventDetailRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation; attachment is a separate
    // addView, so attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.row_live_event_detail_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLiveEventDetailRecordingBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing required view.
    int id;
    missingId: {
      // The existing comment's block covers the five lookups below; each failed check breaks out
      // with id still set to the view just sought.
      id = R.id.live_event_detail_coming_soon_text_view;
      TextView liveEventDetailComingSoonTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailComingSoonTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_recording_date_text_view;
      TextView liveEventDetailRecordingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRecordingDateTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_recording_layout_container;
      LinearLayout liveEventDetailRecordingLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRecordingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.live_event_detail_recording_session_text_view;
      TextView liveEventDetailRecordingSessionTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailRecordingSessionTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_view_recording_button;
      // Declared as MaterialButton, so a child with this id of another button type would fail the
      // cast at this assignment.
      MaterialButton liveEventDetailViewRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailViewRecordingButton == null) {
        break missingId;
      }

      // Cast after all lookups have succeeded, so a root of the wrong type throws
      // ClassCastException only once every child has been found.
      MaterialCardView liveEventRecordingDateInfoCardView = (MaterialCardView) rootView;

      return new RowLiveEventDetailRecordingBinding((MaterialCardView) rootView,
          liveEventDetailComingSoonTextView, liveEventDetailRecordingDateTextView,
          liveEventDetailRecordingLayoutContainer, liveEventDetailRecordingSessionTextView,
          liveEventDetailViewRecordingButton, liveEventRecordingDateInfoCardView);
    }
    // For example, if the recording date text view is missing, id holds that view's id and the
    // message gives its full package:type/entry name. The later container, session and button
    // lookups are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
