/*
 * Binds the view_holder_content_element_laoding layout, a LinearLayout root holding one
 * ProgressEllipsis child. Either inflate overload builds the root detached and passes it to bind.
 * bind finds the child by ID and exposes the root twice, through getRoot and as endlessRowWaiting.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.ProgressEllipsis;

public final class ViewHolderContentElementLaodingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressEllipsis endlessRowProgress;

  /**
   * Holds the same object as rootView, since bind assigns the cast root here instead of looking up
   * a child.
   */
  @NonNull
  public final LinearLayout endlessRowWaiting;

  private ViewHolderContentElementLaodingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressEllipsis endlessRowProgress,
      @NonNull LinearLayout endlessRowWaiting) {
    this.rootView = rootView;
    this.endlessRowProgress = endlessRowProgress;
    this.endlessRowWaiting = endlessRowWaiting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderContentElementLaodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderContentElementLaodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout's own root, with parameters built from parent
    // when one is given; addView attaches it only on request.
    View root = inflater.inflate(R.layout.view_holder_content_element_laoding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderContentElementLaodingBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so the error path can only report R.id.endless_row_progress.
    missingId: {
      id = R.id.endless_row_progress;
      ProgressEllipsis endlessRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (endlessRowProgress == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException, and only once the child has been found.
      LinearLayout endlessRowWaiting = (LinearLayout) rootView;

      return new ViewHolderContentElementLaodingBinding((LinearLayout) rootView, endlessRowProgress,
          endlessRowWaiting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
