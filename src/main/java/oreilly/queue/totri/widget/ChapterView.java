package oreilly.queue.totri.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oreilly.queue.annotations.data.dto.AnnotationDto;
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper;
import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.data.entities.utils.Maths;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.totri.TotriElementExploderActivity;
import oreilly.queue.totri.TotriImageExploderActivity;
import oreilly.queue.utils.Files;
import oreilly.queue.utils.Json;
import oreilly.queue.view.Views;

/**
 * This is a subclass of {@link WebView} that displays a single chapter. In the
 * vertical orientation, the chapter is scrolled vertically and its size is the
 * height of its content. In the horizontal orientation, the chapter is split
 * into some number of pages.
 * <p>
 * Keep in mind that pages are 0 based, so page 0 is the very first page.
 * <p>
 * Important terminology:
 * <ul>
 *     <li><b>index</b> = the index of the chapter in the book.</li>
 *     <li><b>page (position)</b> = the page of the chapter that we're looking
 *     at</li>
 *     <li><b>normalized width</b> = the width of a single page, as provided by
 *     the {@link NormalizedWidthProvider}</li>
 * </ul>
 */
public class ChapterView extends WebView implements HorizontalSlider.Slidable {
    // region: Constants
    /**
     * The key used in the broadcast that contains the chapter index.
     */
    public static final String EXTRA_CHAPTER_INDEX = "EXTRA_CHAPTER_INDEX";
    /**
     * The key used in the broadcast that contains the selected text.
     */
    public static final String EXTRA_TEXT_SELECTION_TEXT = "EXTRA_TEXT_SELECTION_TEXT";
    /**
     * Indicates that the text selection state in a chapter has changed.
     */
    public static final String INTENT_TEXT_SELECTION_CHANGED =
            ChapterView.class.getCanonicalName() + ":INTENT_TEXT_SELECTION_CHANGED";
    /**
     * The template used to call the JavaScript function that creates an
     * annotation in the page.
     */
    public static final String JAVASCRIPT_CREATE_ANNOTATION =
            "createAnnotation('%s')";
    /**
     * The template used to call the JavaScript function that deletes an
     * annotation from the page.
     */
    public static final String JAVASCRIPT_DELETE_ANNOTATION =
            "deleteAnnotation('%s')";
    /**
     * The prefix of javascript: URLs.
     */
    public static final String JAVASCRIPT_PREFIX = "javascript:";
    /**
     * The navigation mode used when browsing in the horizontal orientation.
     */
    public static final int JAVASCRIPT_MODE_PAGING = -1;
    /**
     * The navigation mode used when browsing in the vertical orientation.
     */
    public static final int JAVASCRIPT_MODE_SCROLLING = 1;
    /**
     * The template used to call the JavaScript function that updates an
     * annotation in the page.
     */
    public static final String JAVASCRIPT_UPDATE_ANNOTATION =
            "updateAnnotation('%s')";
    /**
     * Prefix added to every JavaScript method, so we know what {@link
     * Object} to look on to find the method we want to call.
     */
    public static final String WINDOW_JAVA_SCRIPT_BRIDGE =
            "window.JavaScriptBridge.";
    /**
     * The template used to call the JavaScript function that loads the
     * annotations into the page.
     */
    public static final String LOAD_ANNOTATIONS =
            "loadAnnotations('%s')";
    // endregion

    /**
     * The behavior interface for methods that act differently depending on
     * orientation.
     */
    private interface Behavior {
        /**
         * Called from {@link #computeScroll()} to update the scroll position.
         */
        void computeScroll();
        /**
         * This gets the content size of this {@link ChapterView} in absolute
         * pixels based on the orientation of the view.
         */
        int getContentSize();

        /**
         * Gets the maximum scroll position for this {@link ChapterView} in
         * absolute pixels. This will be different for horizontal orientation
         * than for vertical.
         */
        int getMaximumScroll();

        /**
         * Calculates the position relative to the content of this view.
         * This is on a scale of 0 - 1 with 0 being the beginning of the view and
         * 1 being the end.
         */
        float getRelativePosition();

        /**
         * Gets the scroll position in absolute pixels.
         */
        int getScrollPosition();

        /**
         * Sets our scroll position without doing any additional processing to
         * set this. This is vertical or horizontal depending on orientation.
         */
        void managedScroll(int scrollPosition);

        /**
         * Called whenever the content or size of this changes. This should
         * kick off the processing of the content in order to produce an
         * appropriate size.
         */
        void onSizeOrContentChanged();

        /**
         * Scrolls to the end of the view based on orientation.
         */
        void scrollToEnd();

        /**
         * Scrolls to the relative position in the chapter. This will be a
         * percentage of the height or width of the view, depending on the
         * orientation of {@link WebView}.
         * @param pendingRelativePosition should be a number between 0 and 1.
         */
        void scrollToRelativePosition(float pendingRelativePosition);

        /**
         * Scrolls to the beginning of the view based on orientation.
         */
        void scrollToStart();
    }
    // region: Listeners
    /**
     * An action that runs once a {@link ChapterView} has reached a given
     * load state.
     */
    public interface LoadAction {
        /**
         * This is called when an action can be processed safely.
         */
        void onLoad(ChapterView chapterView);
    }
    /**
     * A simple listener interface to send events from a chapter to its
     * parent.
     */
    public interface Listener {
        /**
         * Called when the user interacts with content on the web page that
         * will open some sort of overlay visually.
         */
        void onExplodeElement();

        /**
         * Called when every one of the {@link ChapterView}'s assets is
         * loaded.
         */
        void onChapterViewAllAssetsLoaded(ChapterView chapterView);
        /**
         * Called when the core page markup is done loading, but other assets,
         * like images, may not be.
         */
        void onChapterViewMarkupLoaded(ChapterView chapterView);
        /**
         * Gets fired when content scrolling gets disabled or enabled.
         * @param disabled used to indicate whether this view is disabled.
         */
        void onDisableScrolling(boolean disabled);

