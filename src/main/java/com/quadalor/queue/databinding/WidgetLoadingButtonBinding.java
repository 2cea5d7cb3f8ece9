/*
 * Binds the loading button layout, giving typed access to its action button, a MaterialButton, and
 * its progress bar. inflate attaches the layout's views to the given parent and binds that same
 * parent, so getRoot returns the caller's parent. bind finds both children by id and throws,
 * naming the missing id, if either is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadalor.queue.R;

public final class WidgetLoadingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as MaterialButton, so a view with this id of a plainer type would fail the cast in bind
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaterialButton loadingButtonActionButton;

  @NonNull
  public final ProgressBar loadingButtonProgressBar;

  private WidgetLoadingButtonBinding(@NonNull View rootView,
      @NonNull MaterialButton loadingButtonActionButton,
      @NonNull ProgressBar loadingButtonProgressBar) {
    this.rootView = rootView;
    this.loadingButtonActionButton = loadingButtonActionButton;
    this.loadingButtonProgressBar = loadingButtonProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    
    inflater.inflate(R.layout.widget_loading_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLoadingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // For example, if loadingButtonActionButton is found but loadingButtonProgressBar is not, id
    // is left at R.id.loadingButtonProgressBar and the message ends with that id's resource name.
    missingId: {
      id = R.id.loadingButtonActionButton;
      MaterialButton loadingButtonActionButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonActionButton == null) {
        break missingId;
      }

      id = R.id.loadingButtonProgressBar;
      ProgressBar loadingButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonProgressBar == null) {
        break missingId;
      }

      return new WidgetLoadingButtonBinding(rootView, loadingButtonActionButton,
          loadingButtonProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
