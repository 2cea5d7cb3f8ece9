/*
 * Binds the annotations editor layout: a LinearLayout root holding an app bar, a list of
 * annotations and a MaterialToolbar. The inflate overloads create the hierarchy and pass it to
 * bind. bind checks the three ids in order and either returns an instance or throws a
 * NullPointerException naming the first missing id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class ViewcontrollerAnnotationsEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final RecyclerView recyclerviewAnnotations;

  /**
   * A MaterialToolbar here, whereas the account binding uses the appcompat Toolbar under the same
   * id name. A layout swap must keep the matching type.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private ViewcontrollerAnnotationsEditorBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout layoutToolbar, @NonNull RecyclerView recyclerviewAnnotations,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.recyclerviewAnnotations = recyclerviewAnnotations;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerAnnotationsEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerAnnotationsEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params. If attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.viewcontroller_annotations_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks layout_toolbar, then recyclerview_annotations, then toolbar. If both of the last two
   * are missing, the error names recyclerview_annotations.
   */
  @NonNull
  public static ViewcontrollerAnnotationsEditorBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out to the error below, reporting the missing id.
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerview_annotations;
      RecyclerView recyclerviewAnnotations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAnnotations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast to LinearLayout only after all three views are found. A root of another type then
      // raises ClassCastException.
      return new ViewcontrollerAnnotationsEditorBinding((LinearLayout) rootView, layoutToolbar,
          recyclerviewAnnotations, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
