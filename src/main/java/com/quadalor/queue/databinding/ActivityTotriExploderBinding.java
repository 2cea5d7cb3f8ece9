/*
 * Binds the activity_totri_exploder layout, whose root is a RelativeLayout holding an app bar, a
 * toolbar and two containers. inflate builds the tree and feeds it to bind. bind resolves four
 * descendants by ID and also exposes the root itself as relativelayoutTotriExploder, so that field
 * and getRoot return the same object. A missing descendant aborts with a NullPointerException
 * naming its ID, and no binding is created.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class ActivityTotriExploderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayoutTotriExploder;

  /**
   * Typed LinearLayout. The generic lookup in bind assigns to this type, so a view of another
   * class carrying this ID fails with ClassCastException while the binding is being built.
   */
  @NonNull
  public final LinearLayout framelayoutTotriExploderElementContainer;

  @NonNull
  public final FrameLayout framelayoutTotriExploderImageContainer;

  @NonNull
  public final RelativeLayout relativelayoutTotriExploder;

  @NonNull
  public final MaterialToolbar toolbarTotriExploder;

  private ActivityTotriExploderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayoutTotriExploder,
      @NonNull LinearLayout framelayoutTotriExploderElementContainer,
      @NonNull FrameLayout framelayoutTotriExploderImageContainer,
      @NonNull RelativeLayout relativelayoutTotriExploder,
      @NonNull MaterialToolbar toolbarTotriExploder) {
    this.rootView = rootView;
    this.appbarlayoutTotriExploder = appbarlayoutTotriExploder;
    this.framelayoutTotriExploderElementContainer = framelayoutTotriExploderElementContainer;
    this.framelayoutTotriExploderImageContainer = framelayoutTotriExploderImageContainer;
    this.relativelayoutTotriExploder = relativelayoutTotriExploder;
    this.toolbarTotriExploder = toolbarTotriExploder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotriExploderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotriExploderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_totri_exploder, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotriExploderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so breaking out lands on the throw with the ID of the
    // first view not found. Lookups run in this order: app bar, element container, image
    // container, toolbar. Later views are never checked once one is missing.
    missingId: {
      id = R.id.appbarlayout_totri_exploder;
      AppBarLayout appbarlayoutTotriExploder = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayoutTotriExploder == null) {
        break missingId;
      }

      id = R.id.framelayout_totri_exploder_element_container;
      LinearLayout framelayoutTotriExploderElementContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (framelayoutTotriExploderElementContainer == null) {
        break missingId;
      }

      id = R.id.framelayout_totri_exploder_image_container;
      FrameLayout framelayoutTotriExploderImageContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (framelayoutTotriExploderImageContainer == null) {
        break missingId;
      }

      // The root view itself is the relativelayout_totri_exploder view
      RelativeLayout relativelayoutTotriExploder = (RelativeLayout) rootView;

      // The toolbar is looked up after the root cast. A root that is not a RelativeLayout
      // therefore throws ClassCastException before any toolbar lookup, even if the toolbar is also
      // missing.
      id = R.id.toolbar_totri_exploder;
      MaterialToolbar toolbarTotriExploder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTotriExploder == null) {
        break missingId;
      }

      return new ActivityTotriExploderBinding((RelativeLayout) rootView, appbarlayoutTotriExploder,
          framelayoutTotriExploderElementContainer, framelayoutTotriExploderImageContainer,
          relativelayoutTotriExploder, toolbarTotriExploder);
    }
    // Reached only via a break, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
