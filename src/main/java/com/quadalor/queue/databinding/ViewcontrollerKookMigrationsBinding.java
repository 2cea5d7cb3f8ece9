/*
 * Binds the viewcontroller_kook_migrations layout, whose root is a RelativeLayout, to two
 * TextViews and a WhiteSpinner. inflate creates the tree and calls bind, which finds the three
 * children by id in order. It throws NullPointerException naming the first one absent, or else
 * builds the binding.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.WhiteSpinner;

public final class ViewcontrollerKookMigrationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anchorCenter;

  @NonNull
  public final WhiteSpinner progressbarLoadingOverlay;

  @NonNull
  public final TextView textviewLoadingOverlay;

  private ViewcontrollerKookMigrationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView anchorCenter, @NonNull WhiteSpinner progressbarLoadingOverlay,
      @NonNull TextView textviewLoadingOverlay) {
    this.rootView = rootView;
    this.anchorCenter = anchorCenter;
    this.progressbarLoadingOverlay = progressbarLoadingOverlay;
    this.textviewLoadingOverlay = textviewLoadingOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerKookMigrationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerKookMigrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; attaching happens through addView and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewcontroller_kook_migrations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerKookMigrationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw with id still set, so the first missing child in this
    // order is named.
    missingId: {
      id = R.id.anchor_center;
      TextView anchorCenter = ViewBindings.findChildViewById(rootView, id);
      if (anchorCenter == null) {
        break missingId;
      }

      id = R.id.progressbar_loading_overlay;
      WhiteSpinner progressbarLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.textview_loading_overlay;
      TextView textviewLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoadingOverlay == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found.
      return new ViewcontrollerKookMigrationsBinding((RelativeLayout) rootView, anchorCenter,
          progressbarLoadingOverlay, textviewLoadingOverlay);
    }
    // For example, a missing textview_loading_overlay gives a message ending in a name of the form
    // package:id/textview_loading_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