        /**
         * Called when the chapter's initial content is shown.
         */
        void onInitialContentShown(ChapterView chapterView);

        /**
         * Called when the user enters a different page in the chapter they're
         * already in.
         */
        void onPageChanged(ChapterView chapterView, int newPosition,
                                      int oldPosition);

        /**
         * Called whenever we calculate a new page count.
         */
        void onPageCountChanged(ChapterView chapterView, int newPageCount,
                                           int oldPageCount);

        /**
         * Announces to a parent view that there was a conflict between the
         * selected text and existing annotations.
         */
        void onHighlightConflictDetected(String partialDescription,
                                                     List<Annotation> existingAnnotations);
    }
    /**
     * Sometimes we want to scroll to a position after knowing the relative position.
     */
    public interface ScrollToPositionListener {
        /**
         * Called when we have scrolled to a position by relative position.
         * This could be the case when we automatically scroll to a point in a
         * chapter, and only want to take an action after we know the real
         * position.
         */
        void onScrollToPosition(ChapterView thisView);
    }
    /**
     * An error handler that allows the parent chapter view to do something
     * with the JavaScript error message.
     */
    public interface ErrorHandler {
        /**
         * Invoked when the JS throws an error that we don't handle explicitly.
         * @param errorText the text of the error message thrown by JS
         */
        void onJavaScriptError(final ChapterView thisView, final String errorText);
    }

    /**
     * The class invoked when a refresh is requested by the content.
     */
    public interface RefreshListener {
        /**
         * Gets called when we receive a request to refresh content.
         */
        void onRefreshRequest(final ChapterView chapterView);
    }

    /**
     * Used by chapter views to handle URL requests as they come in.
     */
    public interface RequestHandler {
        /**
         * Called with a URL requested inside a chapter view.
         */
        boolean shouldOverrideUrlLoading(final WebView view, final String url);
    }

    /**
     * Allows a parent entity to react to the user tapping on the screen when
     * the content did not consume the tap.
     */
    public interface TapReceiver {
        /**
         * Invoked when a parent wants to know that the user tapped off content.
         */
        void onUnconsumedTap();
    }

    /**
     * An interface to declare that this view can provide a normalized width
     * easily. And that view is presumably some sort of parent view.
     */
    public interface NormalizedWidthProvider {
        /**
         * Gets the normalized width of pages in an entity, presumably a parent
         * view.
         */
        double getNormalizedWidth();
    }
    // endregion

    // region: JavaScript bridging interface
    /**
     * Sets the number of pages that the chapter occupies in the horizontal
     * orientation.
     */
    public void setPageCount(final int pageCount) {
        // The flag is set before anything else so that a scrollToRelativePosition run later by
        // onContentLayoutComplete can use the new count instead of deferring again.
        mHasPageCountHasBeenDetermined = true;
        final int previousPageCount = this.mPageCount;
        if (previousPageCount != pageCount) {
            this.mPageCount = pageCount;
            if (mActive && this.mListener != null)
                this.mListener.onPageCountChanged(this, pageCount, previousPageCount);
        }
        // If the previous page count was 0, divideSafely is relied on to avoid a division by zero.
        // The new count must not be 0, or the final division gives NaN.
        if (mPendingRelativePosition == null || mHasScrolledToRelativePosition) {
            // Rescales the current page onto the new page count, e.g. page 3 of 10 with a new
            // count of 20 gives round(0.3 * 20) / 20 = 0.3, so page 6 is restored. This only runs
            // when no restore is pending or the pending one has already been applied. A pending
            // position from before layout is kept and not overwritten here.
            mPendingRelativePosition =
                    (float) Math.round(
                            Maths.divideSafely(mPage, previousPageCount) *
                            mPageCount) / mPageCount;
        }
        onContentLayoutComplete();
    }
    /**
     * Passes a URL that is opened inside this {@link WebView} to the
     * {@link RequestHandler}.
     */
    public void overrideUrl(final String url) {
        if (null != this.mRequestHandler)
            mRequestHandler.shouldOverrideUrlLoading(this, url);
    }

    /**
     * Called with the height of the chapter's content in density independent
     * pixels, which gets converted with the "density" of the device.
     */
    public void onContentSizeDetermined(final int size) {
        logIfActive("onContentSizeDetermined, size: " + size);
        // A size of 0 is ignored, so the "determined" flag stays false and any pending relative
        // position is kept.
        if (0 == size)
            return;
        AppLogger.d("TACT-3152", "No need to update mPendingRelativePosition if (getScrollY() or mContentHeight) == 0 because it might overwrite local progress position");
        // The old offset is captured as a fraction before mContentHeight is replaced, so the
        // reader keeps the same place after the content height changes. A zero scroll or zero
        // height is skipped so that a position restored earlier is not overwritten with 0.
        if (mHasScrolledToRelativePosition && (getScrollY() != 0 && mContentHeight != 0)) {
            mPendingRelativePosition = (float) Maths.divideSafely(getScrollY(), mContentHeight);
        }
        final float density = getContext().getResources().getDisplayMetrics().density;
        // The size arrives in density independent pixels. For example, 1000 at density 2.0 gives
        // 2000 px, which matches getScrollY() units.
        mContentHeight = (int) (size * density);
        mHasDeterminedContentSize = true;
        onContentLayoutComplete();
    }

    /**
     * Calls into our {@link ErrorHandler} implementation to handle a generic
     * JavaScript error.
     */
    public void onCaughtJsException(final String text) {
        if (null != mErrorHandler)
            mErrorHandler.onJavaScriptError(this, text);
    }

