/*
 * Gives typed access to a presenter row made of an image and a name inside a LinearLayout root.
 * inflate loads row_lot_presenter and passes the result to bind. bind looks up the image first and
 * then the name, stopping at the first one that is missing. The object is built only when both are
 * found, so its public fields are non-null on any returned instance.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class RowLotPresenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView presenterImage;

  @NonNull
  public final TextView presenterName;

  private RowLotPresenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView presenterImage, @NonNull TextView presenterName) {
    this.rootView = rootView;
    this.presenterImage = presenterImage;
    this.presenterName = presenterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params. Attaching happens through addView when requested, so a
    // true flag must come with a non-null parent.
    View root = inflater.inflate(R.layout.row_lot_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotPresenterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // If presenterImage is missing, the name is never looked up, and the exception names
    // presenterImage even when both views are absent.
    missingId: {
      id = R.id.presenterImage;
      ImageView presenterImage = ViewBindings.findChildViewById(rootView, id);
      if (presenterImage == null) {
        break missingId;
      }

      id = R.id.presenterName;
      TextView presenterName = ViewBindings.findChildViewById(rootView, id);
      if (presenterName == null) {
        break missingId;
      }

      return new RowLotPresenterBinding((LinearLayout) rootView, presenterImage, presenterName);
    }
    // Reached only through a break, with id holding the first id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
