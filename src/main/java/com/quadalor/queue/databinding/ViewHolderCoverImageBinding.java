/*
 * Binds the view_holder_cover_image layout by inflating it into a required parent and then
 * searching that parent for its single ImageView. The binding's root is therefore the parent
 * container, not a view of the layout's own.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewHolderCoverImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coverImageImageView;

  private ViewHolderCoverImageBinding(@NonNull View rootView,
      @NonNull ImageView coverImageImageView) {
    this.rootView = rootView;
    this.coverImageImageView = coverImageImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderCoverImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the content and returns parent, so its result
    // is not kept and parent goes to bind.
    inflater.inflate(R.layout.view_holder_cover_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHolderCoverImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no view with this ID exists under parent, the labelled block exits and a
      // NullPointerException is thrown carrying the ID's resource name.
      id = R.id.cover_image_image_view;
      ImageView coverImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageImageView == null) {
        break missingId;
      }

      return new ViewHolderCoverImageBinding(rootView, coverImageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