    /**
     * Called to indicate that all the assets have been loaded. If a position
     * script is pending, it is run first. Otherwise it runs the load actions
     * and sets our boolean values to correctly indicate our loading and
     * loaded states.
     */
    public void onAllAssetsLoaded() {
        // This guard makes completion idempotent, since the bridge may report the load more than
        // once.
        if (mAreAllAssetsLoaded) {
            return;
        }
        // A pending position script delays completion. It is evaluated first, and its callback
        // clears it and re-enters, so load actions and listeners only run after the position is
        // applied. onDraw keeps the spinner up while it is non-null.
        if (null != mOnLoadPositionScript) {
            evaluateJavascript(mOnLoadPositionScript, script -> {
                mOnLoadPositionScript = null;
                onAllAssetsLoaded();
            });
            return;
        }
        AppLogger.d("1477", "onLoad for " + mIndex);
        mAreAllAssetsLoaded = true;
        mIsLoadingMarkupOrAssets = false;
        // Scrolling to the end has to happen before the load actions and listeners, so that they
        // see the final position.
        if (mShouldScrollToEndOnLoad) {
            scrollToEnd();
        }
        callAndEmptyLoadActionList(mOnAllAssetsLoadedActions);
        if (mListener != null) {
            mListener.onChapterViewAllAssetsLoaded(this);
            mListener.onInitialContentShown(this);
        }
        invalidate();
    }

    public void onTextSelectionChanged(final String text) {
        final Intent intent = new Intent(INTENT_TEXT_SELECTION_CHANGED);
        intent.putExtra(EXTRA_CHAPTER_INDEX, mIndex);
        intent.putExtra(EXTRA_TEXT_SELECTION_TEXT, text);
        LocalBroadcastManager
                .getInstance(getContext())
                .sendBroadcast(intent);
    }

    /**
     * Used for responding to direct notifications of a tap without any message.
     */
    public void onUnconsumedTap() {
        if (mTapReceiver != null) {
            mTapReceiver.onUnconsumedTap();
        }
    }

    /**
     * Called when the document's base markup is done loading. Runs the
     * markup load actions and notifies the listener.
     */
    public void onMarkupLoaded() {
        // Markup-loaded actions run once. Later additions run immediately through
        // addOnMarkupLoadedAction.
        if (mIsMarkupLoaded) {
            return;
        }
        mIsMarkupLoaded = true;
        callAndEmptyLoadActionList(mOnMarkupLoadedActions);
        if (mListener != null) {
            mListener.onChapterViewMarkupLoaded(this);
            // When a position script is pending, the initial content is announced from
            // onAllAssetsLoaded instead, after the script has run. Without this check the content
            // would be shown at the wrong spot first.
            if (mOnLoadPositionScript == null)
                mListener.onInitialContentShown(this);
        }
        invalidate();
    }
    // endregion

    public void refresh() {
        if (mRefreshListener != null)
            mRefreshListener.onRefreshRequest(this);
    }

    public void explodeHtmlElement(final String html, final String[] css) {
        mListener.onExplodeElement();
        final Intent intent = new Intent(getContext(), TotriElementExploderActivity.class);
        intent.putExtra("EXTRA_BASE_URL", mBaseUrl);
        intent.putExtra("EXTRA_HTML", Files.compress(html));
        intent.putExtra("EXTRA_CSS", css);
        intent.putExtra("EXTRA_TITLE", "Element Zoom");
        getContext().startActivity(intent);
    }

    public void showZoomableImage(final String src) {
        mListener.onExplodeElement();
        final Intent intent = new Intent(getContext(), TotriImageExploderActivity.class);
        intent.putExtra("EXTRA_IMAGE_SRC", src);
        intent.putExtra("EXTRA_TITLE", "Image Zoom");
        getContext().startActivity(intent);
    }

    private final List<LoadAction> mOnAllAssetsLoadedActions = new ArrayList<>();
    private Listener mListener;
    private int mIndex;
    private String mBaseUrl;
    private int mPage;
    private boolean mActive;
    private RefreshListener mRefreshListener;
    private Template.Values mTemplateValues = new Template.Values();
    private int mContentHeight;
    private boolean mHasDeterminedContentSize;
    private boolean mShouldScrollToEndOnLoad;
    private boolean mAreAllAssetsLoaded;
    private boolean mIsDestroyed;
    private int mPageCount = 1;
    private boolean mHasPageCountHasBeenDetermined;
    private Behavior mBehavior;
    private ScrollToPositionListener mScrollToPositionListener;
    private String mOnLoadPositionScript;
    private boolean mHasMeasured;
    private Float mPendingRelativePosition;
    private boolean mHasScrolledToRelativePosition;

    private ProgressBar mProgressBar;

    private void createNewTextlayout() {
        mStaticLayout = new StaticLayout(
                mCurrentLoadingOperation,
                mTextPaint,
                this.getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                1, 0, false);
    }

    @Override
    public void computeScroll() {
        mBehavior.computeScroll();
    }

    private void callAndEmptyLoadActionList(final List<LoadAction> loadActions) {
        // The list is iterated over a copy because an action may add new actions (for example
        // through addOnReadyScript) while it runs. Actions added during the loop are cleared along
        // with the rest and never run.
        final List<LoadAction> loadActionList = new ArrayList<>(loadActions);
        for (final LoadAction action : loadActionList) {
            action.onLoad(this);
        }
        loadActions.clear();
    }

    public void addOnAllAssetsLoadedAction(final LoadAction loadAction) {
        if (mAreAllAssetsLoaded) {
            loadAction.onLoad(this);
        } else {
            mOnAllAssetsLoadedActions.add(loadAction);
        }
    }

    private void onContentLayoutComplete() {
        // If a resize arrived during the layout pass that just finished, another pass starts right
        // away and the spinner stays up. A pending position is only applied once the layout is
        // stable.
        if (mRelayoutRequestedWhileWorking) {
            mRelayoutRequestedWhileWorking = false;
            onSizeOrContentChanged(true);
        } else
            post(() -> {
                if (null != mPendingRelativePosition) {
                    scrollToRelativePosition(mPendingRelativePosition);
                    mHasScrolledToRelativePosition = true;
                }
                setIsLayingOut(false);
            });
    }
    public boolean invokeJsMethod(final String template, final Object... arguments) {
        // Locale.US keeps number formatting stable whatever the device locale is. The call is
        // queued until the markup is loaded, and true is always returned.
        final String jsMethod = String.format(Locale.US, template, arguments);
        addOnReadyScript(jsMethod);
        return true;
    }
    /**
     * How we overcome scrolling and resizing events. When we try to resize our
     * height or width and this is true, it indicates that we're already busy
     * resizing. So the {@link #mRelayoutRequestedWhileWorking} will then be
     * true.
     */
    private boolean mIsLayingOut;
    private boolean mRelayoutRequestedWhileWorking;

