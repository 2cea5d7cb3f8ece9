/*
 * Binds the popular-course-details layout, a LinearLayout root with one required RecyclerView.
 * inflate builds the view tree and passes it to bind. bind looks up the list by id and throws with
 * the resource name if it is absent, rather than returning a partly filled binding.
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

import com.quadalor.queue.R;

public final class FragmentPopularCourseDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPopularCourses;

  private FragmentPopularCourseDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPopularCourses) {
    this.rootView = rootView;
    this.rvPopularCourses = rvPopularCourses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided here rather than by the inflater, so bind always receives the inflated
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_popular_course_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularCourseDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_popular_courses;
      RecyclerView rvPopularCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularCourses == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new FragmentPopularCourseDetailsBinding((LinearLayout) rootView, rvPopularCourses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
