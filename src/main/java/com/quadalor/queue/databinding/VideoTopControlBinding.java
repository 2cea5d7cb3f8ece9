/*
 * Binds the video_top_control layout, which is inflated straight into a caller-supplied parent
 * rather than standing as a view of its own. As a result, the binding's root is that parent, and
 * bind searches it for the four controls the fields name. The only inflate overload requires a
 * parent, and each lookup must succeed for an instance to exist.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class VideoTopControlBinding implements ViewBinding {
  /**
   * This is whatever view bind received; after inflate it is the parent container, so getRoot
   * returns the container and not a root belonging to this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton videoTopControlCcButton;

  @NonNull
  public final MediaRouteButton videoTopControlChromeCastButton;

  @NonNull
  public final TextView videoTopControlPlaybackSpeedTextView;

  @NonNull
  public final ImageButton videoTopControlTocButton;

  private VideoTopControlBinding(@NonNull View rootView,
      @NonNull ImageButton videoTopControlCcButton,
      @NonNull MediaRouteButton videoTopControlChromeCastButton,
      @NonNull TextView videoTopControlPlaybackSpeedTextView,
      @NonNull ImageButton videoTopControlTocButton) {
    this.rootView = rootView;
    this.videoTopControlCcButton = videoTopControlCcButton;
    this.videoTopControlChromeCastButton = videoTopControlChromeCastButton;
    this.videoTopControlPlaybackSpeedTextView = videoTopControlPlaybackSpeedTextView;
    this.videoTopControlTocButton = videoTopControlTocButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTopControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is needed because the two-argument inflate below attaches the inflated content to
    // parent, and this class offers no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not used. With a non-null parent, this call attaches the content and
    // returns parent, which is why parent is what gets passed to bind.
    inflater.inflate(R.layout.video_top_control, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoTopControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id keeps the last one tried. For example, if the cc button
      // is found but the chrome cast button is not, the exception names
      // R.id.video_top_control_chrome_cast_button.
      id = R.id.video_top_control_cc_button;
      ImageButton videoTopControlCcButton = ViewBindings.findChildViewById(rootView, id);
      if (videoTopControlCcButton == null) {
        break missingId;
      }

      id = R.id.video_top_control_chrome_cast_button;
      MediaRouteButton videoTopControlChromeCastButton = ViewBindings.findChildViewById(rootView, id);
      if (videoTopControlChromeCastButton == null) {
        break missingId;
      }

      id = R.id.video_top_control_playback_speed_text_view;
      TextView videoTopControlPlaybackSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTopControlPlaybackSpeedTextView == null) {
        break missingId;
      }

      id = R.id.video_top_control_toc_button;
      ImageButton videoTopControlTocButton = ViewBindings.findChildViewById(rootView, id);
      if (videoTopControlTocButton == null) {
        break missingId;
      }

      return new VideoTopControlBinding(rootView, videoTopControlCcButton,
          videoTopControlChromeCastButton, videoTopControlPlaybackSpeedTextView,
          videoTopControlTocButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
