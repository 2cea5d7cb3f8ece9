/*
 * Binds the custom notification layout for audio playback: a LinearLayout with a button icon, a
 * cover image, and book and chapter title text views. inflate calls bind, which requires all four
 * children. bind returns the binding only when each is found; otherwise it throws a
 * NullPointerException naming the first missing id. All four fields are non-null on a built
 * binding, so callers can fill the title and cover views directly.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class NotificationAudioPlaybackServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after bind; the lookup for this view runs first, so its absence is reported before
   * any other.
   */
  @NonNull
  public final ImageView imageviewNotificationButton;

  @NonNull
  public final ImageView imageviewNotificationCover;

  @NonNull
  public final TextView textviewNotificationBookTitle;

  @NonNull
  public final TextView textviewNotificationChapterTitle;

  private NotificationAudioPlaybackServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewNotificationButton,
      @NonNull ImageView imageviewNotificationCover,
      @NonNull TextView textviewNotificationBookTitle,
      @NonNull TextView textviewNotificationChapterTitle) {
    this.rootView = rootView;
    this.imageviewNotificationButton = imageviewNotificationButton;
    this.imageviewNotificationCover = imageviewNotificationCover;
    this.textviewNotificationBookTitle = textviewNotificationBookTitle;
    this.textviewNotificationChapterTitle = textviewNotificationChapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAudioPlaybackServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAudioPlaybackServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root and lets the parent
    // contribute only layout params.
    View root = inflater.inflate(R.layout.notification_audio_playback_service, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAudioPlaybackServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup overwrites id before the search, so id always names the view being searched when
    // the break fires. For example, if the cover and chapter title are both absent, the button is
    // found first, the cover lookup fails, and the message names imageview_notification_cover.
    missingId: {
      id = R.id.imageview_notification_button;
      ImageView imageviewNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNotificationButton == null) {
        break missingId;
      }

      id = R.id.imageview_notification_cover;
      ImageView imageviewNotificationCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNotificationCover == null) {
        break missingId;
      }

      id = R.id.textview_notification_book_title;
      TextView textviewNotificationBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotificationBookTitle == null) {
        break missingId;
      }

      id = R.id.textview_notification_chapter_title;
      TextView textviewNotificationChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotificationChapterTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NotificationAudioPlaybackServiceBinding((LinearLayout) rootView,
          imageviewNotificationButton, imageviewNotificationCover, textviewNotificationBookTitle,
          textviewNotificationChapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
