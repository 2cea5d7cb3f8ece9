/*
 * Binds the viewcontroller_your_oreilly layout: a SwipeRefreshLayout root containing two included
 * layouts. Each included layout is found by ID and then wrapped in its own binding class through
 * that class's bind. Both are required, so one binding gives access to both at once. The root
 * fills both rootView and swiperefreshlayoutYourOreilly.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerYourOreillyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final IncludedYourOreillyNonPlatformUserBinding oreillyNonPlatformUserLayout;

  @NonNull
  public final IncludedYourOreillyPlatformUserBinding oreillyPlatformUserLayout;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutYourOreilly;

  private ViewcontrollerYourOreillyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull IncludedYourOreillyNonPlatformUserBinding oreillyNonPlatformUserLayout,
      @NonNull IncludedYourOreillyPlatformUserBinding oreillyPlatformUserLayout,
      @NonNull SwipeRefreshLayout swiperefreshlayoutYourOreilly) {
    this.rootView = rootView;
    this.oreillyNonPlatformUserLayout = oreillyNonPlatformUserLayout;
    this.oreillyPlatformUserLayout = oreillyPlatformUserLayout;
    this.swiperefreshlayoutYourOreilly = swiperefreshlayoutYourOreilly;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerYourOreillyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerYourOreillyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewcontroller_your_oreilly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerYourOreillyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.oreilly_non_platform_user_layout;
      // The include is looked up as a plain View because only the included layout's binding class
      // knows its inner views; the match is passed to that class's bind.
      View oreillyNonPlatformUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (oreillyNonPlatformUserLayout == null) {
        break missingId;
      }
      IncludedYourOreillyNonPlatformUserBinding binding_oreillyNonPlatformUserLayout = IncludedYourOreillyNonPlatformUserBinding.bind(oreillyNonPlatformUserLayout);

      // This lookup runs only after the first include has been bound; if it fails, id names the
      // second include in the error.
      id = R.id.oreilly_platform_user_layout;
      View oreillyPlatformUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (oreillyPlatformUserLayout == null) {
        break missingId;
      }
      IncludedYourOreillyPlatformUserBinding binding_oreillyPlatformUserLayout = IncludedYourOreillyPlatformUserBinding.bind(oreillyPlatformUserLayout);

      // The root doubles as the refresh layout, so no lookup is needed and this step cannot break;
      // a root of another type throws ClassCastException.
      SwipeRefreshLayout swiperefreshlayoutYourOreilly = (SwipeRefreshLayout) rootView;

      return new ViewcontrollerYourOreillyBinding((SwipeRefreshLayout) rootView,
          binding_oreillyNonPlatformUserLayout, binding_oreillyPlatformUserLayout,
          swiperefreshlayoutYourOreilly);
    }
    // Resolves the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
