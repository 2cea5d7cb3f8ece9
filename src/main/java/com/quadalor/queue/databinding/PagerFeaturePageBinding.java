/*
 * Binds the feature page layout, whose root is a FeaturesViewGroup with no child views exposed.
 * bind looks up no child ids; it only rejects a null root and casts it. inflate creates the view,
 * optionally adds it to a parent, and wraps it.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

import oreilly.queue.features.FeaturesViewGroup;

public final class PagerFeaturePageBinding implements ViewBinding {
  @NonNull
  private final FeaturesViewGroup rootView;

  private PagerFeaturePageBinding(@NonNull FeaturesViewGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FeaturesViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerFeaturePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerFeaturePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent set, the parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.pager_feature_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerFeaturePageBinding bind(@NonNull View rootView) {
    // Catches a null root explicitly, because there is no child lookup here that would otherwise
    // fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FeaturesViewGroup.
    return new PagerFeaturePageBinding((FeaturesViewGroup) rootView);
  }
}
