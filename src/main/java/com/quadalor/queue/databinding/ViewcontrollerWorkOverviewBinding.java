/*
 * Binds the viewcontroller_work_overview layout, whose NestedScrollView root must contain a
 * TextView with the ID textview_work_detail_overview; inflate creates the layout and bind resolves
 * that view or throws.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerWorkOverviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textviewWorkDetailOverview;

  private ViewcontrollerWorkOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textviewWorkDetailOverview) {
    this.rootView = rootView;
    this.textviewWorkDetailOverview = textviewWorkDetailOverview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerWorkOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerWorkOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root, not parent; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewcontroller_work_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerWorkOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the TextView is absent, the break leaves id set to its ID so the exception below names
      // it.
      id = R.id.textview_work_detail_overview;
      TextView textviewWorkDetailOverview = ViewBindings.findChildViewById(rootView, id);
      if (textviewWorkDetailOverview == null) {
        break missingId;
      }

      // Casting a root that is not a NestedScrollView throws ClassCastException rather than the
      // missing-ID error.
      return new ViewcontrollerWorkOverviewBinding((NestedScrollView) rootView,
          textviewWorkDetailOverview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
