/*
 * Binds a loading overlay made of a RelativeLayout root, an inner LinearLayout, a WhiteSpinner and
 * a TextView. inflate makes a detached root, adds it to parent on request, and passes it to bind.
 * bind resolves the LinearLayout, the spinner and the TextView by id, reuses the root as
 * relativelayoutLoadingOverlay, and throws naming the first id it cannot find.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.WhiteSpinner;

public final class IncludedLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearlayoutLoadingOverlay;

  @NonNull
  public final WhiteSpinner progressbarLoadingOverlay;

  @NonNull
  public final RelativeLayout relativelayoutLoadingOverlay;

  @NonNull
  public final TextView textviewLoadingOverlay;

  private IncludedLoadingOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearlayoutLoadingOverlay,
      @NonNull WhiteSpinner progressbarLoadingOverlay,
      @NonNull RelativeLayout relativelayoutLoadingOverlay,
      @NonNull TextView textviewLoadingOverlay) {
    this.rootView = rootView;
    this.linearlayoutLoadingOverlay = linearlayoutLoadingOverlay;
    this.progressbarLoadingOverlay = progressbarLoadingOverlay;
    this.relativelayoutLoadingOverlay = relativelayoutLoadingOverlay;
    this.textviewLoadingOverlay = textviewLoadingOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the root detached while parent supplies its layout params. attachToParent true
    // therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.included_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedLoadingOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order linear layout, spinner, then text. id is reassigned before each
    // one, so a break leaves the failing id for the message.
    missingId: {
      id = R.id.linearlayout_loading_overlay;
      LinearLayout linearlayoutLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.progressbar_loading_overlay;
      WhiteSpinner progressbarLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoadingOverlay == null) {
        break missingId;
      }

      // The root is cast rather than looked up. This cast runs between lookups, so a root that is
      // not a RelativeLayout, with the first two children present, throws ClassCastException
      // before the TextView is checked.
      RelativeLayout relativelayoutLoadingOverlay = (RelativeLayout) rootView;

      id = R.id.textview_loading_overlay;
      TextView textviewLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoadingOverlay == null) {
        break missingId;
      }

      // relativelayoutLoadingOverlay and the root passed first are the same object, so getRoot and
      // the field refer to one view.
      return new IncludedLoadingOverlayBinding((RelativeLayout) rootView, linearlayoutLoadingOverlay,
          progressbarLoadingOverlay, relativelayoutLoadingOverlay, textviewLoadingOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
