/*
 * Holds typed references to the five child views of the fragment_tv_splash layout and to its
 * ConstraintLayout root. inflate builds the layout without attaching it, adds it to the parent
 * when asked, and hands the root to bind. bind looks up each child in a fixed order. It either
 * returns a binding with every field set or throws, naming the first view it could not find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class FragmentTvSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides all the views it references
   * together.
   */
  @NonNull
  public final Group tvSplashErrorGroup;

  @NonNull
  public final AppCompatTextView tvSplashErrorText;

  @NonNull
  public final AppCompatButton tvSplashExitButton;

  @NonNull
  public final ProgressBar tvSplashProgressbar;

  @NonNull
  public final AppCompatButton tvSplashRetryButton;

  private FragmentTvSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group tvSplashErrorGroup, @NonNull AppCompatTextView tvSplashErrorText,
      @NonNull AppCompatButton tvSplashExitButton, @NonNull ProgressBar tvSplashProgressbar,
      @NonNull AppCompatButton tvSplashRetryButton) {
    this.rootView = rootView;
    this.tvSplashErrorGroup = tvSplashErrorGroup;
    this.tvSplashErrorText = tvSplashErrorText;
    this.tvSplashExitButton = tvSplashExitButton;
    this.tvSplashProgressbar = tvSplashProgressbar;
    this.tvSplashRetryButton = tvSplashRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; parent, if given,
    // only shapes its LayoutParams, and the attach happens below.
    View root = inflater.inflate(R.layout.fragment_tv_splash, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvSplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that the break leaves the failing one. For example, if
      // tv_splash_error_group and tv_splash_error_text are found but tv_splash_exit_button is
      // missing, id stays R.id.tv_splash_exit_button and the progress bar and retry button are
      // never looked up.
      id = R.id.tv_splash_error_group;
      Group tvSplashErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashErrorGroup == null) {
        break missingId;
      }

      id = R.id.tv_splash_error_text;
      AppCompatTextView tvSplashErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashErrorText == null) {
        break missingId;
      }

      id = R.id.tv_splash_exit_button;
      AppCompatButton tvSplashExitButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashExitButton == null) {
        break missingId;
      }

      id = R.id.tv_splash_progressbar;
      ProgressBar tvSplashProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_splash_retry_button;
      AppCompatButton tvSplashRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashRetryButton == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new FragmentTvSplashBinding((ConstraintLayout) rootView, tvSplashErrorGroup,
          tvSplashErrorText, tvSplashExitButton, tvSplashProgressbar, tvSplashRetryButton);
    }
    // The resource name, in package:type/entry form, makes the message name the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
