/*
 * Gives typed access to three views (an image, a title and a description) from the included
 * feature layout. Unlike a detached inflate, inflate adds the layout's contents straight into the
 * caller's parent and then binds against that parent, so the parent itself becomes the root. bind
 * looks up each child id in turn and throws on the first one it cannot find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedFeatureViewsBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view given to bind, not a view this class creates
   * itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewFeatures;

  @NonNull
  public final TextView textviewFeaturesDescription;

  @NonNull
  public final TextView textviewFeaturesTitle;

  private IncludedFeatureViewsBinding(@NonNull View rootView, @NonNull ImageView imageviewFeatures,
      @NonNull TextView textviewFeaturesDescription, @NonNull TextView textviewFeaturesTitle) {
    this.rootView = rootView;
    this.imageviewFeatures = imageviewFeatures;
    this.textviewFeaturesDescription = textviewFeaturesDescription;
    this.textviewFeaturesTitle = textviewFeaturesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFeatureViewsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated views to it, so the ids
    // are then searched for under parent.
    inflater.inflate(R.layout.included_feature_views, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludedFeatureViewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if the image is found but the description is not, the message names
    // textview_features_description.
    missingId: {
      id = R.id.imageview_features;
      ImageView imageviewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFeatures == null) {
        break missingId;
      }

      id = R.id.textview_features_description;
      TextView textviewFeaturesDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewFeaturesDescription == null) {
        break missingId;
      }

      id = R.id.textview_features_title;
      TextView textviewFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewFeaturesTitle == null) {
        break missingId;
      }

      return new IncludedFeatureViewsBinding(rootView, imageviewFeatures,
          textviewFeaturesDescription, textviewFeaturesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