    private void onSizeOrContentChanged(final boolean relayoutRequested) {
        logIfActive("onSizeOrContentChanged: " + relayoutRequested);
        // if we're already laying out, remember to lay out again once the current pass is done
        if (!relayoutRequested && mIsLayingOut) {
            mRelayoutRequestedWhileWorking = true;
            return;
        }
        updateDisplayedOperation(R.string.totri_states_layout);
        setIsLayingOut(true);
        mBehavior.onSizeOrContentChanged();
    }

    private void logIfActive(final String message) {
        if (isActive()) {
            AppLogger.d(this, message);
        }
    }
    public boolean isActive() {
        return this.mActive;
    }

    /**
     * Returning false blocks the WebView's own overscroll, so the content cannot be dragged past
     * the measurable area.
     */
    @Override
    protected boolean overScrollBy(
            final int deltaX, final int deltaY, final int scrollX,
            final int scrollY, final int scrollRangeX, final int scrollRangeY,
            final int maxOverScrollX, final int maxOverScrollY,
            final boolean isTouchEvent) {
        /*
        Overriding this method prevents the WebView from scrolling past the
        bounds of their measurable area.
         */
        return false;
    }

    /**
     * Direct scrolling is ignored; scrolling goes through
     * {@link #safeScroll(int, int)} instead.
     */
    @Override
    public void scrollBy(final int x, final int y) {
    }

    @Override
    public void scrollTo(final int x, final int y) {
    }

    /**
     * While the chapter is loading or laying out, this draws the progress bar
     * and the current loading operation instead of the page.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // The spinner covers the page until something has loaded, during any layout pass, and
        // while a position script is waiting, so the reader never sees content at the wrong
        // offset.
        if ((!mAreAllAssetsLoaded && !mIsMarkupLoaded) || mIsLayingOut || mOnLoadPositionScript != null) {
            if (mProgressBar != null) {
                canvas.save();
                canvas.drawColor(getContext().getResources().getColor(R.color.colorPrimary));
                // Drawing offsets include the scroll, because the canvas is in content coordinates
                // and the spinner must stay centered on screen.
                final int progressLeft = getScrollX() + (getWidth() - mProgressBar.getWidth()) / 2;
                final int progressTop = getScrollY() + (getHeight() - mProgressBar.getHeight()) / 2;
                canvas.translate(progressLeft, progressTop);
                mProgressBar.draw(canvas);
                canvas.restore();
                canvas.save();
                // mStaticLayout must already exist. It is created in onSizeChanged and again
                // whenever the operation message changes.
                canvas.translate(getScrollX(), progressTop + mProgressBar.getHeight() + mStaticLayout.getHeight() / 2);
                mStaticLayout.draw(canvas);
                canvas.restore();
                // Invalidating again makes the progress bar animate on every frame for as long as
                // the loading state lasts.
                invalidate();
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            onSizeOrContentChanged();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Relative scrolls are deferred until the first measure, because they need the measured
        // size.
        mHasMeasured = true;
    }

    @Override
    protected void onSizeChanged(final int width, final int height,
                                 final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        createNewTextlayout();
    }

    public boolean hasDeterminedContentSize() {
        return mHasDeterminedContentSize;
    }
    public void setHasDeterminedContentSize(final boolean value) {
        mHasDeterminedContentSize = value;
    }

    public boolean hasPageCountHasBeenDetermined() {
        return mHasPageCountHasBeenDetermined;
    }

    @Override
    public HorizontalSlider getSlider() {
        return mSlider;
    }

    public int getScrollPosition() {
        return mBehavior.getScrollPosition();
    }
    public boolean canScrollTowardStart() {
        return mIsMarkupLoaded && getScrollPosition() > 0;
    }

    public boolean canScrollTowardEnd() {
        return mIsMarkupLoaded && getScrollPosition() < getMaximumPossibleScrollPosition();
    }
    /**
     * mBehavior stays null until this is called, so computeScroll and the scroll methods need an
     * orientation set first.
     */
    public void setOrientation(final TotriView.Orientation orientation) {
        switch (orientation) {
            case HORIZONTAL:
                mBehavior = new HorizontalBehavior();
                // The mode script is queued until the markup is loaded, so the page switches
                // between paging and scrolling only after its script exists.
                addOnReadyScript("Oreilly.setNavigationMode(" + JAVASCRIPT_MODE_PAGING + ");");
                break;
            case VERTICAL:
                mBehavior = new VerticalBehavior();
                addOnReadyScript("Oreilly.setNavigationMode(" + JAVASCRIPT_MODE_SCROLLING + ");");
                break;
            default:
                break;
        }
        invalidate();
    }
    private void updateOperationMessage(final String message) {
        if (isDestroyed()) {
            return;
        }
        mCurrentLoadingOperation = message;
        createNewTextlayout();
    }

