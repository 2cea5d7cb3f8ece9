/*
 * Binds the player_notification_expanded_layout: a LinearLayout root with a chronometer, a
 * progress bar and duration, subtitle and title text views. inflate builds the view and hands it
 * to bind, which looks up all five children by ID in a fixed order. The binding is built only when
 * every lookup succeeds; the first failed lookup ends the search with a NullPointerException
 * naming that ID. Chronometer, duration and title share their IDs with the collapsed notification
 * binding.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class PlayerNotificationExpandedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chronometer notificationChronometer;

  @NonNull
  public final TextView notificationDuration;

  /**
   * Required like every other field: bind throws if the layout has no view with
   * notification_progressbar.
   */
  @NonNull
  public final ProgressBar notificationProgressbar;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTitle;

  private PlayerNotificationExpandedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Chronometer notificationChronometer, @NonNull TextView notificationDuration,
      @NonNull ProgressBar notificationProgressbar, @NonNull TextView notificationSubtitle,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationChronometer = notificationChronometer;
    this.notificationDuration = notificationDuration;
    this.notificationProgressbar = notificationProgressbar;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerNotificationExpandedLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerNotificationExpandedLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The view is added to it below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.player_notification_expanded_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerNotificationExpandedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID so the code after the block can name whichever one failed.
    // Example: with chronometer, duration and progress bar found but no notification_subtitle, the
    // fourth lookup breaks and the title is never searched.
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

      id = R.id.notification_progressbar;
      ProgressBar notificationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationProgressbar == null) {
        break missingId;
      }

      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // All five views exist here; a root that is not a LinearLayout throws ClassCastException at
      // this cast.
      return new PlayerNotificationExpandedLayoutBinding((LinearLayout) rootView,
          notificationChronometer, notificationDuration, notificationProgressbar,
          notificationSubtitle, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
