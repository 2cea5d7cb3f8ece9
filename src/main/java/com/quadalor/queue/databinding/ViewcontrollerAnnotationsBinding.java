/*
 * Binds the annotations screen layout, whose root is a SwipeRefreshLayout, and gives typed
 * references to its empty-state view, container, app bar, error view, annotation list, toolbar and
 * empty-state text. The inflate overloads build the view hierarchy and then call bind. bind looks
 * up each required id in order and throws a NullPointerException naming the first one not found.
 * The refresh layout field is not looked up; it is the root itself.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

import oreilly.queue.annotations.AnnotationResultsEmptyView;
import oreilly.queue.widget.ListErrorView;

/**
 * Construction is possible only through bind, so every public field refers to a view under the
 * same root.
 */
public final class ViewcontrollerAnnotationsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AnnotationResultsEmptyView annotationresultsemptyview;

  @NonNull
  public final LinearLayout annotationsContainer;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final ListErrorView listerrorview;

  @NonNull
  public final RecyclerView recyclerviewAnnotations;

  /**
   * Always the same object as rootView, because bind assigns the root here instead of searching
   * for a child. getRoot and this field therefore return one instance.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutAnnotations;

  @NonNull
  public final MaterialToolbar toolbarAnnotations;

  @NonNull
  public final TextView tvEmptyState;

  /**
   * Receives the root twice, once as rootView and once as swiperefreshlayoutAnnotations, and
   * stores both.
   */
  private ViewcontrollerAnnotationsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AnnotationResultsEmptyView annotationresultsemptyview,
      @NonNull LinearLayout annotationsContainer, @NonNull AppBarLayout layoutToolbar,
      @NonNull ListErrorView listerrorview, @NonNull RecyclerView recyclerviewAnnotations,
      @NonNull SwipeRefreshLayout swiperefreshlayoutAnnotations,
      @NonNull MaterialToolbar toolbarAnnotations, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.annotationresultsemptyview = annotationresultsemptyview;
    this.annotationsContainer = annotationsContainer;
    this.layoutToolbar = layoutToolbar;
    this.listerrorview = listerrorview;
    this.recyclerviewAnnotations = recyclerviewAnnotations;
    this.swiperefreshlayoutAnnotations = swiperefreshlayoutAnnotations;
    this.toolbarAnnotations = toolbarAnnotations;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerAnnotationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static ViewcontrollerAnnotationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent supply layout
    // params. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.viewcontroller_annotations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SwipeRefreshLayout and must contain seven descendants with the listed ids.
   * The first absent id, in the order checked, is named in the thrown exception.
   */
  @NonNull
  public static ViewcontrollerAnnotationsBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out to the error below, reporting the missing id.
    int id;
    missingId: {
      id = R.id.annotationresultsemptyview;
      AnnotationResultsEmptyView annotationresultsemptyview = ViewBindings.findChildViewById(rootView, id);
      if (annotationresultsemptyview == null) {
        break missingId;
      }

      id = R.id.annotations_container;
      LinearLayout annotationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (annotationsContainer == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.listerrorview;
      ListErrorView listerrorview = ViewBindings.findChildViewById(rootView, id);
      if (listerrorview == null) {
        break missingId;
      }

      id = R.id.recyclerview_annotations;
      RecyclerView recyclerviewAnnotations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAnnotations == null) {
        break missingId;
      }

      // The cast happens midway through the lookups. A root of the wrong type raises
      // ClassCastException here, before the toolbar_annotations and tv_empty_state checks run.
      SwipeRefreshLayout swiperefreshlayoutAnnotations = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar_annotations;
      MaterialToolbar toolbarAnnotations = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAnnotations == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // Only reached when every lookup found a view. The same root is passed as rootView and as
      // the refresh layout.
      return new ViewcontrollerAnnotationsBinding((SwipeRefreshLayout) rootView,
          annotationresultsemptyview, annotationsContainer, layoutToolbar, listerrorview,
          recyclerviewAnnotations, swiperefreshlayoutAnnotations, toolbarAnnotations, tvEmptyState);
    }
    // id still holds the value set just before the failing lookup. getResourceName converts it to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