    /**
     * Tears this view down: clears the listener and pending actions, disables
     * JavaScript, unregisters the annotation receiver and destroys the
     * {@link WebView}. Calling this more than once does nothing.
     */
    public void thoroughlyDestroy() {
        if (mIsDestroyed) {
            return;
        }
        AppLogger.d("455", "destroying ChapterView at " + getIndex());
        // The flag is set first so that re-entry returns early and updateOperationMessage stops
        // touching the layout.
        mIsDestroyed = true;

        mListener = null;
        mOnAllAssetsLoadedActions.clear();
        mOnMarkupLoadedActions.clear();
        mOnLoadPositionScript = null;
        // Listeners, the client and JavaScript are cut off before the page is blanked, so no
        // callbacks reach this view during teardown.
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        final LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.unregisterReceiver(mAnnotationChangeReceiver);
        removeJavascriptInterface(JAVA_SCRIPT_BRIDGE_NAME);
        // Blank content is loaded before destroy() so that the old page's scripts stop running.
        loadUrl("about:blank");
        mSlider.stopScroller();
        Views.remove(this);
        clearHistory();
        removeAllViews();
        onPause();
        destroyDrawingCache();
        destroy();
    }

    private HorizontalSlider mSlider;

    /**
     * The client used for every request in the chapter. It captures any URL
     * and passes it to {@link #overrideUrl(String)}.
     */
    private WebViewClient mWebViewClient;

    /**
     * Gets the current view's base URL.
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * @return the size of the content inside of this WebView along the
     *             axis of the current orientation
     */
    public int getContentSize() {
        return mBehavior.getContentSize();
    }

    /**
     * Used to get the true position of the current page.
     *
     * @return the true horizontal offset of the {@link ChapterView}
     */
    public int getCurrentPagePosition() {
        // For example, page 3 with a normalized width of 400.0 gives an offset of 1200 px. If
        // there is no width provider, this is 0.
        return (int) (mPage * getNormalizedWidth());
    }
    /**
     * Gets the index of this view in the overall list of chapters.
     */
    public int getIndex() {
        return mIndex;
    }
    public int getMaximumPossibleScrollPosition() {
        return mBehavior.getMaximumScroll();
    }
    /**
     * Get the normalized width of pages from the
     * {@link NormalizedWidthProvider}, or 0 if there is none.
     * @see NormalizedWidthProvider
     */
    @SuppressWarnings("WeakerAccess")
    public double getNormalizedWidth() {
        if (null == mNormalizedWidthProvider) {
            return 0.0;
        }
        return mNormalizedWidthProvider.getNormalizedWidth();
    }

    /**
     * Gets the current page within this chapter.
     */
    public int getPage() {
        return mPage;
    }
    public int getPageCount() {
        return mPageCount;
    }
    /**
     * Gets the relative position in the chapter, depending on orientation.
     *
     * @return the relative position in the chapter on a scale of 0 to 1.
     */
    public float getRelativePosition() {
        return mBehavior.getRelativePosition();
    }
    public Template.Values getTemplateValues() {
        return mTemplateValues;
    }
    /**
     * This tells us whether all of the chapter's assets are loaded, including
     * scripts and styles.
     */
    public void setAreAllAssetsLoaded(final boolean value) {
        mAreAllAssetsLoaded = value;
        postInvalidate();
    }
    private void setIsLayingOut(final boolean value) {
        mIsLayingOut = value;
        AppLogger.d("1477-layout", "timestamp: " + (int) (AnimationUtils.currentAnimationTimeMillis() / 1000f));
        if (value) {
            AppLogger.d("1477-layout", "should be in layout state, and showing spinner");
            invalidate();
        } else {
            AppLogger.d("1477-layout", "should be coming out of layout state, and showing spinner");
            postInvalidate();
        }
    }
    public boolean areAllAssetsLoaded() {
        return mAreAllAssetsLoaded;
    }
    public boolean isDestroyed() {
        return mIsDestroyed;
    }
    public boolean isLoadingMarkupOrAssets() {
        return mIsLoadingMarkupOrAssets;
    }

    public boolean isMarkupLoaded() {
        return mIsMarkupLoaded;
    }
    public boolean isOnFirstPage() {
        // While assets are still loading, the view always reports that it is on the first page and
        // on the last page, so the parent does not page within a half-laid-out chapter.
        return !mAreAllAssetsLoaded || (mPage == 0 && mPageCount > 0);
    }
    public boolean isOnLastPage() {
        // If the page count is 0 or less, this is never treated as the last page once loading is
        // done.
        if (mAreAllAssetsLoaded && (mPage != mPageCount - 1 || mPageCount <= 0)) {
            return false;
        }
        return true;
    }
    public void loadDocument(final String url) {
        mIsLoadingMarkupOrAssets = true;
        // The argument is passed as the document data, not as a URL to fetch. mBaseUrl resolves
        // relative asset paths.
        loadDataWithBaseURL(mBaseUrl, url, "text/html", "UTF-8", null);
    }

    /**
     * Scrolls to a position along the axis of the current orientation.
     */
    public void managedScroll(final int position) {
        mBehavior.managedScroll(position);
    }

    public void managedScrollBy(final int scrollAmount) {
        managedScroll(getScrollPosition() + scrollAmount);
    }
    public void onSizeOrContentChanged() {
        logIfActive("onSizeOrContentChanged: " + mIndex);
        onSizeOrContentChanged(false);
    }

    public void safeScroll(final int x, final int y) {
        super.scrollTo(x, y);
    }

    public void scrollToCurrentPage() {
        mSlider.stopScroller();
        managedScroll(getCurrentPagePosition());
    }

    /**
     * Scrolls to the end of the chapter based on orientation.
     */
    public void scrollToEnd() {
        mBehavior.scrollToEnd();
    }

    public void scrollToRelativePosition(float pendingRelativePosition) {
        mBehavior.scrollToRelativePosition(pendingRelativePosition);
    }

    public void scrollToStart() {
        mBehavior.scrollToStart();
    }

    public void setActive(final boolean value) {
        mActive = value;
    }
    /**
     * This method is used to set the page and scroll to it in the same method.
     */
    public void setAndScrollToPage(final int page) {
        setPage(page);
        scrollToCurrentPage();
    }

    /**
     * Sets the base URL used when loading the chapter's document.
     */
    public void setBaseUrl(final String value) {
        mBaseUrl = value;
    }

