/*
 * Binds the viewcontroller_display_settings layout, a ConstraintLayout root holding one TextView.
 * inflate creates the tree, attaches it to a parent only when asked and passes the root to bind.
 * bind finds the TextView by ID and throws a NullPointerException naming that ID if it is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerDisplaySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewDisplaySetting;

  private ViewcontrollerDisplaySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewDisplaySetting) {
    this.rootView = rootView;
    this.textviewDisplaySetting = textviewDisplaySetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewcontroller_display_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerDisplaySettingsBinding bind(@NonNull View rootView) {
    // id keeps the ID being looked up so the throw below can name it; with only one lookup it is
    // always the TextView's ID.
    int id;
    missingId: {
      id = R.id.textview_display_setting;
      TextView textviewDisplaySetting = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisplaySetting == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the lookup succeeds, so a wrong root type
      // shows up as ClassCastException here.
      return new ViewcontrollerDisplaySettingsBinding((ConstraintLayout) rootView,
          textviewDisplaySetting);
    }
    // Reached only through the break, and it resolves the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
