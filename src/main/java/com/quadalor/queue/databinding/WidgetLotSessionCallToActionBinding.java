/*
 * Binds the session call-to-action layout: a current status text, a join-now button, start-day,
 * time-range, timer and coming-soon texts, and a LinearLayout for recording. inflate attaches the
 * layout's views to the supplied parent and passes that parent to bind, so the parent becomes the
 * binding root. bind resolves all seven ids in a fixed order and returns a binding only when every
 * one is found. Otherwise it throws with the resource name of the first missing id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class WidgetLotSessionCallToActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView currentStatusText;

  @NonNull
  public final Button joinNowButton;

  @NonNull
  public final TextView sessionStartsDayText;

  @NonNull
  public final TextView sessionTimeRange;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView videoComingSoonText;

  /**
   * Only the enclosing LinearLayout is bound; any views inside it have no field here and must be
   * reached through this layout.
   */
  @NonNull
  public final LinearLayout viewRecordingButtonLayout;

  private WidgetLotSessionCallToActionBinding(@NonNull View rootView,
      @NonNull TextView currentStatusText, @NonNull Button joinNowButton,
      @NonNull TextView sessionStartsDayText, @NonNull TextView sessionTimeRange,
      @NonNull TextView timerText, @NonNull TextView videoComingSoonText,
      @NonNull LinearLayout viewRecordingButtonLayout) {
    this.rootView = rootView;
    this.currentStatusText = currentStatusText;
    this.joinNowButton = joinNowButton;
    this.sessionStartsDayText = sessionStartsDayText;
    this.sessionTimeRange = sessionTimeRange;
    this.timerText = timerText;
    this.videoComingSoonText = videoComingSoonText;
    this.viewRecordingButtonLayout = viewRecordingButtonLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLotSessionCallToActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails with a NullPointerException labelled "parent"
    // before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    
    inflater.inflate(R.layout.widget_lot_session_call_to_action, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLotSessionCallToActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // The seven lookups run in field order and stop at the first failure. For example, if
    // timerText and videoComingSoonText are both absent, id stays R.id.timerText and only that
    // name appears in the message.
    missingId: {
      id = R.id.currentStatusText;
      TextView currentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusText == null) {
        break missingId;
      }

      id = R.id.joinNowButton;
      Button joinNowButton = ViewBindings.findChildViewById(rootView, id);
      if (joinNowButton == null) {
        break missingId;
      }

      id = R.id.sessionStartsDayText;
      TextView sessionStartsDayText = ViewBindings.findChildViewById(rootView, id);
      if (sessionStartsDayText == null) {
        break missingId;
      }

      id = R.id.sessionTimeRange;
      TextView sessionTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeRange == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.videoComingSoonText;
      TextView videoComingSoonText = ViewBindings.findChildViewById(rootView, id);
      if (videoComingSoonText == null) {
        break missingId;
      }

      id = R.id.viewRecordingButtonLayout;
      LinearLayout viewRecordingButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordingButtonLayout == null) {
        break missingId;
      }

      return new WidgetLotSessionCallToActionBinding(rootView, currentStatusText, joinNowButton,
          sessionStartsDayText, sessionTimeRange, timerText, videoComingSoonText,
          viewRecordingButtonLayout);
    }
    // The name from getResourceName makes the exception say which id is missing instead of
    // printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
