/*
 * Wraps the notification-settings layout, a ConstraintLayout with no bound children, so the
 * binding holds only its root.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class LayoutSettingsNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSettingsNotificationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below through addView.
    View root = inflater.inflate(R.layout.layout_settings_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsNotificationBinding bind(@NonNull View rootView) {
    // bind does no child lookups, so the only check is on the root itself. A null root gives a
    // NullPointerException with the message rootView, not a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutSettingsNotificationBinding((ConstraintLayout) rootView);
  }
}
