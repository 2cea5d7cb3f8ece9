/*
 * Wraps the SSO login layout: a RelativeLayout root holding a RelativeLayout used for progress
 * feedback and a WebView. The inflate overloads build the tree and pass it to bind. bind looks for
 * the progress container first and the WebView second, and builds the binding only when both are
 * found. Otherwise it throws a NullPointerException naming the first id that is missing.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

public final class ViewcontrollerSsoLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child container of its own, distinct from the root, even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relativelayoutLoginProgressFeedback;

  @NonNull
  public final WebView webviewSsoLogin;

  private ViewcontrollerSsoLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativelayoutLoginProgressFeedback, @NonNull WebView webviewSsoLogin) {
    this.rootView = rootView;
    this.relativelayoutLoginProgressFeedback = relativelayoutLoginProgressFeedback;
    this.webviewSsoLogin = webviewSsoLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerSsoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerSsoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root; when attachToParent is true, the
    // parent is attached separately below.
    View root = inflater.inflate(R.layout.viewcontroller_sso_login, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerSsoLoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id still set.
    int id;
    missingId: {
      // If both views are missing, the message names this id, because it is checked before the
      // WebView.
      id = R.id.relativelayout_login_progress_feedback;
      RelativeLayout relativelayoutLoginProgressFeedback = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutLoginProgressFeedback == null) {
        break missingId;
      }

      id = R.id.webview_sso_login;
      WebView webviewSsoLogin = ViewBindings.findChildViewById(rootView, id);
      if (webviewSsoLogin == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed; a root of another type
      // throws ClassCastException.
      return new ViewcontrollerSsoLoginBinding((RelativeLayout) rootView,
          relativelayoutLoginProgressFeedback, webviewSsoLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
