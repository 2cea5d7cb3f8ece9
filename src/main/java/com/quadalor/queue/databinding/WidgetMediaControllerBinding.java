/*
 * Wraps the inflated media controller layout and keeps direct references to its play/pause, skip,
 * seek, time, cast and TV option views, so callers don't repeat id lookups. Both inflate overloads
 * build the view tree from the layout resource and pass it to bind. bind looks up each id once and
 * creates the immutable binding through the private constructor. Only the play/pause button is
 * required: every other lookup can return null and is stored as null, so callers must null-check
 * those fields. getRoot returns the view that was passed to bind.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class WidgetMediaControllerBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; the same object is also stored in
   * relativeLayoutControlsContainer.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final ImageButton buttonNext;

  /**
   * The one looked-up view that bind insists on; it is non-null on every instance because bind
   * throws before construction when it is absent.
   */
  @NonNull
  public final ImageButton buttonPlayPause;

  @Nullable
  public final ImageButton buttonPrevious;

  @Nullable
  public final ImageButton buttonSkipBackward;

  @Nullable
  public final ImageButton buttonSkipForward;

  @Nullable
  public final ImageView imageviewCastBackground;

  @Nullable
  public final LinearLayout linearlayoutControlsContainer;

  @Nullable
  public final ProgressBar progressbarCast;

  /**
   * Holds the root view itself rather than a looked-up child, so it is never null and is the same
   * object getRoot returns.
   */
  @NonNull
  public final View relativeLayoutControlsContainer;

  @Nullable
  public final AppCompatSeekBar seekbarProgress;

  @Nullable
  public final TextView textviewCastLabel;

  @Nullable
  public final TextView textviewTime;

  @Nullable
  public final TextView textviewTvVideoTitle;

  @Nullable
  public final TextView textviewVideoTime;

  @Nullable
  public final AppCompatButton tvVideoButtonSpeed;

  @Nullable
  public final AppCompatButton tvVideoButtonSubtitles;

  @Nullable
  public final Group tvVideoOptionsGroup;

  @Nullable
  public final AppCompatImageView tvVideoOptionsIcon;

  @Nullable
  public final View tvVideoOptionsOverlay;

  @Nullable
  public final RecyclerView tvVideoSpeedsRecyclerview;

  @Nullable
  public final AppCompatImageView tvVideoSubtitlesIcon;

  @Nullable
  public final RecyclerView tvVideoSubtitlesRecyclerview;

  @Nullable
  public final AppCompatImageView tvVideoTocIcon;

  private WidgetMediaControllerBinding(@NonNull View rootView, @Nullable ImageButton buttonNext,
      @NonNull ImageButton buttonPlayPause, @Nullable ImageButton buttonPrevious,
      @Nullable ImageButton buttonSkipBackward, @Nullable ImageButton buttonSkipForward,
      @Nullable ImageView imageviewCastBackground,
      @Nullable LinearLayout linearlayoutControlsContainer, @Nullable ProgressBar progressbarCast,
      @NonNull View relativeLayoutControlsContainer, @Nullable AppCompatSeekBar seekbarProgress,
      @Nullable TextView textviewCastLabel, @Nullable TextView textviewTime,
      @Nullable TextView textviewTvVideoTitle, @Nullable TextView textviewVideoTime,
      @Nullable AppCompatButton tvVideoButtonSpeed,
      @Nullable AppCompatButton tvVideoButtonSubtitles, @Nullable Group tvVideoOptionsGroup,
      @Nullable AppCompatImageView tvVideoOptionsIcon, @Nullable View tvVideoOptionsOverlay,
      @Nullable RecyclerView tvVideoSpeedsRecyclerview,
      @Nullable AppCompatImageView tvVideoSubtitlesIcon,
      @Nullable RecyclerView tvVideoSubtitlesRecyclerview,
      @Nullable AppCompatImageView tvVideoTocIcon) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonPrevious = buttonPrevious;
    this.buttonSkipBackward = buttonSkipBackward;
    this.buttonSkipForward = buttonSkipForward;
    this.imageviewCastBackground = imageviewCastBackground;
    this.linearlayoutControlsContainer = linearlayoutControlsContainer;
    this.progressbarCast = progressbarCast;
    this.relativeLayoutControlsContainer = relativeLayoutControlsContainer;
    this.seekbarProgress = seekbarProgress;
    this.textviewCastLabel = textviewCastLabel;
    this.textviewTime = textviewTime;
    this.textviewTvVideoTitle = textviewTvVideoTitle;
    this.textviewVideoTime = textviewVideoTime;
    this.tvVideoButtonSpeed = tvVideoButtonSpeed;
    this.tvVideoButtonSubtitles = tvVideoButtonSubtitles;
    this.tvVideoOptionsGroup = tvVideoOptionsGroup;
    this.tvVideoOptionsIcon = tvVideoOptionsIcon;
    this.tvVideoOptionsOverlay = tvVideoOptionsOverlay;
    this.tvVideoSpeedsRecyclerview = tvVideoSpeedsRecyclerview;
    this.tvVideoSubtitlesIcon = tvVideoSubtitlesIcon;
    this.tvVideoSubtitlesRecyclerview = tvVideoSubtitlesRecyclerview;
    this.tvVideoTocIcon = tvVideoTocIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static WidgetMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here, and the root is added by hand below;
    // when attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.widget_media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id under rootView in a fixed order, and id always holds the most recent lookup
   * so that a failure can name it. Only a missing button_play_pause leaves the labelled block
   * early; every other result is passed on as it is, null or not.
   */
  @NonNull
  public static WidgetMediaControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      id = R.id.button_play_pause;
      ImageButton buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      // Breaking out skips the return and falls through to the throw, with id still equal to
      // R.id.button_play_pause, so the message names that view.
      if (buttonPlayPause == null) {
        break missingId;
      }
      id = R.id.button_previous;
      ImageButton buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      id = R.id.button_skip_backward;
      ImageButton buttonSkipBackward = ViewBindings.findChildViewById(rootView, id);
      id = R.id.button_skip_forward;
      ImageButton buttonSkipForward = ViewBindings.findChildViewById(rootView, id);
      id = R.id.imageview_cast_background;
      ImageView imageviewCastBackground = ViewBindings.findChildViewById(rootView, id);
      id = R.id.linearlayout_controls_container;
      LinearLayout linearlayoutControlsContainer = ViewBindings.findChildViewById(rootView, id);
      id = R.id.progressbar_cast;
      ProgressBar progressbarCast = ViewBindings.findChildViewById(rootView, id);
      id = R.id.seekbar_progress;
      AppCompatSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      id = R.id.textview_cast_label;
      TextView textviewCastLabel = ViewBindings.findChildViewById(rootView, id);
      id = R.id.textview_time;
      TextView textviewTime = ViewBindings.findChildViewById(rootView, id);
      id = R.id.textview_tv_video_title;
      TextView textviewTvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      id = R.id.textview_video_time;
      TextView textviewVideoTime = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_button_speed;
      AppCompatButton tvVideoButtonSpeed = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_button_subtitles;
      AppCompatButton tvVideoButtonSubtitles = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_options_group;
      Group tvVideoOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_options_icon;
      AppCompatImageView tvVideoOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_options_overlay;
      View tvVideoOptionsOverlay = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_speeds_recyclerview;
      RecyclerView tvVideoSpeedsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_subtitles_icon;
      AppCompatImageView tvVideoSubtitlesIcon = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_subtitles_recyclerview;
      RecyclerView tvVideoSubtitlesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_video_toc_icon;
      AppCompatImageView tvVideoTocIcon = ViewBindings.findChildViewById(rootView, id);
      // rootView is passed twice: once as the root and again in the
      // relativeLayoutControlsContainer slot.
      return new WidgetMediaControllerBinding(rootView, buttonNext, buttonPlayPause, buttonPrevious,
          buttonSkipBackward, buttonSkipForward, imageviewCastBackground,
          linearlayoutControlsContainer, progressbarCast, rootView, seekbarProgress, textviewCastLabel,
          textviewTime, textviewTvVideoTitle, textviewVideoTime, tvVideoButtonSpeed,
          tvVideoButtonSubtitles, tvVideoOptionsGroup, tvVideoOptionsIcon, tvVideoOptionsOverlay,
          tvVideoSpeedsRecyclerview, tvVideoSubtitlesIcon, tvVideoSubtitlesRecyclerview,
          tvVideoTocIcon);
    }
    // Reached only after the required lookup failed; getResourceName turns the numeric id into its
    // readable resource name (type and entry, such as id/button_play_pause) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without the required view is reported with a NullPointerException instead of
    // returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
