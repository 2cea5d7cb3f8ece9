/*
 * Binds an instructor row layout (a LinearLayout root holding an image view and a name text view)
 * to typed fields, so callers skip their own view lookups. Both inflate overloads end in bind.
 * bind resolves each child by id and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The one-argument inflate returns a root that is not
 * attached to any parent.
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

public final class LotInstructorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewInstructor;

  @NonNull
  public final TextView textviewInstructorName;

  private LotInstructorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewInstructor, @NonNull TextView textviewInstructorName) {
    this.rootView = rootView;
    this.imageviewInstructor = imageviewInstructor;
    this.textviewInstructorName = textviewInstructorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotInstructorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotInstructorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. A non-null parent only supplies
    // layout params, so bind receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.lot_instructor_layout, parent, false);
    // A true flag with a null parent throws a NullPointerException here, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotInstructorLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in order. If the image view is absent, id still holds its id when the block is
    // left, so the message names that view and the name text view is never looked up.
    missingId: {
      id = R.id.imageview_instructor;
      ImageView imageviewInstructor = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInstructor == null) {
        break missingId;
      }

      id = R.id.textview_instructor_name;
      TextView textviewInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (textviewInstructorName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new LotInstructorLayoutBinding((LinearLayout) rootView, imageviewInstructor,
          textviewInstructorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
