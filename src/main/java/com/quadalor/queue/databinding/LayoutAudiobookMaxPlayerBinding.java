/*
 * Inflates or wraps a ConstraintLayout-rooted view tree and exposes twenty-two typed views:
 * ImageViews and ImageButtons, a Material Slider, several TextViews, a ProgressBar, a
 * MediaRouteButton and an AppBarLayout with a MaterialToolbar. Both inflate overloads lead to
 * bind. bind looks up twenty-one IDs in a fixed order and throws with the resource name of the
 * first one that is missing; otherwise it passes every view to the private constructor. One field,
 * layoutAudiobookMaxPlayer, is never looked up: it is the root itself, so it and getRoot return
 * the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.Slider;
import com.quadalor.queue.R;

/**
 * Built only by bind, so every public field refers to a view that was found in this tree.
 */
public final class LayoutAudiobookMaxPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout additionalControls;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton imageviewNextChapter;

  @NonNull
  public final ImageView imageviewPlayPause;

  @NonNull
  public final ImageButton imageviewPreviousChapter;

  @NonNull
  public final ImageView imageviewSkipBack;

  @NonNull
  public final ImageView imageviewSkipForward;

  @NonNull
  public final ImageView imageviewToc;

  @NonNull
  public final ImageView ivSleepMode;

  /**
   * Holds the same object as rootView; bind assigns the cast root here rather than searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout layoutAudiobookMaxPlayer;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * A MediaRouteButton from androidx.mediarouter; it is bound like any other view, and no route
   * selector is set up here.
   */
  @NonNull
  public final MediaRouteButton mediaChromeCastButton;

  @NonNull
  public final LinearLayout playerControls;

  @NonNull
  public final TextView playingSectionTitle;

  @NonNull
  public final ConstraintLayout seekBarContainer;

  /**
   * A Material Slider, not an Android SeekBar, so callers use the Slider API for its value and
   * listeners.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final TextView textviewCurrentPlaybackSpeed;

  @NonNull
  public final TextView textviewEndDuration;

  @NonNull
  public final TextView textviewStartDuration;

  @NonNull
  public final LinearLayout tocFragmentContainer;

  @NonNull
  public final MaterialToolbar toolBarLayout;

  @NonNull
  public final ImageView workCover;

  /**
   * The parameter order must match the argument list in bind. Many neighbouring parameters share a
   * type, such as the runs of ImageView and TextView, so a swap would still compile but wire up
   * the wrong views.
   */
  private LayoutAudiobookMaxPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalControls, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageButton imageviewNextChapter, @NonNull ImageView imageviewPlayPause,
      @NonNull ImageButton imageviewPreviousChapter, @NonNull ImageView imageviewSkipBack,
      @NonNull ImageView imageviewSkipForward, @NonNull ImageView imageviewToc,
      @NonNull ImageView ivSleepMode, @NonNull ConstraintLayout layoutAudiobookMaxPlayer,
      @NonNull ProgressBar loadingSpinner, @NonNull MediaRouteButton mediaChromeCastButton,
      @NonNull LinearLayout playerControls, @NonNull TextView playingSectionTitle,
      @NonNull ConstraintLayout seekBarContainer, @NonNull Slider seekbar,
      @NonNull TextView textviewCurrentPlaybackSpeed, @NonNull TextView textviewEndDuration,
      @NonNull TextView textviewStartDuration, @NonNull LinearLayout tocFragmentContainer,
      @NonNull MaterialToolbar toolBarLayout, @NonNull ImageView workCover) {
    this.rootView = rootView;
    this.additionalControls = additionalControls;
    this.appBarLayout = appBarLayout;
    this.imageviewNextChapter = imageviewNextChapter;
    this.imageviewPlayPause = imageviewPlayPause;
    this.imageviewPreviousChapter = imageviewPreviousChapter;
    this.imageviewSkipBack = imageviewSkipBack;
    this.imageviewSkipForward = imageviewSkipForward;
    this.imageviewToc = imageviewToc;
    this.ivSleepMode = ivSleepMode;
    this.layoutAudiobookMaxPlayer = layoutAudiobookMaxPlayer;
    this.loadingSpinner = loadingSpinner;
    this.mediaChromeCastButton = mediaChromeCastButton;
    this.playerControls = playerControls;
    this.playingSectionTitle = playingSectionTitle;
    this.seekBarContainer = seekBarContainer;
    this.seekbar = seekbar;
    this.textviewCurrentPlaybackSpeed = textviewCurrentPlaybackSpeed;
    this.textviewEndDuration = textviewEndDuration;
    this.textviewStartDuration = textviewStartDuration;
    this.tocFragmentContainer = tocFragmentContainer;
    this.toolBarLayout = toolBarLayout;
    this.workCover = workCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as layoutAudiobookMaxPlayer.
    return rootView;
  }

  @NonNull
  public static LayoutAudiobookMaxPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout params are not generated from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudiobookMaxPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be built, while attaching is deferred, so root is
    // the inflated view and not the parent.
    View root = inflater.inflate(R.layout.layout_audiobook_max_player, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudiobookMaxPlayerBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that the exception path knows which lookup failed.
    int id;
    // Lookups run in field order, and the first null result breaks here, skipping the constructor
    // call. For instance, if appBarLayout is missing, id is R.id.appBarLayout when the break
    // happens and the remaining nineteen lookups never run.
    missingId: {
      id = R.id.additional_controls;
      LinearLayout additionalControls = ViewBindings.findChildViewById(rootView, id);
      if (additionalControls == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.imageview_next_chapter;
      ImageButton imageviewNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNextChapter == null) {
        break missingId;
      }

      id = R.id.imageview_play_pause;
      ImageView imageviewPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlayPause == null) {
        break missingId;
      }

      id = R.id.imageview_previous_chapter;
      ImageButton imageviewPreviousChapter = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPreviousChapter == null) {
        break missingId;
      }

      id = R.id.imageview_skip_back;
      ImageView imageviewSkipBack = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSkipBack == null) {
        break missingId;
      }

      id = R.id.imageview_skip_forward;
      ImageView imageviewSkipForward = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSkipForward == null) {
        break missingId;
      }

      id = R.id.imageview_toc;
      ImageView imageviewToc = ViewBindings.findChildViewById(rootView, id);
      if (imageviewToc == null) {
        break missingId;
      }

      id = R.id.iv_sleep_mode;
      ImageView ivSleepMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepMode == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, and id is left unchanged. If rootView is
      // not a ConstraintLayout this throws ClassCastException, but only after the nine lookups
      // above have succeeded.
      ConstraintLayout layoutAudiobookMaxPlayer = (ConstraintLayout) rootView;

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.media_chrome_cast_button;
      MediaRouteButton mediaChromeCastButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaChromeCastButton == null) {
        break missingId;
      }

      id = R.id.player_controls;
      LinearLayout playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.playing_section_title;
      TextView playingSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (playingSectionTitle == null) {
        break missingId;
      }

      id = R.id.seekBarContainer;
      ConstraintLayout seekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarContainer == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The generic lookup result is cast to Slider at this assignment, so a view of another class
      // with this ID throws ClassCastException instead of breaking out.
      Slider seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.textview_current_playback_speed;
      TextView textviewCurrentPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textviewCurrentPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.textview_end_duration;
      TextView textviewEndDuration = ViewBindings.findChildViewById(rootView, id);
      if (textviewEndDuration == null) {
        break missingId;
      }

      id = R.id.textview_start_duration;
      TextView textviewStartDuration = ViewBindings.findChildViewById(rootView, id);
      if (textviewStartDuration == null) {
        break missingId;
      }

      id = R.id.toc_fragment_container;
      LinearLayout tocFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tocFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      MaterialToolbar toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.work_cover;
      ImageView workCover = ViewBindings.findChildViewById(rootView, id);
      if (workCover == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root is cast again here and passed
      // both as rootView and, through layoutAudiobookMaxPlayer, as a public field.
      return new LayoutAudiobookMaxPlayerBinding((ConstraintLayout) rootView, additionalControls,
          appBarLayout, imageviewNextChapter, imageviewPlayPause, imageviewPreviousChapter,
          imageviewSkipBack, imageviewSkipForward, imageviewToc, ivSleepMode,
          layoutAudiobookMaxPlayer, loadingSpinner, mediaChromeCastButton, playerControls,
          playingSectionTitle, seekBarContainer, seekbar, textviewCurrentPlaybackSpeed,
          textviewEndDuration, textviewStartDuration, tocFragmentContainer, toolBarLayout, workCover
          );
    }
    // getResourceName expands the failing ID into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, rather than leaving a null field to surface later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
