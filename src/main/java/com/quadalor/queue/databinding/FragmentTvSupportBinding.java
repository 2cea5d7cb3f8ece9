/*
 * Gives typed access to the fragment_tv_support layout: a LinearLayout root with one required text
 * view. inflate builds the layout and passes its root to bind, which finds that view or throws,
 * naming its id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class FragmentTvSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvSupportVersion;

  private FragmentTvSupportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvSupportVersion) {
    this.rootView = rootView;
    this.tvSupportVersion = tvSupportVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not parent, reaches bind; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tv_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is not found.
    int id;
    missingId: {
      // With only one lookup, a failure here always reports tv_support_version.
      id = R.id.tv_support_version;
      AppCompatTextView tvSupportVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportVersion == null) {
        break missingId;
      }

      // The root given to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentTvSupportBinding((LinearLayout) rootView, tvSupportVersion);
    }
    // The id is converted to its resource name so that the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
