/*
 * Gives typed access to the data-storage preference layout, whose only bound child is its header
 * text view. Inflating hands the new root to bind, which looks up the header by id and returns a
 * binding, or throws NullPointerException naming the id when the header is absent.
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

public final class LayoutPreferenceDataStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDataStorageHeader;

  private LayoutPreferenceDataStorageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDataStorageHeader) {
    this.rootView = rootView;
    this.tvDataStorageHeader = tvDataStorageHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceDataStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceDataStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_preference_data_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceDataStorageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_data_storage_header;
      TextView tvDataStorageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDataStorageHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new LayoutPreferenceDataStorageBinding((LinearLayout) rootView,
          tvDataStorageHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
