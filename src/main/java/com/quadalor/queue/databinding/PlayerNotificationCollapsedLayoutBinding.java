/*
 * Binds the player_notification_collapsed_layout: a LinearLayout root with a chronometer plus
 * duration and title text views. inflate builds the view and passes it to bind, which finds the
 * three children by ID in order. bind returns a binding only when all exist, otherwise it throws a
 * NullPointerException naming the first missing ID. The expanded notification binding looks up
 * these same three IDs plus a progress bar and a subtitle.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class PlayerNotificationCollapsedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chronometer notificationChronometer;

  @NonNull
  public final TextView notificationDuration;

  @NonNull
  public final TextView notificationTitle;

  private PlayerNotificationCollapsedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Chronometer notificationChronometer, @NonNull TextView notificationDuration,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationChronometer = notificationChronometer;
    this.notificationDuration = notificationDuration;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerNotificationCollapsedLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerNotificationCollapsedLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is done below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.player_notification_collapsed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerNotificationCollapsedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the throw after the block can report it. Example: a layout
    // with no notification_duration passes the chronometer lookup, breaks on duration, and never
    // searches for the title.
    missingId: {
      id = R.id.notification_chronometer;
      Chronometer notificationChronometer = ViewBindings.findChildViewById(rootView, id);
      if (notificationChronometer == null) {
        break missingId;
      }

      id = R.id.notification_duration;
      TextView notificationDuration = ViewBindings.findChildViewById(rootView, id);
      if (notificationDuration == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new PlayerNotificationCollapsedLayoutBinding((LinearLayout) rootView,
          notificationChronometer, notificationDuration, notificationTitle);
    }
    // Resolved to a resource name only on failure, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
