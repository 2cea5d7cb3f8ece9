/*
 * Builds a typed holder for the views of the video fragment layout, so callers can reach each
 * child without their own id lookups. The two inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each required descendant by resource id and wraps two included
 * sub-layouts in their own bindings. It then passes everything to the private constructor. If a
 * required view is missing, construction stops and an exception names that view's id, so a holder
 * is never returned with a null field.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import oreilly.queue.widget.DownloadStateIndicator;

/**
 * Every field is final and set only by the private constructor, so a binding is created only
 * through bind. After that it keeps the same view references for its whole life.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. It is the same object stored in
   * videoFragmentRootFrameLayout, because bind passes rootView for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView arrowView;

  @NonNull
  public final AspectRatioFrameLayout aspectratioframelayout;

  @NonNull
  public final ImageView buttonExpandCollapseVideo;

  @NonNull
  public final Button buttonUpNextCancel;

  @NonNull
  public final ComposeView composeIndeterminateProgress;

  @NonNull
  public final DownloadStateIndicator downloadStateIndicator;

  @NonNull
  public final LinearLayout ffRwAmount;

  /**
   * A nested binding, not a view. Its root is the view found under R.id.included_video_controls,
   * and its own children are resolved by WidgetMediaControllerBinding.bind.
   */
  @NonNull
  public final WidgetMediaControllerBinding includedVideoControls;

  @NonNull
  public final FrameLayout leftRipple;

  @NonNull
  public final LinearLayout linearlayoutTimeContainer;

  @NonNull
  public final LinearLayout linearlayoutUpNextContainer;

  /**
   * A nested binding built the same way as includedVideoControls, from the view found under
   * R.id.loadingOverlayLayout.
   */
  @NonNull
  public final IncludedLoadingOverlayBinding loadingOverlayLayout;

  @NonNull
  public final FrameLayout rightRipple;

  @NonNull
  public final AppCompatSeekBar seekbarProgress;

  @NonNull
  public final SurfaceView surfaceview;

  @NonNull
  public final TextView textviewCaptions;

  @NonNull
  public final TextView textviewUpNextCountdown;

  @NonNull
  public final TextView textviewUpNextTitle;

  @NonNull
  public final TextView textviewVideoTime;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton videoFragmentAddToPlaylistImageButton;

  @NonNull
  public final LinearLayout videoFragmentDownloadImageButton;

  @NonNull
  public final TextView videoFragmentDownloadText;

  /**
   * Not found by id. bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout videoFragmentRootFrameLayout;

  @NonNull
  public final TabLayout videoFragmentTabLayout;

  @NonNull
  public final AppCompatImageButton videoFragmentTocCollapseButton;

  @NonNull
  public final LinearLayout videoFragmentVideoInfoButtonContainer;

  @NonNull
  public final ConstraintLayout videoFragmentVideoInfoContainer;

  /**
   * Typed as a plain View, so the layout may use any view class under this id without breaking the
   * lookup.
   */
  @NonNull
  public final View videoFragmentVideoInfoDimOverlay;

  @NonNull
  public final TextView videoFragmentVideoTitleTextView;

  @NonNull
  public final ViewPager2 videoFragmentViewPage;

  @NonNull
  public final ConstraintLayout viewgroupVideoContainer;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull ComposeView arrowView,
      @NonNull AspectRatioFrameLayout aspectratioframelayout,
      @NonNull ImageView buttonExpandCollapseVideo, @NonNull Button buttonUpNextCancel,
      @NonNull ComposeView composeIndeterminateProgress,
      @NonNull DownloadStateIndicator downloadStateIndicator, @NonNull LinearLayout ffRwAmount,
      @NonNull WidgetMediaControllerBinding includedVideoControls,
      @NonNull FrameLayout leftRipple, @NonNull LinearLayout linearlayoutTimeContainer,
      @NonNull LinearLayout linearlayoutUpNextContainer,
      @NonNull IncludedLoadingOverlayBinding loadingOverlayLayout,
      @NonNull FrameLayout rightRipple, @NonNull AppCompatSeekBar seekbarProgress,
      @NonNull SurfaceView surfaceview, @NonNull TextView textviewCaptions,
      @NonNull TextView textviewUpNextCountdown, @NonNull TextView textviewUpNextTitle,
      @NonNull TextView textviewVideoTime, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialButton videoFragmentAddToPlaylistImageButton,
      @NonNull LinearLayout videoFragmentDownloadImageButton,
      @NonNull TextView videoFragmentDownloadText,
      @NonNull FrameLayout videoFragmentRootFrameLayout, @NonNull TabLayout videoFragmentTabLayout,
      @NonNull AppCompatImageButton videoFragmentTocCollapseButton,
      @NonNull LinearLayout videoFragmentVideoInfoButtonContainer,
      @NonNull ConstraintLayout videoFragmentVideoInfoContainer,
      @NonNull View videoFragmentVideoInfoDimOverlay,
      @NonNull TextView videoFragmentVideoTitleTextView, @NonNull ViewPager2 videoFragmentViewPage,
      @NonNull ConstraintLayout viewgroupVideoContainer) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.aspectratioframelayout = aspectratioframelayout;
    this.buttonExpandCollapseVideo = buttonExpandCollapseVideo;
    this.buttonUpNextCancel = buttonUpNextCancel;
    this.composeIndeterminateProgress = composeIndeterminateProgress;
    this.downloadStateIndicator = downloadStateIndicator;
    this.ffRwAmount = ffRwAmount;
    this.includedVideoControls = includedVideoControls;
    this.leftRipple = leftRipple;
    this.linearlayoutTimeContainer = linearlayoutTimeContainer;
    this.linearlayoutUpNextContainer = linearlayoutUpNextContainer;
    this.loadingOverlayLayout = loadingOverlayLayout;
    this.rightRipple = rightRipple;
    this.seekbarProgress = seekbarProgress;
    this.surfaceview = surfaceview;
    this.textviewCaptions = textviewCaptions;
    this.textviewUpNextCountdown = textviewUpNextCountdown;
    this.textviewUpNextTitle = textviewUpNextTitle;
    this.textviewVideoTime = textviewVideoTime;
    this.toolbar = toolbar;
    this.videoFragmentAddToPlaylistImageButton = videoFragmentAddToPlaylistImageButton;
    this.videoFragmentDownloadImageButton = videoFragmentDownloadImageButton;
    this.videoFragmentDownloadText = videoFragmentDownloadText;
    this.videoFragmentRootFrameLayout = videoFragmentRootFrameLayout;
    this.videoFragmentTabLayout = videoFragmentTabLayout;
    this.videoFragmentTocCollapseButton = videoFragmentTocCollapseButton;
    this.videoFragmentVideoInfoButtonContainer = videoFragmentVideoInfoButtonContainer;
    this.videoFragmentVideoInfoContainer = videoFragmentVideoInfoContainer;
    this.videoFragmentVideoInfoDimOverlay = videoFragmentVideoInfoDimOverlay;
    this.videoFragmentVideoTitleTextView = videoFragmentVideoTitleTextView;
    this.videoFragmentViewPage = videoFragmentViewPage;
    this.viewgroupVideoContainer = viewgroupVideoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout produced by inflation or given to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. LayoutInflater then does not build layout params
    // for the root from a parent, so the caller must size or attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. Passing parent
    // still lets the inflater create fitting layout params for the root.
    View root = inflater.inflate(com.quadalor.queue.R.layout.fragment_video, parent, false);
    // Attaching happens here by hand instead of in inflate. That way root is the inflated layout's
    // own root, not the parent, and bind receives the view it expects. attachToParent true needs a
    // non-null parent, or this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching. The lookups only search below root, so the result is the
    // same either way.
    return bind(root);
  }

  /**
   * Lookups run in the same order as the fields. The first one that returns null ends the search,
   * and later views are never checked.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labelled block. Any break jumps past the return to the exception code below, so the block
    // finishes normally only by returning a complete binding.
    missingId: {
      // id is set before each lookup, so at any break it holds exactly the id that failed.
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at the assignment, not with the missing-view exception.
      id = R.id.arrowView;
      ComposeView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.aspectratioframelayout;
      AspectRatioFrameLayout aspectratioframelayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectratioframelayout == null) {
        break missingId;
      }

      id = R.id.button_expand_collapse_video;
      ImageView buttonExpandCollapseVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpandCollapseVideo == null) {
        break missingId;
      }

      id = R.id.button_up_next_cancel;
      Button buttonUpNextCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpNextCancel == null) {
        break missingId;
      }

      id = R.id.composeIndeterminateProgress;
      ComposeView composeIndeterminateProgress = ViewBindings.findChildViewById(rootView, id);
      if (composeIndeterminateProgress == null) {
        break missingId;
      }

      id = R.id.downloadStateIndicator;
      DownloadStateIndicator downloadStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateIndicator == null) {
        break missingId;
      }

      id = R.id.ff_rw_amount;
      LinearLayout ffRwAmount = ViewBindings.findChildViewById(rootView, id);
      if (ffRwAmount == null) {
        break missingId;
      }

      id = R.id.included_video_controls;
      // An included layout is found first as a plain View, because only its root carries this id.
      // Its inner views are resolved in the next step.
      View includedVideoControls = ViewBindings.findChildViewById(rootView, id);
      if (includedVideoControls == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, which does its own lookups. If one of its
      // children is missing, that call throws and this method's exception is never reached.
      WidgetMediaControllerBinding binding_includedVideoControls = WidgetMediaControllerBinding.bind(includedVideoControls);

      id = R.id.leftRipple;
      FrameLayout leftRipple = ViewBindings.findChildViewById(rootView, id);
      if (leftRipple == null) {
        break missingId;
      }

      id = R.id.linearlayout_time_container;
      LinearLayout linearlayoutTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutTimeContainer == null) {
        break missingId;
      }

      id = R.id.linearlayout_up_next_container;
      LinearLayout linearlayoutUpNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutUpNextContainer == null) {
        break missingId;
      }

      id = R.id.loadingOverlayLayout;
      // Same pattern as the video controls: find the include root first, then let its binding
      // resolve the inner views.
      View loadingOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlayLayout == null) {
        break missingId;
      }
      // Any failure inside IncludedLoadingOverlayBinding.bind surfaces from that call, naming the
      // inner missing view rather than this include's id.
      IncludedLoadingOverlayBinding binding_loadingOverlayLayout = IncludedLoadingOverlayBinding.bind(loadingOverlayLayout);

      id = R.id.rightRipple;
      FrameLayout rightRipple = ViewBindings.findChildViewById(rootView, id);
      if (rightRipple == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      AppCompatSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.surfaceview;
      SurfaceView surfaceview = ViewBindings.findChildViewById(rootView, id);
      if (surfaceview == null) {
        break missingId;
      }

      id = R.id.textview_captions;
      TextView textviewCaptions = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaptions == null) {
        break missingId;
      }

      id = R.id.textview_up_next_countdown;
      TextView textviewUpNextCountdown = ViewBindings.findChildViewById(rootView, id);
      if (textviewUpNextCountdown == null) {
        break missingId;
      }

      id = R.id.textview_up_next_title;
      TextView textviewUpNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewUpNextTitle == null) {
        break missingId;
      }

      id = R.id.textview_video_time;
      TextView textviewVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewVideoTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_fragment_add_to_playlist_image_button;
      MaterialButton videoFragmentAddToPlaylistImageButton = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentAddToPlaylistImageButton == null) {
        break missingId;
      }

      id = R.id.video_fragment_download_image_button;
      LinearLayout videoFragmentDownloadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentDownloadImageButton == null) {
        break missingId;
      }

      id = R.id.video_fragment_download_text;
      TextView videoFragmentDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentDownloadText == null) {
        break missingId;
      }

      // No lookup and no break here. The root is cast directly, so a root that is not a
      // FrameLayout throws ClassCastException. id still holds the previous lookup's value, but it
      // is overwritten before the next check can break.
      FrameLayout videoFragmentRootFrameLayout = (FrameLayout) rootView;

      id = R.id.video_fragment_tab_layout;
      TabLayout videoFragmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentTabLayout == null) {
        break missingId;
      }

      id = R.id.video_fragment_toc_collapse_button;
      AppCompatImageButton videoFragmentTocCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentTocCollapseButton == null) {
        break missingId;
      }

      id = R.id.video_fragment_video_info_button_container;
      LinearLayout videoFragmentVideoInfoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentVideoInfoButtonContainer == null) {
        break missingId;
      }

      id = R.id.video_fragment_video_info_container;
      ConstraintLayout videoFragmentVideoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentVideoInfoContainer == null) {
        break missingId;
      }

      id = R.id.video_fragment_video_info_dim_overlay;
      View videoFragmentVideoInfoDimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentVideoInfoDimOverlay == null) {
        break missingId;
      }

      id = R.id.video_fragment_video_title_text_view;
      TextView videoFragmentVideoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentVideoTitleTextView == null) {
        break missingId;
      }

      id = R.id.video_fragment_view_page;
      ViewPager2 videoFragmentViewPage = ViewBindings.findChildViewById(rootView, id);
      if (videoFragmentViewPage == null) {
        break missingId;
      }

      id = R.id.viewgroup_video_container;
      ConstraintLayout viewgroupVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewgroupVideoContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // parameter, so both root arguments are the same object.
      return new FragmentVideoBinding((FrameLayout) rootView, arrowView, aspectratioframelayout,
          buttonExpandCollapseVideo, buttonUpNextCancel, composeIndeterminateProgress,
          downloadStateIndicator, ffRwAmount, binding_includedVideoControls, leftRipple,
          linearlayoutTimeContainer, linearlayoutUpNextContainer, binding_loadingOverlayLayout,
          rightRipple, seekbarProgress, surfaceview, textviewCaptions, textviewUpNextCountdown,
          textviewUpNextTitle, textviewVideoTime, toolbar, videoFragmentAddToPlaylistImageButton,
          videoFragmentDownloadImageButton, videoFragmentDownloadText, videoFragmentRootFrameLayout,
          videoFragmentTabLayout, videoFragmentTocCollapseButton,
          videoFragmentVideoInfoButtonContainer, videoFragmentVideoInfoContainer,
          videoFragmentVideoInfoDimOverlay, videoFragmentVideoTitleTextView,
          videoFragmentViewPage, viewgroupVideoContainer);
    }
    // Turns the failed int id into its full resource name, in the form package:type/entry. For
    // example, if the first twenty checks pass and the toolbar lookup returns null, id is
    // R.id.toolbar and the name of the toolbar entry is used. getResourceName itself throws
    // Resources.NotFoundException for an id the resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception instead of returning a partly filled binding. The fields are all
    // @NonNull, so callers never need to check them for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
