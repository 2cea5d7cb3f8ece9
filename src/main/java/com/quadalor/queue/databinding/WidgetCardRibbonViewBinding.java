/*
 * Keeps typed references to the ribbon triangle view and title text of the card ribbon layout, so
 * callers need no id lookups of their own. inflate adds that layout's views into a given parent
 * and hands the same parent to bind. bind resolves both children by id and either builds the
 * binding or throws, naming the first id it could not find. The fields are final and set only in
 * the private constructor, so a finished binding never holds a null view.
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

import oreilly.queue.widget.RibbonTriangleView;

public final class WidgetCardRibbonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RibbonTriangleView ribbonTriangleView;

  @NonNull
  public final TextView textviewTitle;

  private WidgetCardRibbonViewBinding(@NonNull View rootView,
      @NonNull RibbonTriangleView ribbonTriangleView, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.ribbonTriangleView = ribbonTriangleView;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCardRibbonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    
    inflater.inflate(R.layout.widget_card_ribbon_view, parent);
    // The parent, not a separate inflated view, becomes the binding root, so getRoot returns the
    // object passed in here.
    return bind(parent);
  }

  @NonNull
  public static WidgetCardRibbonViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ribbon_triangle_view;
      RibbonTriangleView ribbonTriangleView = ViewBindings.findChildViewById(rootView, id);
      if (ribbonTriangleView == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      return new WidgetCardRibbonViewBinding(rootView, ribbonTriangleView, textviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
