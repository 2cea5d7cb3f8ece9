/*
 * Binds the viewcontroller_settings layout, a LinearLayout root holding three required TextViews.
 * inflate creates and optionally attaches the root. bind then looks up textview_copyright,
 * textview_settings_version and tv_delete_account in that order, and either returns the binding or
 * throws, naming the first one missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewCopyright;

  @NonNull
  public final TextView textviewSettingsVersion;

  @NonNull
  public final TextView tvDeleteAccount;

  /**
   * Private, so only bind creates instances, after all three TextViews are found.
   */
  private ViewcontrollerSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewCopyright, @NonNull TextView textviewSettingsVersion,
      @NonNull TextView tvDeleteAccount) {
    this.rootView = rootView;
    this.textviewCopyright = textviewCopyright;
    this.textviewSettingsVersion = textviewSettingsVersion;
    this.tvDeleteAccount = tvDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root; the parent, if any, only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.viewcontroller_settings, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If textview_copyright exists but textview_settings_version does not, the second check breaks
    // out with id still equal to R.id.textview_settings_version, and tv_delete_account is never
    // looked up.
    missingId: {
      id = R.id.textview_copyright;
      TextView textviewCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textviewCopyright == null) {
        break missingId;
      }

      id = R.id.textview_settings_version;
      TextView textviewSettingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingsVersion == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, as the layout root is, or this cast throws
      // ClassCastException.
      return new ViewcontrollerSettingsBinding((LinearLayout) rootView, textviewCopyright,
          textviewSettingsVersion, tvDeleteAccount);
    }
    // Maps the failing id to its package:id/entry resource name, so the exception text names the
    // missing TextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
