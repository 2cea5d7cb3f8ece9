/*
 * Wraps the display-setting preference layout, rooted in a ConstraintLayout, and exposes its two
 * text views. bind checks textview_display_setting first and textview_new second, so if both are
 * missing the exception names textview_display_setting. A binding exists only when both views are
 * found.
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

public final class LayoutPreferenceDisplaySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewDisplaySetting;

  @NonNull
  public final TextView textviewNew;

  private LayoutPreferenceDisplaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewDisplaySetting, @NonNull TextView textviewNew) {
    this.rootView = rootView;
    this.textviewDisplaySetting = textviewDisplaySetting;
    this.textviewNew = textviewNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceDisplaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind receives the layout root rather than the parent;
    // the parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.layout_preference_display_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceDisplaySettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labeled block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.textview_display_setting;
      TextView textviewDisplaySetting = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisplaySetting == null) {
        break missingId;
      }

      id = R.id.textview_new;
      TextView textviewNew = ViewBindings.findChildViewById(rootView, id);
      if (textviewNew == null) {
        break missingId;
      }

      return new LayoutPreferenceDisplaySettingBinding((ConstraintLayout) rootView,
          textviewDisplaySetting, textviewNew);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
