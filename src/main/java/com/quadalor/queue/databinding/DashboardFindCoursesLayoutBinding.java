/*
 * Wraps the dashboard_find_courses_layout layout in typed fields. bind requires a ConstraintLayout
 * root with four children, found by ID in a fixed order. The two included card views are each
 * passed to CardStructuredLearningRoleBinding.bind, and the resulting nested bindings are stored
 * instead of the raw views. The two TextViews are stored directly. The first missing ID ends the
 * search and is reported in a NullPointerException.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class DashboardFindCoursesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included view with ID layout_build_your_skill, not the view itself;
   * reach that view through its own binding.
   */
  @NonNull
  public final CardStructuredLearningRoleBinding layoutBuildYourSkill;

  @NonNull
  public final CardStructuredLearningRoleBinding layoutRole;

  @NonNull
  public final TextView tvFindCourses;

  @NonNull
  public final TextView tvOr;

  private DashboardFindCoursesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardStructuredLearningRoleBinding layoutBuildYourSkill,
      @NonNull CardStructuredLearningRoleBinding layoutRole, @NonNull TextView tvFindCourses,
      @NonNull TextView tvOr) {
    this.rootView = rootView;
    this.layoutBuildYourSkill = layoutBuildYourSkill;
    this.layoutRole = layoutRole;
    this.tvFindCourses = tvFindCourses;
    this.tvOr = tvOr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFindCoursesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFindCoursesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent by hand if asked; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_find_courses_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFindCoursesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_build_your_skill;
      // Looked up as a plain View because the include is bound by its own binding class on the
      // next step.
      View layoutBuildYourSkill = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuildYourSkill == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later IDs are checked; if
      // a later view is missing, it is discarded by the throw.
      CardStructuredLearningRoleBinding binding_layoutBuildYourSkill = CardStructuredLearningRoleBinding.bind(layoutBuildYourSkill);

      id = R.id.layout_role;
      View layoutRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutRole == null) {
        break missingId;
      }
      CardStructuredLearningRoleBinding binding_layoutRole = CardStructuredLearningRoleBinding.bind(layoutRole);

      id = R.id.tv_find_courses;
      TextView tvFindCourses = ViewBindings.findChildViewById(rootView, id);
      if (tvFindCourses == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DashboardFindCoursesLayoutBinding((ConstraintLayout) rootView,
          binding_layoutBuildYourSkill, binding_layoutRole, tvFindCourses, tvOr);
    }
    // id still holds the last ID tried, so the message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
