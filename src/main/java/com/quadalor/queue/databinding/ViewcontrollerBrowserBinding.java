/*
 * Binds the viewcontroller_browser layout to typed view fields. Either inflate method loads the
 * layout and passes its root to bind. bind finds an app bar, a swipe-refresh container, a toolbar
 * and a web view by id, then builds the binding with the root through the private constructor.
 * Callers reach the views through the public final fields and the root through getRoot. A missing
 * view stops binding with a NullPointerException that names its id.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadalor.queue.R;

public final class ViewcontrollerBrowserBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is typed LinearLayout because bind casts the
   * given view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutBrowser;

  @NonNull
  public final MaterialToolbar toolbarBrowser;

  @NonNull
  public final WebView webviewBrowser;

  private ViewcontrollerBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout layoutToolbar,
      @NonNull SwipeRefreshLayout swiperefreshlayoutBrowser,
      @NonNull MaterialToolbar toolbarBrowser, @NonNull WebView webviewBrowser) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.swiperefreshlayoutBrowser = swiperefreshlayoutBrowser;
    this.toolbarBrowser = toolbarBrowser;
    this.webviewBrowser = webviewBrowser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so a given parent only supplies layout parameters and
    // addView does the attaching. Passing attachToParent as true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewcontroller_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first view not found.
    // For example, if both toolbar_browser and webview_browser are absent, the message names
    // toolbar_browser, because the checks stop there.
    missingId: {
      id = R.id.layoutToolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout_browser;
      SwipeRefreshLayout swiperefreshlayoutBrowser = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayoutBrowser == null) {
        break missingId;
      }

      id = R.id.toolbar_browser;
      MaterialToolbar toolbarBrowser = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBrowser == null) {
        break missingId;
      }

      id = R.id.webview_browser;
      WebView webviewBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webviewBrowser == null) {
        break missingId;
      }

      // The cast runs only after all four views are found, so a root that is not a LinearLayout
      // fails with ClassCastException, not with the missing-id message.
      return new ViewcontrollerBrowserBinding((LinearLayout) rootView, layoutToolbar,
          swiperefreshlayoutBrowser, toolbarBrowser, webviewBrowser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