    /**
     * Sets custom handling behavior for JavaScript errors.
     */
    public void setErrorHandler(final ErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }
    /**
     * Sets the index of the {@link ChapterView} in the overall list of
     * chapters.
     */
    public void setIndex(final int value) {
        mIndex = value;
    }
    /**
     * This sets the listener used to respond to events occurring inside a
     * chapter view.
     */
    public void setListener(final Listener listener) {
        mListener = listener;
    }
    public void setNormalizedWidthProvider(NormalizedWidthProvider provider) {
        mNormalizedWidthProvider = provider;
    }

    /**
     * If the chapter isn't yet loaded, then set the JavaScript that will be
     * executed on load-completion. Otherwise, call JavaScript to scroll to it
     * now.
     */
    public void setOnLoadPositionScript(final String javaScript) {
        if (mAreAllAssetsLoaded) {
            // After loading, the script runs at once and is not stored, so onDraw is not left
            // showing the spinner.
            callJavaScript(javaScript);
            mOnLoadPositionScript = null;
        } else {
            mOnLoadPositionScript = javaScript;
        }
    }
    /**
     * Sets the current page, constrained to the page count, and notifies the
     * listener when this view is active.
     */
    public void setPage(final int page) {
        // For example, with 5 pages a request for 7 becomes 4 and a request for -1 becomes 0.
        // Listeners only hear about real changes.
        final int clampedPage = Maths.constrain(page, 0, mPageCount - 1);
        if (clampedPage != mPage) {
            final int previousPage = this.mPage;
            this.mPage = clampedPage;
            if (mActive && mListener != null) {
                mListener.onPageChanged(this, clampedPage, previousPage);
            }
        }
    }

    /**
     * The slider that scrolls its chapter view through
     * {@link ChapterView#managedScroll(int)}.
     */
    private static class ChapterViewSlider extends HorizontalSlider {
        private ChapterView mChapterView;
        public ChapterViewSlider(ChapterView chapterView) {
            super(chapterView);
            mChapterView = chapterView;
        }

        @Override
        public void doScroll(int x) {
            mChapterView.managedScroll(x);
        }
    }
    /**
     * Horizontal orientation behavior.
     */
    private class HorizontalBehavior implements Behavior {
        @Override
        public void computeScroll() {
            readSlider(ChapterView.this).computeScroll();
        }

        @Override
        public int getContentSize() {
            // The width is the page count times the page width, e.g. 5 × 400.0 = 2000 px.
            return (int) (getPageCountValue(ChapterView.this) * getNormalizedWidth());
        }

        @Override
        public int getMaximumScroll() {
            // The last page starts one page width before the end, e.g. (5 - 1) × 400.0 = 1600.
            return (int) ((getPageCountValue(ChapterView.this) - 1) * getNormalizedWidth());
        }

        @Override
        public float getRelativePosition() {
            if (getPageIndex(ChapterView.this) == 0 || getPageCountValue(ChapterView.this) == 0) {
                return 0;
            }
            // For example, page 3 of 10 gives 0.3. The value never reaches 1, because the last
            // page index is count - 1.
            return ((float) getPageIndex(ChapterView.this)) / getPageCountValue(ChapterView.this);
        }

        @Override
        public int getScrollPosition() {
            return getScrollX();
        }

        @Override
        public void managedScroll(int position) {
            safeScroll(position, 0);
        }

        /**
         * Marks the page count as undetermined and asks the JavaScript to
         * recompute the paging layout for the measured size in density
         * independent pixels.
         */
        @Override
        public void onSizeOrContentChanged() {
            // The count is reset so that relative scrolls wait until the script reports the new
            // count through setPageCount.
            setPageCountDetermined(ChapterView.this, false);
            final float density = getResources().getDisplayMetrics().density;
            // Pixels are converted to dp, rounding up, e.g. 1081 px at density 2.0 gives 541.
            addOnReadyScript(
                    "Oreilly.recomputePagingLayout(" +
                    (int) Math.ceil(getMeasuredWidth() / density) + ", " +
                    (int) Math.ceil(getMeasuredHeight() / density) + ")");
        }
        @Override
        public void scrollToEnd() {
            setAndScrollToPage(getPageCountValue(ChapterView.this) - 1);
        }

        /**
         * Normalizes the relative position to a page index and scrolls to it.
         * If the view isn't measured or the page count isn't known yet, the
         * position is kept as pending.
         */
        @Override
        public void scrollToRelativePosition(final float relativePosition) {
            if (hasMeasured(ChapterView.this)
                    && isPageCountDetermined(ChapterView.this)) {
                // Maths.normalize turns the fraction into a page index using the page count and a
                // 0.01 tolerance.
                final int destinationPage =
                        Maths.normalize(getPageCountValue(ChapterView.this), relativePosition, 0.01f);
                setAndScrollToPage(destinationPage);
            } else {
                // The position is only stored here. onContentLayoutComplete applies it once layout
                // is finished.
                setPendingRelativePosition(ChapterView.this, relativePosition);
                setScrolledToRelativePosition(ChapterView.this, false);
            }
        }
        @Override
        public void scrollToStart() {
            setAndScrollToPage(0);
        }

    }

    /**
     * Vertical orientation behavior.
     */
    private class VerticalBehavior implements Behavior {
        /**
         * Vertical scroll uses the {@link WebView}'s own scrolling.
         */
        @Override
        public void computeScroll() {
            ChapterView.super.computeScroll();
        }

        @Override
        public int getContentSize() {
            return getContentHeight(ChapterView.this);
        }
        @Override
        public int getMaximumScroll() {
            // This is clamped at 0, so content shorter than the view cannot be scrolled.
            return Math.max(0, getContentHeight(ChapterView.this) - getMeasuredHeight());
        }
        @Override
        public float getRelativePosition() {
            if (getScrollY() == 0 || getContentHeight(ChapterView.this) == 0) {
                return 0f;
            }
            // This measures the bottom edge of the viewport, e.g. (500 + 1000) / 3000 = 0.5. It is
            // never 0 once scrolled, and it can reach 1 at the end.
            return (float) (getScrollY() + getMeasuredHeight()) / getContentHeight(ChapterView.this);
        }

