/*
 * Wraps the filter button layout, exposing its label and value text views as typed final fields.
 * inflate adds the layout's views to the given parent and then binds that parent, looking up its
 * two children by id. A binding is built only when both are found; otherwise the thrown exception
 * names the absent id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class WidgetFilterButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonLabel;

  @NonNull
  public final TextView buttonValue;

  private WidgetFilterButtonBinding(@NonNull View rootView, @NonNull TextView buttonLabel,
      @NonNull TextView buttonValue) {
    this.rootView = rootView;
    this.buttonLabel = buttonLabel;
    this.buttonValue = buttonValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    
    // The parent receives the inflated views and is then used as the binding root.
    inflater.inflate(R.layout.widget_filter_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetFilterButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // The label is checked first, so a layout missing both views reports button_label;
    // button_value is only reported when the label exists.
    missingId: {
      id = R.id.button_label;
      TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.button_value;
      TextView buttonValue = ViewBindings.findChildViewById(rootView, id);
      if (buttonValue == null) {
        break missingId;
      }

      return new WidgetFilterButtonBinding(rootView, buttonLabel, buttonValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
