/*
 * Binds a layout whose LinearLayout root holds two buttons, keeping a reference to each. inflate
 * creates the layout and optionally attaches it. bind then finds the buttons by ID in order and
 * builds the instance, or throws naming the first missing ID.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class IncludedYourOreillyNonPlatformUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button oreillyActivateAccountButton;

  @NonNull
  public final Button oreillyStartTrialButton;

  private IncludedYourOreillyNonPlatformUserBinding(@NonNull LinearLayout rootView,
      @NonNull Button oreillyActivateAccountButton, @NonNull Button oreillyStartTrialButton) {
    this.rootView = rootView;
    this.oreillyActivateAccountButton = oreillyActivateAccountButton;
    this.oreillyStartTrialButton = oreillyStartTrialButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedYourOreillyNonPlatformUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedYourOreillyNonPlatformUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result the layout root that bind needs; a non-null parent only
    // lends layout params unless attachToParent adds the view.
    View root = inflater.inflate(R.layout.included_your_oreilly_non_platform_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedYourOreillyNonPlatformUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if both buttons are missing, only the first ID is reported,
    // because the break skips the second search.
    missingId: {
      id = R.id.oreilly_activate_account_button;
      Button oreillyActivateAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (oreillyActivateAccountButton == null) {
        break missingId;
      }

      id = R.id.oreilly_start_trial_button;
      Button oreillyStartTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (oreillyStartTrialButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after both lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-ID error.
      return new IncludedYourOreillyNonPlatformUserBinding((LinearLayout) rootView,
          oreillyActivateAccountButton, oreillyStartTrialButton);
    }
    // When control arrives here, id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
