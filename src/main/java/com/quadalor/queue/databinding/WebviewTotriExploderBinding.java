/*
 * Wraps a layout whose root is itself the WebView, so bind does no child lookups: it only checks
 * for null and casts the root.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

public final class WebviewTotriExploderBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webviewTotriExploder;

  private WebviewTotriExploderBinding(@NonNull WebView rootView,
      @NonNull WebView webviewTotriExploder) {
    this.rootView = rootView;
    this.webviewTotriExploder = webviewTotriExploder;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewTotriExploderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewTotriExploderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the WebView itself rather than parent.
    View root = inflater.inflate(R.layout.webview_totri_exploder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewTotriExploderBinding bind(@NonNull View rootView) {
    // With no ID lookups there is no missing-ID message; a null root is reported by the parameter
    // name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a WebView; this field and rootView
    // hold the same object.
    WebView webviewTotriExploder = (WebView) rootView;

    return new WebviewTotriExploderBinding((WebView) rootView, webviewTotriExploder);
  }
}