        @Override
        public int getScrollPosition() {
            return getScrollY();
        }

        @Override
        public void managedScroll(int position) {
            safeScroll(0, position);
        }

        @Override
        public void onSizeOrContentChanged() {
            setContentSizeDetermined(ChapterView.this, false);
            AppLogger.d("TACT-3152", "No need to update mPendingRelativePosition if (getScrollY() or mContentHeight) == 0 because it might overwrite scroll position");
            // The offset is saved as a fraction before the size is re-measured. A zero scroll or
            // zero height is skipped so that a stored restore target is not replaced by 0.
            if (getScrollY() != 0 && getContentHeight(ChapterView.this) != 0) {
                setPendingRelativePosition(ChapterView.this, (float) Maths.divideSafely(getScrollY(), getContentHeight(ChapterView.this)));
            }
            logActive(ChapterView.this, "adding onload script to determine content size");
            addOnReadyScript("Oreilly.determineContentSize();");
        }
        @Override
        public void scrollToEnd() {
            managedScroll(getMaximumScroll());
        }
        @Override
        public void scrollToRelativePosition(float pendingRelativePosition) {
            if (hasMeasured(ChapterView.this)
                    && isContentSizeDetermined(ChapterView.this)) {
                // The scroll position is the height times the fraction, e.g. 3000 × 0.25 = 750.
                // The listener only fires when the position actually changes.
                final int scrollY = (int) (getContentHeight(ChapterView.this) * pendingRelativePosition);
                final boolean verticallyPositioned = scrollY != getScrollPosition();
                if (verticallyPositioned) {
                    managedScroll(scrollY);
                    if (getScrollToPositionListener(ChapterView.this) != null) {
                        getScrollToPositionListener(ChapterView.this).onScrollToPosition(ChapterView.this);
                    }
                }
            } else {
                setPendingRelativePosition(ChapterView.this, pendingRelativePosition);
                setScrolledToRelativePosition(ChapterView.this, false);
            }
        }
        @Override
        public void scrollToStart() {
            managedScroll(0);
        }
    }
    // region: Private drawing/timing variables
    private BroadcastReceiver mAnnotationChangeReceiver;
    private RequestHandler mRequestHandler;
    private ErrorHandler mErrorHandler;
    private boolean mIsMarkupLoaded;
    private boolean mIsLoadingMarkupOrAssets;
    private TapReceiver mTapReceiver;
    private NormalizedWidthProvider mNormalizedWidthProvider;
    private String mCurrentLoadingOperation = "Pending...";
    private StaticLayout mStaticLayout;
    private TextPaint mTextPaint = new TextPaint();
    // endregion

    public static String getFullMethodName(final String methodName) {
        return WINDOW_JAVA_SCRIPT_BRIDGE + methodName;
    }

    static int getPageIndex(ChapterView chapterView) {
        return chapterView.mPage;
    }

    static boolean hasMeasured(ChapterView chapterView) {
        return chapterView.mHasMeasured;
    }

    static int getPageCountValue(ChapterView chapterView) {
        return chapterView.mPageCount;
    }

    static void logActive(ChapterView chapterView, String messgae) {
        chapterView.logIfActive(messgae);
    }

    static boolean isPageCountDetermined(ChapterView chapterView) {
        return chapterView.mHasPageCountHasBeenDetermined;
    }

    static void setPageCountDetermined(ChapterView chapterView, boolean value) {
        chapterView.mHasPageCountHasBeenDetermined = value;
    }

    static ScrollToPositionListener getScrollToPositionListener(ChapterView chapterView) {
        return chapterView.mScrollToPositionListener;
    }

    static void setPendingRelativePosition(ChapterView thisView, Float relativePosition) {
        thisView.mPendingRelativePosition = relativePosition;
    }

    static HorizontalSlider readSlider(ChapterView chapterView) {
        return chapterView.mSlider;
    }

    static boolean isContentSizeDetermined(ChapterView chapterView) {
        return chapterView.mHasDeterminedContentSize;
    }

    static int getContentHeight(ChapterView chapterView) {
        return chapterView.mContentHeight;
    }

    static void setContentSizeDetermined(ChapterView chapterView, boolean value) {
        chapterView.mHasDeterminedContentSize = value;
    }

    static void setScrolledToRelativePosition(
            ChapterView chapterView, boolean value) {
        chapterView.mHasScrolledToRelativePosition = value;
    }
    public void addOnMarkupLoadedAction(final LoadAction loadAction) {
        if (mIsMarkupLoaded) {
            loadAction.onLoad(this);
        } else {
            mOnMarkupLoadedActions.add(loadAction);
        }
    }
    public void addOnReadyScript(final String script) {
        addOnMarkupLoadedAction(
                new LoadAction() {
                    @Override
                    public void onLoad(final ChapterView view) {
                        view.callJavaScript(script);
                    }
                });
    }
    /**
     * Clears the pending all-assets-loaded actions and the chapter load
     * template value.
     *
     * @see #addOnAllAssetsLoadedAction(LoadAction)
     */
    public void clearOnLoadActions() {
        mOnAllAssetsLoadedActions.clear();
        mTemplateValues.set("CHAPTERLOAD", "");
    }
    public void onHighlightConflictDetected(final String annotationJson, final List<Annotation> annotationList) {
        if (mListener != null) {
            mListener.onHighlightConflictDetected(annotationJson, annotationList);
        }
    }

