/*
 * Binds the activity_search layout. inflate builds the tree, optionally adds it to a parent and
 * passes the root to bind. bind looks up three required descendants and stores them in public
 * final fields. The root must be a FrameLayout, or the cast in bind throws ClassCastException.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framelayoutModalContentContainer;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final MaterialToolbar toolbarSearch;

  private ActivitySearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayoutModalContentContainer, @NonNull AppBarLayout layoutToolbar,
      @NonNull MaterialToolbar toolbarSearch) {
    this.rootView = rootView;
    this.framelayoutModalContentContainer = framelayoutModalContentContainer;
    this.layoutToolbar = layoutToolbar;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the ID of the view that was
    // absent. Checks run in field order and stop at the first miss: a tree lacking both
    // layout_toolbar and toolbar_search reports only layout_toolbar.
    missingId: {
      id = R.id.framelayout_modal_content_container;
      FrameLayout framelayoutModalContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutModalContentContainer == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      MaterialToolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new ActivitySearchBinding((FrameLayout) rootView, framelayoutModalContentContainer,
          layoutToolbar, toolbarSearch);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This line
    // is reached only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
