/*
 * Holds typed references to the fragment_browser layout, whose LinearLayout root contains an app
 * bar, a toolbar, a SwipeRefreshLayout and a WebView. The inflate methods create the tree and pass
 * its root to bind, and bind can also wrap a root inflated elsewhere. Lookups run in field order
 * and stop at the first absent view, which is reported by resource name in a NullPointerException.
 * A returned instance therefore has all four fields set.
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

public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutToolbar and toolbarBrowser are separate views: the AppBarLayout and the MaterialToolbar
   * are found under different ids.
   */
  @NonNull
  public final AppBarLayout layoutToolbar;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayoutBrowser;

  @NonNull
  public final MaterialToolbar toolbarBrowser;

  @NonNull
  public final WebView webviewBrowser;

  private FragmentBrowserBinding(@NonNull LinearLayout rootView,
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
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached even when a parent is given, because attachToRoot is false;
    // parent then only shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    // Attaching is a separate step, and it requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    int id;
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

      // Reached only when all four lookups returned views; the cast requires a LinearLayout root.
      return new FragmentBrowserBinding((LinearLayout) rootView, layoutToolbar,
          swiperefreshlayoutBrowser, toolbarBrowser, webviewBrowser);
    }
    // For example, with the WebView absent, id remains R.id.webview_browser, the three earlier
    // lookups having succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
