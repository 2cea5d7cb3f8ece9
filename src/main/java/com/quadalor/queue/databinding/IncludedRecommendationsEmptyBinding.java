/*
 * Binds the empty-recommendations layout, whose RelativeLayout root contains one button. Both
 * inflate overloads end in bind. bind finds the button by ID, reuses the root for the second
 * field, and throws with the ID's name if the button is missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedRecommendationsEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonEmptyRecommendations;

  @NonNull
  public final RelativeLayout linearlayoutEmptyRecommendations;

  private IncludedRecommendationsEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonEmptyRecommendations,
      @NonNull RelativeLayout linearlayoutEmptyRecommendations) {
    this.rootView = rootView;
    this.buttonEmptyRecommendations = buttonEmptyRecommendations;
    this.linearlayoutEmptyRecommendations = linearlayoutEmptyRecommendations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRecommendationsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedRecommendationsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; parent, when given, only
    // supplies layout params unless attachToParent adds the view afterwards.
    View root = inflater.inflate(R.layout.included_recommendations_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedRecommendationsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_empty_recommendations;
      Button buttonEmptyRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmptyRecommendations == null) {
        break missingId;
      }

      // This field is the root view itself, typed RelativeLayout, so it and rootView are one
      // object; a root of another type throws ClassCastException.
      RelativeLayout linearlayoutEmptyRecommendations = (RelativeLayout) rootView;

      return new IncludedRecommendationsEmptyBinding((RelativeLayout) rootView,
          buttonEmptyRecommendations, linearlayoutEmptyRecommendations);
    }
    // Only the button lookup can break out to here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
