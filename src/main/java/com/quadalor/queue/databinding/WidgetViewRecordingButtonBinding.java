/*
 * Inflates the recording button layout straight into a given parent, then finds the button by id
 * under that parent and keeps both. inflate needs a parent because the layout attaches to it. bind
 * works on any view that already contains the button and throws when the button is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

/**
 * Binding for the merge-style widget_view_recording_button layout, included in the live event
 * call-to-action widget: the root held here is the parent its button was inflated into.
 */
public final class WidgetViewRecordingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton viewRecordingButton;

  private WidgetViewRecordingButtonBinding(@NonNull View rootView,
      @NonNull MaterialButton viewRecordingButton) {
    this.rootView = rootView;
    this.viewRecordingButton = viewRecordingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetViewRecordingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite the annotation, because Java callers can still pass null and the inflated
    // views must be attached to a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and discards the returned view, so the binding's root
    // is parent itself.
    inflater.inflate(R.layout.widget_view_recording_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetViewRecordingButtonBinding bind(@NonNull View rootView) {
    MaterialButton viewRecordingButton = ViewBindings.findChildViewById(rootView, R.id.viewRecordingButton);
    if (viewRecordingButton == null) {
      // Turns the id into its resource name, so the exception names the missing view.
      String missingId = rootView.getResources().getResourceName(R.id.viewRecordingButton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WidgetViewRecordingButtonBinding(rootView, viewRecordingButton);
  }
}
