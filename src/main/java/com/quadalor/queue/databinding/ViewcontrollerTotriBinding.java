/*
 * Wraps the layout whose CoordinatorLayout root holds a LinearLayout under the id container. The
 * inflate overloads build the tree and hand it to bind. bind requires only that child, takes the
 * root itself by a cast, and throws a NullPointerException naming the id when the child is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerTotriBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * The same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayoutTotriContainer;

  private ViewcontrollerTotriBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout container,
      @NonNull CoordinatorLayout coordinatorlayoutTotriContainer) {
    this.rootView = rootView;
    this.container = container;
    this.coordinatorlayoutTotriContainer = coordinatorlayoutTotriContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerTotriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerTotriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.viewcontroller_totri, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerTotriBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id still set.
    int id;
    missingId: {
      // The id name is generic, but the search only covers this root's descendants, so views with
      // the same id elsewhere in the window are not matched.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root itself, obtained by a cast rather than a lookup; if the root is not a
      // CoordinatorLayout, this line throws ClassCastException.
      CoordinatorLayout coordinatorlayoutTotriContainer = (CoordinatorLayout) rootView;

      return new ViewcontrollerTotriBinding((CoordinatorLayout) rootView, container,
          coordinatorlayoutTotriContainer);
    }
    // container is the only id looked up, so it is the only name this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
