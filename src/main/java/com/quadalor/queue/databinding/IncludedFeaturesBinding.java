/*
 * Gives typed access to a close button, a close icon, a ViewPager, a row for pager dots and a
 * banner container, all under a FrameLayout root. Callers either inflate the layout into a new
 * detached root, optionally adding it to a parent, or call bind on a view they already hold. bind
 * resolves all five ids in a fixed order and fails with the name of the first missing one. The
 * root must be a FrameLayout, because it is cast to one.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quadalor.queue.R;

public final class IncludedFeaturesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCloseFeatures;

  @NonNull
  public final ImageView imageviewFeaturesClose;

  @NonNull
  public final LinearLayout linearlayoutPagerDots;

  @NonNull
  public final RelativeLayout relativelayoutFeaturesBanner;

  @NonNull
  public final ViewPager viewpagerFeatures;

  private IncludedFeaturesBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonCloseFeatures, @NonNull ImageView imageviewFeaturesClose,
      @NonNull LinearLayout linearlayoutPagerDots,
      @NonNull RelativeLayout relativelayoutFeaturesBanner, @NonNull ViewPager viewpagerFeatures) {
    this.rootView = rootView;
    this.buttonCloseFeatures = buttonCloseFeatures;
    this.imageviewFeaturesClose = imageviewFeaturesClose;
    this.linearlayoutPagerDots = linearlayoutPagerDots;
    this.relativelayoutFeaturesBanner = relativelayoutFeaturesBanner;
    this.viewpagerFeatures = viewpagerFeatures;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: with no parent, no layout params are taken from one and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it for the root's layout params without
    // attaching. Attaching happens explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.included_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedFeaturesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in this order. The first null breaks out with id still set to the
    // missing view's id, and getResourceName turns that id into the text of the exception.
    missingId: {
      id = R.id.button_close_features;
      Button buttonCloseFeatures = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseFeatures == null) {
        break missingId;
      }

      id = R.id.imageview_features_close;
      ImageView imageviewFeaturesClose = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFeaturesClose == null) {
        break missingId;
      }

      id = R.id.linearlayout_pager_dots;
      LinearLayout linearlayoutPagerDots = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPagerDots == null) {
        break missingId;
      }

      id = R.id.relativelayout_features_banner;
      RelativeLayout relativelayoutFeaturesBanner = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutFeaturesBanner == null) {
        break missingId;
      }

      id = R.id.viewpager_features;
      ViewPager viewpagerFeatures = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerFeatures == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new IncludedFeaturesBinding((FrameLayout) rootView, buttonCloseFeatures,
          imageviewFeaturesClose, linearlayoutPagerDots, relativelayoutFeaturesBanner,
          viewpagerFeatures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
