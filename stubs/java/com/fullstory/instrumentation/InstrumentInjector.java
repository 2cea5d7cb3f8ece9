// Stand-in for FullStory's session-recording instrumentation (not served here): the members the
// app calls. Logging goes to the Android log, views get what the call asks for; nothing is recorded.
package com.fullstory.instrumentation;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public final class InstrumentInjector {

    private InstrumentInjector() {
    }

    public static int log_d(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int log_i(String tag, String message) {
        return Log.i(tag, message);
    }

    public static int log_w(String tag, String message) {
        return Log.w(tag, message);
    }

    public static int log_e(String tag, String message) {
        return Log.e(tag, message);
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void trackWebView(WebView webView) {
    }

    public static void Resources_setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
