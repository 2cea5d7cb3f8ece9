/*
 * Receives calls from JavaScript in a WebView and forwards each one to the ChapterView given at
 * construction. Every bridge method wraps its arguments in a lambda and posts it through
 * runOnUiThread. This is needed because WebView runs JavascriptInterface methods on a background
 * thread, while ChapterView is a view that must be touched on the UI thread. The bridge holds no
 * state beyond that single view reference.
 */
package oreilly.queue.totri.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class TotriJavaScriptBridge {
    /**
     * Name page scripts use to reach this bridge, as long as the same string is used when the
     * bridge is added to the WebView.
     */
    public static final String JAVASCRIPT_INTERFACE_NAME = "AndroidBridge";

    private ChapterView mChapterView;

    public TotriJavaScriptBridge(ChapterView a_chapterView) {
        mChapterView = a_chapterView;
    }

    // run something on the UI thread
    private void runOnUiThread(Runnable a_runnable) {
        // Assumes the view was inflated with an Activity context; any other context type makes
        // this cast throw.
        Activity context = (Activity)mChapterView.getContext();
        // With no context the runnable is dropped, so the script's call has no effect.
        if(context != null) {
            context.runOnUiThread(a_runnable);
        }
    }

    @JavascriptInterface
    public void disableScroll(final boolean a_disable) {
        runOnUiThread(() -> mChapterView.disableScroll(a_disable));
    }

    @JavascriptInterface
    public void onAllAssetsLoaded() {
        runOnUiThread(() -> mChapterView.onAllAssetsLoaded());
    }

    @JavascriptInterface
    public void onCaughtException(final String a_errMsg) {
        runOnUiThread(() -> mChapterView.onCaughtJsException(a_errMsg));
    }

    @JavascriptInterface
    public void onContentSizeDetermined(final int a_contentSize) {
        runOnUiThread(() -> mChapterView.onContentSizeDetermined(a_contentSize));
    }

    @JavascriptInterface
    public void onElementPositionFound(final float a_position) {
        // The position found by the script is used directly as the target for a relative scroll.
        runOnUiThread(() -> mChapterView.scrollToRelativePosition(a_position));
    }

    @JavascriptInterface
    public void onInternalXref(final String a_link) {
        // Links inside the book are routed through the view's URL override rather than loaded by
        // the WebView itself.
        runOnUiThread(() -> mChapterView.overrideUrl(a_link));
    }

    @JavascriptInterface
    public void onMarkupLoaded() {
        runOnUiThread(() -> mChapterView.onMarkupLoaded());
    }

    @JavascriptInterface
    public void onPageCountDetermined(final int a_pageCount) {
        runOnUiThread(() -> mChapterView.setPageCount(a_pageCount));
    }

    @JavascriptInterface
    public void onSelectionChange(final String a_selectionInfo) {
        runOnUiThread(() -> mChapterView.onTextSelectionChanged(a_selectionInfo));
    }

    @JavascriptInterface
    public void onUnconsumedTap() {
        runOnUiThread(() -> mChapterView.onUnconsumedTap());
    }

    @JavascriptInterface
    public void refreshChapter() {
        runOnUiThread(() -> mChapterView.refresh());
    }

    @JavascriptInterface
    public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        runOnUiThread(() -> mChapterView.requestDisallowInterceptTouchEvent(disallowIntercept));
    }

    @JavascriptInterface
    public void showHtmlElement(final String a_innerHTMLFmt, final String[] exceptions) {
        // The format string and the exception list are passed through unchanged.
        runOnUiThread(() -> mChapterView.explodeHtmlElement(a_innerHTMLFmt, exceptions));
    }

    @JavascriptInterface
    public void showZoomableImage(final String a_url) {
        runOnUiThread(() -> mChapterView.showZoomableImage(a_url));
    }
}