    public void addRule(String selector, String style) {
        // The selector and style are placed inside single quotes without escaping, so neither may
        // contain a quote.
        addOnReadyScript("Oreilly.addRule('" + selector + "', '" + style + "');");
    }
    public void callJavaScript(final String script) {
        logIfActive("callJavaScript: " + script);
        // Strings.validate screens out invalid scripts before they reach evaluateJavascript.
        if (Strings.validate(script)) {
            evaluateJavascript(script, null);
        }
    }
    public void disableScroll(final boolean disableScroll) {
        if (mListener != null) {
            mListener.onDisableScrolling(disableScroll);
        }
    }
    public void setHasPageCountHasBeenDetermined(final boolean value) {
        mHasPageCountHasBeenDetermined = value;
    }
    public void setProgressBar(final ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }
    public void setRequestHandler(RequestHandler requestHandler) {
        this.mRequestHandler = requestHandler;
    }
    public void setShouldScrollToEndOnLoad(final boolean should) {
        setShouldScrollToEndOnLoad(should, true);
    }
    /**
     * shouldScrollNow applies the choice immediately. The flag also makes scrollToEnd run again
     * when all assets load.
     */
    public void setShouldScrollToEndOnLoad(final boolean should, final boolean shouldScrollNow) {
        if (shouldScrollNow) {
            if (should) {
                scrollToEnd();
            } else {
                scrollToStart();
            }
        }
        mShouldScrollToEndOnLoad = should;
    }

    public void setScrollToPositionListener(ScrollToPositionListener scrollToPositionListener) {
        mScrollToPositionListener = scrollToPositionListener;
    }
    public void setTapReceiver(TapReceiver tapReceiver) {
        mTapReceiver = tapReceiver;
    }

    public void updateDisplayedOperation(final int stringId) {
        final String message = getContext().getResources().getString(stringId);
        // This needs the context to be an Activity, because the layout text has to be changed on
        // the UI thread.
        final Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.runOnUiThread(() -> updateOperationMessage(message));
        }
    }
    public void updateWebUiOnAnnotationCreated(AnnotationDto annotationDto) {
        performJavaScriptMethodOnObject(JAVASCRIPT_CREATE_ANNOTATION, annotationDto);
    }

    public void updateWebUiOnAnnotationDeleted(final AnnotationDto annotationDto) {
        performJavaScriptMethodOnObject(JAVASCRIPT_DELETE_ANNOTATION, annotationDto);
    }

    public void updateWebUiOnAnnotationUpdated(final AnnotationDto annotationDto) {
        performJavaScriptMethodOnObject(JAVASCRIPT_UPDATE_ANNOTATION, annotationDto);
    }

    public void updateWebUiOnAnnotationsLoaded(final List<AnnotationDto> annotationDtoList) {
        performJavaScriptMethodOnObject(LOAD_ANNOTATIONS, annotationDtoList);
    }
    /**
     * Serializes the object to escaped JSON and passes it to the bridge
     * method described by the given template.
     */
    private void performJavaScriptMethodOnObject(final String jsMethodNamePattern, final Object object) {
        // The JSON is escaped because it is inserted between single quotes in a JavaScript call.
        // The call is queued until the markup is loaded.
        final String json = Json.escapeJson(ServiceGenerator.getGson().toJson(object));
        final Object[] arguments = {json};
        final String jsMethodName = getFullMethodName(jsMethodNamePattern);
        invokeJsMethod(jsMethodName, arguments);
    }

    private void registerAnnotationListeners() {
        final LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(getContext());
        final IntentFilter updateAndDeleteFilter =
                new IntentFilter("INTENT_ANNOTATION_UPDATED");
        updateAndDeleteFilter.addAction(
                "INTENT_ANNOTATION_REMOVED");
        localBroadcastManager.registerReceiver(mAnnotationChangeReceiver,
                updateAndDeleteFilter);
    }
    @SuppressLint("SetJavaScriptEnabled")
    public ChapterView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        mTextPaint.setTextSize(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14, getContext().getResources().getDisplayMetrics()
                ));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.colorOnPrimary));

        mAnnotationChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String annotationJson = intent.getStringExtra(
                        "EXTRA_ANNOTATION_JSON");
                // Broadcasts without annotation JSON, or whose JSON maps to no DTO, are ignored.
                if (!Strings.validate(annotationJson)) {
                    return;
                }
                final Annotation annotation =
                        ServiceGenerator.getGson().fromJson(
                                annotationJson,
                                Annotation.class);
                final AnnotationDto annotationDto =
                        new AnnotationToAnnotationDtoMapper().mapFrom(annotation);
                if (annotationDto == null) {
                    return;
                }
                final String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (action.equals("INTENT_ANNOTATION_UPDATED")) {
                    updateWebUiOnAnnotationUpdated(annotationDto);
                } else if (action.equals("INTENT_ANNOTATION_REMOVED")) {
                    updateWebUiOnAnnotationDeleted(annotationDto);
                }
            }
        };
        mWebViewClient = new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(
                    final WebView view, final WebResourceRequest request) {
                // Every navigation is diverted to the RequestHandler, and returning true keeps the
                // WebView from loading it.
                overrideUrl(request.getUrl().toString());
                return true;
            }

            // For compatibility with api 23-
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(
                    final WebView view, final String url) {
                overrideUrl(url);
                return true;
            }
        };

        mSlider = new ChapterViewSlider(this);
        setWebViewClient(mWebViewClient);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getSettings().setAllowFileAccess(true);
        // File access is allowed for loading assets, but file URLs may not read other origins.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setJavaScriptEnabled(true);
        // The bridge name has to match the name that removeJavascriptInterface uses in
        // thoroughlyDestroy.
        addJavascriptInterface(new TotriJavaScriptBridge(this), JAVA_SCRIPT_BRIDGE_NAME);
        setVerticalScrollBarEnabled(false);
        /* set edge effects to none to get rid of the glow on the edges when scrolling */
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The receiver is registered for the whole life of the view and unregistered only in
        // thoroughlyDestroy.
        registerAnnotationListeners();
    }
    private static final String JAVA_SCRIPT_BRIDGE_NAME = "AndroidBridge";
    public ChapterView(final Context context) {
        this(context, null);
    }

    public ChapterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private final List<LoadAction> mOnMarkupLoadedActions = new ArrayList<>();

}
