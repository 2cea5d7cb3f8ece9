/*
 * Wraps the dialog_fragment_live_event_generator layout in typed fields for a create button and
 * four TextInputLayouts for start and end dates and times. Both inflate overloads build the layout
 * and pass its root to bind. bind looks up five children by ID in a fixed order and throws a
 * NullPointerException naming the first one that is missing. The sixth field is not a child: it is
 * the root itself, cast to LinearLayout.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quadalor.queue.R;

public final class DialogFragmentLiveEventGeneratorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createLiveEventButton;

  @NonNull
  public final TextInputLayout inputEndDate;

  @NonNull
  public final TextInputLayout inputEndTime;

  @NonNull
  public final TextInputLayout inputStartDate;

  @NonNull
  public final TextInputLayout inputStartTime;

  /**
   * Same object as rootView; bind assigns the root to both, so the layout's top element carries
   * this name.
   */
  @NonNull
  public final LinearLayout mtrlCalendarTextInputFrame;

  private DialogFragmentLiveEventGeneratorBinding(@NonNull LinearLayout rootView,
      @NonNull Button createLiveEventButton, @NonNull TextInputLayout inputEndDate,
      @NonNull TextInputLayout inputEndTime, @NonNull TextInputLayout inputStartDate,
      @NonNull TextInputLayout inputStartTime, @NonNull LinearLayout mtrlCalendarTextInputFrame) {
    this.rootView = rootView;
    this.createLiveEventButton = createLiveEventButton;
    this.inputEndDate = inputEndDate;
    this.inputEndTime = inputEndTime;
    this.inputStartDate = inputStartDate;
    this.inputStartTime = inputStartTime;
    this.mtrlCalendarTextInputFrame = mtrlCalendarTextInputFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLiveEventGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLiveEventGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and attaches by hand only when asked; parent must not be null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_live_event_generator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLiveEventGeneratorBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the throw can name the view that was missing.
    int id;
    missingId: {
      id = R.id.createLiveEventButton;
      Button createLiveEventButton = ViewBindings.findChildViewById(rootView, id);
      if (createLiveEventButton == null) {
        break missingId;
      }

      // The four TextInputLayouts are checked in this order: end date, end time, start date, start
      // time. With several missing, only the first in this order is reported.
      id = R.id.inputEndDate;
      TextInputLayout inputEndDate = ViewBindings.findChildViewById(rootView, id);
      if (inputEndDate == null) {
        break missingId;
      }

      id = R.id.inputEndTime;
      TextInputLayout inputEndTime = ViewBindings.findChildViewById(rootView, id);
      if (inputEndTime == null) {
        break missingId;
      }

      id = R.id.inputStartDate;
      TextInputLayout inputStartDate = ViewBindings.findChildViewById(rootView, id);
      if (inputStartDate == null) {
        break missingId;
      }

      id = R.id.inputStartTime;
      TextInputLayout inputStartTime = ViewBindings.findChildViewById(rootView, id);
      if (inputStartTime == null) {
        break missingId;
      }

      // No lookup is made here, because this view is the root, so it cannot be missing; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout mtrlCalendarTextInputFrame = (LinearLayout) rootView;

      return new DialogFragmentLiveEventGeneratorBinding((LinearLayout) rootView, createLiveEventButton, inputEndDate, inputEndTime, inputStartDate, inputStartTime, mtrlCalendarTextInputFrame);
    }
    // Reached only through a break; getResourceName turns the stored ID into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
