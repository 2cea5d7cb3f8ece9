package oreilly.queue.totri.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Maths;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.view.TouchUpGestureDetector;

/**
 * Presents a {@link HtmlChapter}s, one at a time, for reading. Supports
 * a number of navigation and layout behaviors as well as manages {@link ChapterView} state/life
 * cycle (creation, update, and destruction).
 * <p/>
 * There are two main navigation operations:
 * <ul>
 * <li>Manual Scroll - user initiated scrolling (results in {@link ChapterView}s being animated into/out of the view).</li>
 * <li>Seek Scroll - system initiated scrolling (results in a jump type action behavior).</li>
 * </ul>
 * </p>
 * <p/>
 * Layout behaviors are also configurable. It can setup padding, margins, and any other form
 * of layout arrangement.
 */
public class ChapterNavigator extends ViewGroup
        implements
        GestureDetector.OnGestureListener,
        TouchUpGestureDetector.OnTouchUpListener,
        ChapterView.NormalizedWidthProvider,
        ChapterView.ScrollToPositionListener,
        ChapterView.RefreshListener,
        ChapterView.ErrorHandler {

    public interface Listener extends ChapterView.Listener {
        void onBeforeNextChapter();

        void onBeforePreviousChapter();

        void onUnsupportedContentRequested(Section chapter, int desiredIndex);

        void onChapterChanged(Section chapter, ChapterView chapterView, int newChapterIndex, int oldChapterIndex);

        void onVerticallyScrolled(ChapterView chapterView, float begin, float inProgress, float end);

        void onBeforeSeekScroll(ChapterView chapterView);
    }

    public interface ActionModeStateProvider {
        void actionModeStateChanged(boolean actionModeStarted);
    }

    public interface ChapterViewAction {
        void performAction(ChapterView chapterView);
    }

    /**
     * <p>For controlling the display and interactions of
     * {@link ChapterView ChapterViews}. Has a one to one binding to the
     * {@link HtmlChapter Sections} in the {@link Work} asset.</p>
     */
    public static class ChapterController {
        private Section mChapter;
        private ChapterView mChapterView;

        public void destroy() {
            Section chapter = getChapter();
            if (chapter instanceof HtmlChapter) {
                ((HtmlChapter)chapter).cancelPendingFetch();
            }

            if (mChapterView != null) {
                mChapterView.thoroughlyDestroy();
            }
            mChapterView = null;
            QueueApplication.Companion.getInstance()
                    .getUsageEventManager()
                    .clearLastEndedScrollingUsageEvent();
        }

        public Section getChapter() {
            return mChapter;
        }

        public ChapterView getChapterView() {
            return mChapterView;
        }

        public void setChapter(Section chapter) {
            mChapter = chapter;
        }

        public void setChapterView(ChapterView chapterView) {
            mChapterView = chapterView;
        }
    }

    /**
     * Determines how the navigator interprets user touch events, {@link ViewGroup#onTouchEvent(MotionEvent)}, and
     * performs a fling action based on those events - vertically or horizontally.
     */
    public interface Behavior {

        /**
         * Gives the current "scroll" position of the navigator based on the type of transition occurring
         * (vertical circular, vertical fixed, horizontal circular, etc.).
         *
         * @param navigator The navigator whose scroll position we're asking about. Never null.
         * @return A numeric representation of current scroll position.
         */
        int getScroll(ChapterNavigator navigator);

        /**
         * Layout provides the navigator to setup its chapter views. Users of the navigator don't need to combat against
         * this since this should be the responsibility of behavior.
         *
         * This should place and measure all desired chapters.
         *
         * @param navigator Determines what current index is and what currently setup chapter controllers. Possibly useful as a source of data. Never null.
         * @param chapterView The view to lay out. Never null.
         * @param width The width of the navigator.
         * @param height The height of the navigator.
         * @param index The index of the chapter shown by the view.
         */
        void layoutChapterView(ChapterNavigator navigator,
                                      ChapterView chapterView,
                                      int width, int height, int index);

        /**
         * Does the actual flinging of the transition of chapters. Does not do any book keeping (does not change indexes,
         * nor any chapter views) other than starting the scrolling.
         *
         * @param navigator Possibly useful as a source of data or as a visitor to a callback. Never null.
         * @param e1        The first/dow down event that started the fling. Never null.
         * @param e2        The move or up event that ended the fling. Never null.
         * @param velocityX Primary unit of measure for computing the animation duration (and "feel" of the fling).
         * @param velocityY Primary unit of measure for computing the animation duration (and "feel" of the fling).
         * @return True if the fling was actually "consummated" within the navigation behavior.
         */
        boolean performFling(ChapterNavigator navigator, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        /**
         * Does the actual scrolling in response to a user scroll gesture.
         *
         * @param navigator Possibly useful as a source of data or as a visitor to a callback. Never null.
         * @param e1        The down event that started the scroll. Never null.
         * @param e2        The move event that triggered the call. Never null.
         * @param distanceX The horizontal distance scrolled since the last call.
         * @param distanceY The vertical distance scrolled since the last call.
         * @return True if the behavior consumed the scroll.
         */
        boolean performScroll(ChapterNavigator navigator, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /**
         * Invoked via {@link ViewGroup#onTouchEvent(MotionEvent)}, it simply reflects changes that immediately
         * follows a down touch on the current chapter view.
         *
         * @param navigator Possibly useful as a source of data or as a visitor to a callback. Never null.
         * @param e         The down event that triggered the call. Never null.
         * @return Returning true indicates that the navigation behavior consumed the event.
         */
        boolean onDown(ChapterNavigator navigator, MotionEvent e);

        /**
         * Invoked via {@link ViewGroup#onTouchEvent(MotionEvent)}.
         * Allows us to do some reporting on up events.
         *
         * @param navigator Possibly useful as a source of data or as a visitor to a callback. Never null.
         * @param e         The up event that triggered the call. Never null.
         * @return True indicates the behavior consumed the event.
         */
        boolean onTouchUp(ChapterNavigator navigator, MotionEvent e);

        /**
         * Is given each {@link ChapterView} to prep for view, layout, and events.
         * Initial values on certain things could be set on the chapter view.
         *
         * @param navigator   Possibly useful as a source of data and parent view for chapter view.  Never null.
         * @param chapterView The chapter view to decorate. Never null.
         */
        void decorateChapterView(ChapterNavigator navigator, ChapterView chapterView);

        /**
         * Allows behaviors/orientation intensive action to occur after the chapter navigator has
         * performed a seek scroll.
         *
         * @param navigator The navigator that is performing the call. Should be non null.
         */
        void onAfterSeekScroll(final ChapterNavigator navigator);

        /**
         * Allows behaviors/orientation intensive action to occur before the chapter navigator has
         * performed a seek scroll.
         *
         * @param navigator The navigator that is performing the call. Should be non null.
         */
        void onBeforeSeekScroll(final ChapterNavigator navigator);

        /**
         * Updates the navigation UI based on information that this navigation behavior thinks it needs.
         *
         * @param navigator    Should be a non-null navigation source.
         * @param work         Should be a non-null work.
         * @param timelineBar  The bar that represents the "timeline". Should be non-null.
         * @param summaryLabel The label during scrubbing/dragging that displays information. Should be non-null.
         */
        void updateNavigationUi(ChapterNavigator navigator, Work work, SeekBar timelineBar, TextView summaryLabel, TextView workLabel);

        int getMeasuredSize(ChapterNavigator navigator);

        /**
         * Allows the behavior to perform any initialize setup operations
         * on the navigator before other operations are performed.
         *
         * @param navigator The navigator that will perform the navigation. Never null.
         */
        void setup(final ChapterNavigator navigator);

        /**
         * Allows the behavior to perform any initialize setup
         * for the given chapter view.
         *
         * @param navigator   The navigator that will perform the navigation. Never null.
         * @param chapterView The chapter view to perform setup on. Never null.
         */
        void setupChapterView(final ChapterNavigator navigator, final ChapterView chapterView);

        /**
         * Forward of {@link View#computeScroll()}. Allows behavior to perform some
         * scrolling computations.
         *
         * @param navigator The chapter navigator or ViewGroup whose being scrolled. Never null.
         */
        void computeScroll(final ChapterNavigator navigator);

        /**
         * Begins a usage reporting session for the current scroll state.
         *
         * @param navigator The chapter navigator whose scroll action is changing. Never null.
         * @param listener  The listener to report usage changes to. It should be a non-null listener.
         * @param shouldWaitForDelay True if the usage report should delay the begin logging
         */
        void reportUsage(ChapterNavigator navigator, TotriView.Listener listener, boolean shouldWaitForDelay);

        /**
         * Ends a usage reporting session for the current scroll state.
         *
         * @param navigator The chapter navigator whose scroll action is changing. Never null.
         * @param listener  The listener to report usage changes to. It should be a non-null listener.
         */
        void reportUsageEnd(ChapterNavigator navigator, TotriView.Listener listener, boolean isSeek, boolean shouldWaitToEndScrolling);

        /**
         * Callback for the implementation to perform its necessary scrolling logic
         * in response to a manual scroll.
         *
         * @param navigator The source of the data and callback. The navigator whose manual scrolling took place. Never null.
         */
        void onManualScroll(final ChapterNavigator navigator);

        /**
         * Callback for the implementation to perform its necessary scrolling logic
         * when a {@link ChapterView} scrolls to a position.
         *
         * @param navigator The source of the data and callback. Never null.
         * @param chapterView   The chapterView in sync with the scroll. Never null.
         */
        void onScrollToPosition(ChapterNavigator navigator, ChapterView chapterView);

        /**
         * Callback for the implementation to perform their necessary destination logic.
         *
         * @param navigator   The navigator to scroll. Never null.
         * @param destination The scroll destination that the navigator needs to go.
         */
        void scrollTo(ChapterNavigator navigator, int destination);
    }

    public interface SectionLockProvider {
        boolean isLocked();
    }

    private static final int MINIMUM_DISTANCE_FOR_FLING = 25;

    public static final int STATUS_TEXT_SIZE = 14;

    private final List<ChapterController> mChapterControllers = new ArrayList<>();

    private Listener mListener;
    private Template mTemplate;
    private ChapterRenderer mChapterRenderer;
    private ChapterView.RequestHandler mRequestHandler;
    private ChapterView.TapReceiver mTapReceiver;
    private SectionLockProvider mLockProvider;
    private boolean mIsScrollingFrozen;

    private ProgressBar mProgressBar;
    private TextView mStatusTextView;

    private int mCurrentChapterIndex;
    private int mCurrentDestination;
    private boolean mIsInSeekMode;
    private boolean mHasMeasured;
    private boolean mHasRequestedFillBeforeMeasure;
    private boolean mHasRequestedScrollBeforeMeasure;
    private double mNormalizedWidth;

    /**
     * Field initialisers run after the super constructor, so getContext() and getResources() are
     * already available here.
     */
    private GestureDetector mGestureDetector = new GestureDetector(/* context */ getContext(), this);
    private TouchUpGestureDetector mTouchUpGestureDetector = new TouchUpGestureDetector(this);
    private Behavior mBehavior;
    private double mDensity = getResources().getDisplayMetrics().density;
    /**
     * The minimum fling distance is 25 dp converted to pixels; at density 3.0 that is 75 px.
     */
    private double mMinimumFlingDistance = mDensity * MINIMUM_DISTANCE_FOR_FLING;
    private boolean mHasFilled;

    public ChapterNavigator(@NonNull Context context) {
        this(/* context */ context, /* attrs */ null);
    }

    public ChapterNavigator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(/* context */ context, /* attrs */ attrs, /* defStyleAttr */ 0);
    }

    public ChapterNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(/* context */ context, /* attrs */ attrs, /* defStyleAttr */ defStyleAttr);

        mProgressBar = new ProgressBar(/* context */ context);
        @ColorInt int colorSecondaryButtonText = getResources().getColor(R.color.colorSecondaryButtonText);
        ColorStateList secondaryButtonTextColor = ColorStateList.valueOf(colorSecondaryButtonText);
        //noinspection ConstantConditions
        mProgressBar.setIndeterminateTintList(secondaryButtonTextColor);
        addView(mProgressBar);

        mStatusTextView = new TextView(/* context */ context);
        @ColorInt int textColor = ContextCompat.getColor(/* context */ context, R.color.colorOnPrimary);
        mStatusTextView.setTextColor(/* color */ textColor);
        mStatusTextView.setTextSize(/* size */ STATUS_TEXT_SIZE);
        mStatusTextView.setText(/* resId */ R.string.totri_states_initializing);
        addView(mStatusTextView);
    }

    private void renderChapterView(final int chapterIndex) {
        ChapterController chapterController = mChapterControllers.get(chapterIndex);
        ChapterView chapterView = chapterController.getChapterView();

        if (chapterView == null) {
            return;
        }

        renderChapterView(chapterView);
    }

    /**
     * This is a forward call of {@link View#computeScroll()}. It is used to perform updates
     * as the scroller updates for a single frame rendering.
     */
    @Override
    public void computeScroll() {
        mBehavior.computeScroll(this);
    }

    /**
     * <p>Creates views for the given {@link Section}s that determine whether they need another
     * view depending on the {@link #mCurrentChapterIndex} value and whether there are views
     * that need to be removed/destroyed for performance.
     * This method presumes that the current chapter index has been set via
     * {@link #setCurrentChapterIndex(int)}.</p>
     *
     * <p>Chapter views exist to support Slide and Reveal layout orientations. These orientations
     * rely on there being a chapter view above (next), in the center (current), and below (previous).
     * However, in order to achieve this requires some state keeping. We need to both keep a
     * reference to the chapter view and we need to know when to destroy the chapter view.</p>
     *
     * <h3>Life Cycle Of 3 Chapter Views For Slide and Reveal</h3>
     * <p>Changing current chapter index to next chapter (next chapter calls {@link #setCurrentChapterIndex(int)}.</p>
     * <ol>
     * <li>create next chapter view</li>
     * <li>destroy previous chapter view</li>
     * </ol>
     *
     * <p>Changing current chapter index to previous chapter (previous chapter calls {@link #setCurrentChapterIndex(int)}.</p>
     * <ol>
     * <li>create previous chapter view</li>
     * <li>destroy next chapter view</li>
     * </ol>
     */
    public void createChapterViews() {
        // Keeps at most three live views: current - 1 to current + 1, clamped to the list bounds.
        // Views outside that window are destroyed to save memory.
        int minChapterIndex = getBottomChapterViewPosition();
        int maxChapterIndex = getTopChapterViewPosition();

        for (int chapterIndex = 0; chapterIndex < mChapterControllers.size(); chapterIndex++) {
            ChapterController chapterController = mChapterControllers.get(chapterIndex);
            ChapterView chapterView;
            boolean shouldExist = chapterIndex >= minChapterIndex && chapterIndex <= maxChapterIndex;

            if (shouldExist) {
                chapterView = chapterController.getChapterView();
                if (chapterView == null) {
                    chapterView = new ChapterView(getContext());
                    decorateChapterView(chapterView);
                    chapterController.setChapterView(chapterView);
                    chapterController.getChapterView().setIndex(chapterIndex);
                    // Checks the parent so the same view is never added twice; addView throws if
                    // the child already has a parent.
                    if (chapterView.getParent() != this) {
                        addView(chapterView, new LayoutParams(/* width */ LayoutParams.MATCH_PARENT, /* height */ LayoutParams.MATCH_PARENT));
                    }
                }
                // Exactly one view in the window is marked active, the one at the current index.
                chapterController.getChapterView().setActive(chapterIndex == mCurrentChapterIndex);
            } else if (chapterController.getChapterView() != null) {
                //remove actual view because we shouldn't have one loaded
                mChapterRenderer.destroy(chapterController.getChapterView(), chapterController.getChapter());
                chapterController.destroy();
            }
        }
    }

    protected void decorateChapterView(final ChapterView chapterView) {
        chapterView.setListener(mListener);
        chapterView.setRequestHandler(mRequestHandler);
        chapterView.setTapReceiver(mTapReceiver);
        chapterView.setErrorHandler(this);
        chapterView.setNormalizedWidthProvider(this);
        chapterView.setScrollToPositionListener(this);
        chapterView.setRefreshListener(this);
        chapterView.setProgressBar(mProgressBar);
        chapterView.addOnMarkupLoadedAction(view -> align(view));

        mBehavior.decorateChapterView(this, chapterView);
    }

    private void align(ChapterView chapterView) {
        // A scroll past the destination means the current chapter sits above and the next one
        // below. The current chapter is then shown at its end and the next one at its start, so
        // the content reads continuously across the boundary.
        if (mBehavior.getScroll(this) > getCurrentDestination()) {
            AppLogger.d(this, "can see current on top, and next below");

            if (chapterView.getIndex() == getCurrentChapterIndex()) {
                AppLogger.d(this, "scroll current to end");
                chapterView.setShouldScrollToEndOnLoad(true);
                return;
            } else if (chapterView.getIndex() > getCurrentChapterIndex()) {
                AppLogger.d(this, "scroll next to start");
                chapterView.setShouldScrollToEndOnLoad(false);
                return;
            }
        }

        // A scroll before the destination is the mirror case: the current chapter is shown from
        // its start and the previous one from its end. When the scroll equals the destination, no
        // preference is set.
        if (mBehavior.getScroll(this) < getCurrentDestination()) {
            AppLogger.d(this, "can see current on bottom, and previous above");

            if (chapterView.getIndex() == getCurrentChapterIndex()) {
                AppLogger.d(this, "scroll current to start");
                chapterView.setShouldScrollToEndOnLoad(false);
            } else if (chapterView.getIndex() < getCurrentChapterIndex()) {
                AppLogger.d(this, "scroll previous to end");
                chapterView.setShouldScrollToEndOnLoad(true);
                AppLogger.d(this, "previous scrolled to end: " + chapterView.getScrollY());
            }
        }
    }

    /**
     * <p>Given a {@link MotionEvent} (e.g. {@link android.view.MotionEvent#ACTION_UP} or
     * {@link android.view.MotionEvent#ACTION_DOWN}), there is a workflow around properly
     * routing the event to observing {@link View}s and up this.
     * However, in effort to minimize the logic required by {@link View#onTouchEvent(MotionEvent)}
     * and its many implementations, we want to have behaviors that encapsulate the correct
     * action to perform in response to an event.</p>
     *
     * @param ev The motion event, e.g. {@link android.view.MotionEvent#ACTION_DOWN}, etc.
     * @return True indicates we want to stop perpetuation of the event, false indicates we're good with it bubbling up.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // scrolling only occurs with one finger
        if (ev.getPointerCount() > 1) {
            // Multi-touch events are consumed and never reach children or the gesture detectors,
            // so pinch gestures do nothing here.
            return true;
        }

        //so that we shortcut the default behavior of our super
        onTouchEvent(ev);

        // The event is still routed through the default dispatch so that child views
        // receive it as well.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates all the {@link ChapterView ChapterViews} that will be needed based on the
     * current {@link #mCurrentChapterIndex}.
     */
    public void fillChapterViews() {
        // mChapterControllers is final and initialised, so this guard never returns.
        if (mChapterControllers == null) {
            return;
        }

        // Filling needs measured sizes, so an early call is only remembered and onMeasure repeats
        // it once.
        if (!mHasMeasured) {
            //skip operation till measure occurs
            mHasRequestedFillBeforeMeasure = true;
            return;
        }

        createChapterViews();
        // Assumes the controller list is non-empty and the index is in range. createChapterViews
        // always creates a view for the current index, so this is non-null.
        ChapterView currentChapterView = mChapterControllers.get(mCurrentChapterIndex).getChapterView();

        // If the current view is neither loaded nor loading, only it is rendered now, and its
        // neighbours are rendered once its assets finish loading. This way the visible chapter is
        // fetched first.
        if (currentChapterView.areAllAssetsLoaded() || currentChapterView.isLoadingMarkupOrAssets()) {
            // all of the assets are loaded or the markup is loading
            renderChapterViews();
        } else {
            // current chapter view still loading/initializing itself
            currentChapterView.addOnAllAssetsLoadedAction(view -> renderChapterViews());

            // Request rendering of the current chapter first.
            renderChapterView(currentChapterView);
        }
        mHasFilled = true;
    }

    public Behavior getBehavior() {
        return mBehavior;
    }

    /**
     * The chapter at the given index. An index less than 0 will return null.
     * An index not less than the size of the {@link #getChapterControllers()} will return null.
     *
     * @param index Should be a positive value. A value less than 0 will return null (make it easier for next/last chapter check).
     * @return The chapter at the given index. Could be null.
     */
    public Section getChapterAt(final int index) {
        ChapterController chapterController = getChapterControllerAt(index);

        if (chapterController == null) {
            return null;
        }

        return chapterController.getChapter();
    }

    /**
     * Chapter controller at the given index. An index less than 0 will return null.
     * An index not less than the size of the {@link #getChapterControllers()} will return null.
     *
     * @param index Should be a positive value. A value less than 0 will return null (make it easier for next/last chapter check).
     * @return Null indicates there is no view for the given number in the series of controllers.
     */
    public ChapterController getChapterControllerAt(final int index) {
        if (CollectionUtils.isNullOrEmpty(mChapterControllers)) {
            return null;
        }

        if (index < 0 || index >= mChapterControllers.size()) {
            return null;
        }

        return mChapterControllers.get(index);
    }

    public List<ChapterController> getChapterControllers() {
        return mChapterControllers;
    }

    /**
     * Looks up the chapter in a given position's view and returns the chapter, {@link #getChapterAt(int)}
     * Corresponds to the given view's index (via {@link ChapterView#getIndex()}.
     *
     * @param chapterView The view we want the corresponding chapter for. Should be non-null chapter view.
     * @return The chapter in the same position as the chapter view. Could be null.
     */
    public Section getChapterForView(final ChapterView chapterView) {
        return getChapterAt(chapterView.getIndex());
    }

    public ChapterRenderer getChapterRenderer() {
        return mChapterRenderer;
    }

    /**
     * The view at the given index. An index less than 0 will return null.
     * An index not less than the size of the {@link #getChapterControllers()} will return null.
     *
     * @param index Should be a positive value. A value less than 0 will return null (make it easier for next/last chapter check).
     * @return Null indicates there is no view for the given number in the series of controllers.
     */
    public ChapterView getChapterViewAt(final int index) {
        ChapterController chapterController = getChapterControllerAt(index);

        if (chapterController == null) {
            return null;
        }

        return chapterController.getChapterView();
    }

    /**
     * The current visible or active chapter. It reflects the {@link #getCurrentChapterIndex()} index.
     *
     * @return The target section.
     */
    public Section getCurrentChapter() {
        return getChapterAt(mCurrentChapterIndex);
    }

    public ChapterController getCurrentChapterController() {
        return getChapterControllerAt(mCurrentChapterIndex);
    }

    public int getCurrentChapterIndex() {
        return mCurrentChapterIndex;
    }

    /**
     * The view at {@link #getCurrentChapterIndex()}.
     *
     * @return Can be null
     */
    public ChapterView getCurrentChapterView() {
        return getChapterViewAt(mCurrentChapterIndex);
    }

    protected int getCurrentDestination() {
        return mCurrentDestination;
    }

    public Listener getListener() {
        return mListener;
    }

    protected double getMinimumFlingDistance() {
        return mMinimumFlingDistance;
    }

    /**
     * The next view whether it is above or fades in. Will return null if {@link #getCurrentChapterIndex()}
     * is at the last possible index. This is returning the view after {@link #getCurrentChapterView()} view.
     *
     * @return {@link #getChapterViewAt(int)} at {@link #getCurrentChapterIndex()} + 1
     */
    public ChapterView getNextChapterView() {
        if (isAtLastChapter()) {
            return null;
        }

        return getChapterViewAt(mCurrentChapterIndex + 1);
    }

    @Override
    public double getNormalizedWidth() {
        return mNormalizedWidth;
    }

    /**
     * The previous view whether it is below or fades into.
     *
     * @return {@link #getChapterViewAt(int)} at {@link #getCurrentChapterIndex()} - 1
     */
    public ChapterView getPreviousChapterView() {
        if (isAtFirstChapter()) {
            return null;
        }

        return getChapterViewAt(mCurrentChapterIndex - 1);
    }

    public int getScroll() {
        return mBehavior.getScroll(this);
    }

    public Template getTemplate() {
        return mTemplate;
    }

    public boolean isAtFirstChapter() {
        return mChapterControllers == null || mCurrentChapterIndex <= 0;
    }

    public boolean isAtLastChapter() {
        return mChapterControllers == null || mCurrentChapterIndex >= mChapterControllers.size() - 1;
    }

    public boolean isInSeekMode() {
        return mIsInSeekMode;
    }

    public boolean isLockedToSection() {
        return mLockProvider != null && mLockProvider.isLocked();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return mBehavior.onDown(this, e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(!mIsScrollingFrozen) {
            return mBehavior.performFling(this, e1, e2, velocityX, velocityY);
        }

        return false;
    }

    @Override
    public void onJavaScriptError(ChapterView displayingView, String problemDescription) {
        Section chapter = getChapterForView(displayingView);
        if (chapter == null) {
            return;
        }

        if (chapter instanceof HtmlChapter) {
            mChapterRenderer.showError(mTemplate, (HtmlChapter) chapter, displayingView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int leftPosition, int topPosition, int rightPosition, int bottomPosition) {
        int measuredWidth = rightPosition - leftPosition;
        int measuredHeight = bottomPosition - topPosition;

        // place center
        int progressBarSize = (int)(0.15f * Math.min(measuredWidth, measuredHeight));
        int progressBarLeft = (measuredWidth - progressBarSize) / 2;
        int progressBarTop = (measuredHeight - progressBarSize) / 2;
        mProgressBar.layout(/* l */ progressBarLeft,
                /* t */ progressBarTop,
                /* r */ progressBarLeft + progressBarSize,
                /* b */ progressBarTop + progressBarSize);

        // place text (x,y)
        int horizontalCenterBelowProgressBar = progressBarTop + progressBarSize + mStatusTextView.getMeasuredHeight() / 2;
        int textLeft = (measuredWidth - mStatusTextView.getMeasuredWidth()) / 2;
        int textRight = textLeft + mStatusTextView.getMeasuredWidth();
        mStatusTextView.layout(textLeft, horizontalCenterBelowProgressBar, textRight, horizontalCenterBelowProgressBar + mStatusTextView.getMeasuredHeight());

        // lay out the previous, current and next chapter views
        for (int index = -1; index <= 1; index++) {
            int chapterViewIndex = mCurrentChapterIndex + index;

            if (chapterViewIndex < 0 || chapterViewIndex >= mChapterControllers.size()) {
                continue;
            }

            ChapterController chapterController = mChapterControllers.get(chapterViewIndex);
            ChapterView chapterView = chapterController.getChapterView();

            if (chapterView == null) {
                continue;
            }

            mBehavior.layoutChapterView(this, chapterView, measuredWidth, measuredHeight, chapterViewIndex);
        }

        if (changed) {
            AppLogger.d(this, "onLayout, scroll to current chapter");
            // Posted so the scroll runs after the layout pass, when child positions are final.
            post(this::scrollToCurrentChapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The destination depends on the measured size, so it is recomputed on every measure to
        // keep it in step after a size change such as a rotation.
        recomputeCurrentDestination();

        //density compensation
        mNormalizedWidth =  Math.ceil(measuredWidth / mDensity) * mDensity;

        // convert layout size into Density Independent Pixels (DIPs)
        int widthDp = (int) Math.ceil(measuredWidth / mDensity);
        // The template receives the size in dp, rounded up as above. The template must be set
        // before the first measure, or this throws.
        mTemplate.getValues().set("OREILLY||WIDTH", String.valueOf(widthDp));

        int heightDp = (int) Math.ceil(measuredHeight / mDensity);
        mTemplate.getValues().set("OREILLY||HEIGHT", String.valueOf(heightDp));

        // This flag is set before the deferred fill and scroll are replayed, so those calls
        // proceed instead of deferring themselves again.
        mHasMeasured = true;

        if(mHasRequestedFillBeforeMeasure){
            mHasRequestedFillBeforeMeasure = false;
            AppLogger.d(this, "483 onMeasure: fillchapterviews");
            fillChapterViews();
        }

        if (mHasRequestedScrollBeforeMeasure) {
            mHasRequestedScrollBeforeMeasure = false;
            // The scroll is posted rather than run inline, so it happens after the current
            // measure/layout pass has completed.
            post(this::scrollToCurrentChapter);
        }
    }

    @Override
    public void onRefreshRequest(ChapterView chapterView) {
        // Assumes the view's index is in range. The controller is destroyed so the following fill
        // creates and renders a fresh view for it.
        mChapterControllers.get(chapterView.getIndex()).destroy();
        fillChapterViews();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // While scrolling is frozen, scroll and fling gestures are ignored, but down and up events
        // still reach the behavior.
        if(!mIsScrollingFrozen) {

            // Cancel any running time-based usage timer.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
            // A user scroll broadcasts a request to cancel the time-based usage timer before the
            // behavior moves the content.
            manager.sendBroadcast(new Intent("CANCEL_TIME_BASED_USAGE_TIMER"));

            return mBehavior.performScroll(this, e1, e2, distanceX, distanceY);
        }

        return false;
    }

    @Override
    public void onScrollToPosition(ChapterView activeChapterView) {
        mBehavior.onScrollToPosition(this, activeChapterView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchUpGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);

        // Always claims the event, so the gesture stream (down, move, up) keeps arriving here.
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        return mBehavior.onTouchUp(this, e);
    }

    public void performActionOnAllRenderedChapterViews(ChapterViewAction chapterViewAction) {
        for (int chapterViewIndex = 0; chapterViewIndex < getChildCount(); chapterViewIndex++) {
            View view = getChildAt(chapterViewIndex);
            if (view instanceof ChapterView) {
                chapterViewAction.performAction((ChapterView) view);
            }
        }
    }

    public void populate(List<Section> chapters) {
        AppLogger.d("1486", "navigator.populate: " + chapters.size());
        // Replaces all controllers. Existing views are not destroyed here, so callers should
        // release them first.
        mChapterControllers.clear();

        for (Section chapter : chapters) {
            if (chapter == null) {
                // Null sections are skipped and recorded, so controller indexes can be shorter
                // than and offset from the input list.
                CrashlyticsHelper.INSTANCE.recordException(new Exception("Attempting to populate ChapterController with a null Section"));
                continue;
            }
            ChapterController chapterController = new ChapterController();
            chapterController.setChapter(chapter);
            AppLogger.d("1486", "adding controller at " + mChapterControllers.size() + " for url " + chapter.getApiUrl());
            mChapterControllers.add(chapterController);
        }
    }

    public void recomputeCurrentDestination() {
        // index is linked to the current destination via index * measuredSize.
        setCurrentDestination(getCurrentChapterIndex() * mBehavior.getMeasuredSize(this));
    }

    public void renderChapterViews() {
        createChapterViews();

        renderChapterView(mCurrentChapterIndex);
        renderChapterView(getTopChapterViewPosition());
        renderChapterView(getBottomChapterViewPosition());
    }

    private void renderChapterView(ChapterView chapterView) {
        AppLogger.d("1486", "renderChapterView");
        if (mChapterRenderer == null) {
            return;
        }

        // Only views that are neither loaded nor loading are rendered, so repeated calls cannot
        // start a second load. Non-HTML sections are never rendered.
        if(!chapterView.areAllAssetsLoaded() && !chapterView.isLoadingMarkupOrAssets()) {
            Section chapter = getChapterForView(chapterView);
            if (chapter == null) {
                return;
            }

            if(!(chapter instanceof HtmlChapter)){
                return;
            }

            mChapterRenderer.render(mTemplate, (HtmlChapter) chapter, chapterView);
        }
    }

    /**
     * Allows us to do some reporting on the scroll done
     * action. This is calculated in {@link #getScroll()}.
     */
    public void reportUsage(TotriView.Listener listener, boolean shouldWaitForDelay) {
        mBehavior.reportUsage(this, listener, shouldWaitForDelay);
    }

    /**
     * Allows us to do some reporting on the scroll done
     * action. This is calculated in {@link #getScroll()}.
     */
    public void reportUsageEnd(TotriView.Listener listener, boolean isSeek, boolean shouldWaitToEndScrolling) {
        mBehavior.reportUsageEnd(this, listener, isSeek, shouldWaitToEndScrolling);
    }

    protected void scrollNextChapterToStart() {
        if (getNextChapterView() == null) {
            return;
        }

        getNextChapterView().setShouldScrollToEndOnLoad(false);
    }

    protected void scrollPreviousChapterToEnd() {
        if (getPreviousChapterView() == null) {
            return;
        }

        getPreviousChapterView().setShouldScrollToEndOnLoad(true);
    }

    /**
     * Immediately scrolls to current chapter. Will not work until
     * we've measured ourselves; until then the scroll is deferred.
     */
    public void scrollToCurrentChapter() {
        AppLogger.d("1486", "scrollToCurrentChapter to " + mCurrentDestination);

        // A scroll requested before measuring is deferred, because the destination is still based
        // on an unknown size.
        if (!mHasMeasured) {
            mHasRequestedScrollBeforeMeasure = true;
            return;
        }

        mBehavior.onBeforeSeekScroll(this);
        mBehavior.scrollTo(this, mCurrentDestination);
        mBehavior.onAfterSeekScroll(this);
    }

    /**
     * Steps calls {@link #setCurrentChapterIndex} before scrolling to the given index.
     *
     * @param index The section in the list of sections to jump to.
     */
    public void scrollToIndex(final int index) {
        if (setCurrentChapterIndex(index)) {
            scrollToCurrentChapter();
        }
    }

    /**
     * Moves to the next chapter, skipping sections in unsupported formats.
     */
    public void scrollToNextChapter() {
        if (!isAtLastChapter()) {
            int nextSectionIndex = mCurrentChapterIndex + 1;
            ChapterController chapterController = getChapterControllerAt(nextSectionIndex);
            Section chapter = chapterController.getChapter();

            if (chapter instanceof HtmlChapter) {
                if (mListener != null) {
                    mListener.onBeforeNextChapter();
                }

                // Assumes the next chapter's view exists, which holds after a fill because it is
                // within the window around the current index.
                chapterController.getChapterView().setShouldScrollToEndOnLoad(false);

                scrollToIndex(nextSectionIndex);
                // After the index moves, the new neighbours are set so the next one opens at its
                // start and the previous one at its end.
                scrollNextChapterToStart();
                scrollPreviousChapterToEnd();
            } else {
                if (!chapter.isSupportedFormat()) {
                    //The section is not supported, throw up a snackbar an move along to the next section.
                    Snackbar.make(getRootView(), R.string.totri_unsupported_format_error_message, Snackbar.LENGTH_LONG).show();
                    // An unsupported section is stepped past by moving the index directly, with no
                    // fill or notification, and then retried recursively. Consecutive unsupported
                    // sections are skipped one by one until the last chapter.
                    int skippedFromIndex = mCurrentChapterIndex;
                    mCurrentChapterIndex++;
                    scrollToNextChapter();
                    // If no readable section was reached, the index returns to where it was.
                    Section reachedChapter = getCurrentChapter();
                    if (!(reachedChapter instanceof HtmlChapter) && !reachedChapter.isSupportedFormat()) {
                        mCurrentChapterIndex = skippedFromIndex;
                    }
                } else {
                    if (mListener != null) {
                        // A supported but non-HTML section is handed to the listener, and the
                        // index is left unchanged.
                        mListener.onUnsupportedContentRequested(chapter, nextSectionIndex);
                    }
                }
            }
        }
    }

    /**
     * Moves to the previous chapter, skipping sections in unsupported formats.
     */
    public void scrollToPreviousChapter() {
        if (!isAtFirstChapter()) {
            int previousSectionIndex = mCurrentChapterIndex - 1;
            ChapterController chapterController = getChapterControllerAt(previousSectionIndex);
            Section chapter = chapterController.getChapter();

            if (chapter instanceof HtmlChapter) {
                if (mListener != null) {
                    mListener.onBeforePreviousChapter();
                }

                // Unlike the next-chapter case, the previous chapter view is also set to open at
                // its start before the index moves.
                chapterController.getChapterView().setShouldScrollToEndOnLoad(false);

                scrollToIndex(previousSectionIndex);
                scrollNextChapterToStart();
                scrollPreviousChapterToEnd();
            } else {
                if (!chapter.isSupportedFormat()) {
                    //The section is not supported, throw up a snackbar an move along to the previous section.
                    Snackbar.make(getRootView(), R.string.totri_unsupported_format_error_message, Snackbar.LENGTH_LONG).show();
                    // This mirrors the forward skip, recursing toward the first chapter.
                    int skippedFromIndex = mCurrentChapterIndex;
                    mCurrentChapterIndex--;
                    scrollToPreviousChapter();
                    Section reachedChapter = getCurrentChapter();
                    if (!(reachedChapter instanceof HtmlChapter) && !reachedChapter.isSupportedFormat()) {
                        mCurrentChapterIndex = skippedFromIndex;
                    }
                } else {
                    if (mListener != null) {
                        mListener.onUnsupportedContentRequested(chapter, previousSectionIndex);
                    }
                }
            }
        }
    }

    public void setChapterRenderer(ChapterRenderer chapterRenderer) {
        mChapterRenderer = chapterRenderer;
    }

    /**
     * Updates {@link #mCurrentChapterIndex} with safe behavior
     * for limiting the new index to within bounds of the chapters. Optimizes to not
     * fill chapter views unless a part of the chapters change.
     *
     * @param newIndex The index to set the index to. Should be valid within bounds of the total number of chapters.
     * @return True if the index changed.
     */
    public boolean setCurrentChapterIndex(int newIndex) {
        // constrain the index to the number of chapters
        newIndex = Maths.constrain(newIndex, 0, mChapterControllers.size() - 1);

        // Returns false only after the first fill, so the very first call for index 0 still runs
        // the full create/render/notify sequence even though the index already equals the default
        // of 0.
        if (mHasFilled && mCurrentChapterIndex == newIndex) {
            return false;
        }

        // The index change is wrapped in onBeforeSeekScroll/onAfterSeekScroll so the behavior
        // treats it as a system jump rather than a manual scroll.
        mBehavior.onBeforeSeekScroll(this);

        int previousChapterIndex = mCurrentChapterIndex;
        mCurrentChapterIndex = newIndex;
        // The destination must be recomputed before filling, because align() compares the scroll
        // position with it when markup loads.
        recomputeCurrentDestination();
        // If the view has not been measured yet, this only records the request, and onMeasure
        // replays it.
        fillChapterViews();

        if(mListener != null) {
            // The listener is told after the views are filled, so getCurrentChapterView() is
            // usually non-null here. It can still be null when the fill was deferred for lack of a
            // measure.
            mListener.onChapterChanged(getCurrentChapter(), getCurrentChapterView(), mCurrentChapterIndex, previousChapterIndex);
        }

        mBehavior.onAfterSeekScroll(this);

        return true;
    }

    protected void setCurrentDestination(int currentDestination) {
        mCurrentDestination = currentDestination;
    }

    public void setInSeekMode(boolean mInSeekMode) {
        mIsInSeekMode = mInSeekMode;
    }

    public void setListener(Listener listener) {
        mListener = listener;
        performActionOnAllRenderedChapterViews(chapterView -> chapterView.setListener(mListener));
    }

    public void setLockProvider(SectionLockProvider lockProvider) {
        mLockProvider = lockProvider;
    }

    /**
     * This will change the value of
     * {@link #getScroll()}.
     *
     * @param orientation The navigation behavior to use from now on.
     */
    public void setNavigationBehavior(Behavior orientation) {
        // The new behavior is set up before it replaces the old one, and each existing view keeps
        // its relative reading position across the switch.
        orientation.setup(this);
        mBehavior = orientation;
        if (getChapterControllers() != null) {
            for (ChapterController chapterController : getChapterControllers()) {
                ChapterView chapterView = chapterController.getChapterView();
                if (chapterView != null) {
                    float position = chapterController.getChapterView().getRelativePosition();
                    mBehavior.setupChapterView(this, chapterView);
                    chapterController.getChapterView().scrollToRelativePosition(position);
                }
            }
        }

        recomputeCurrentDestination();
        requestLayout();
        // If the view has not been measured yet, this scroll is deferred until onMeasure.
        scrollToCurrentChapter();
    }

    public void setOrInvalidateDrawingPaint(Paint paint) {
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public void setRequestHandler(ChapterView.RequestHandler requestHandler) {
        mRequestHandler = requestHandler;
    }

    public void setScrollingFrozen(boolean scrollingFrozen) {
        mIsScrollingFrozen = scrollingFrozen;
    }

    public void setTapReceiver(ChapterView.TapReceiver tapReceiver) {
        mTapReceiver = tapReceiver;
    }

    public void setTemplate(Template template) {
        mTemplate = template;
    }

    public void updateNavigationUi(Work work, SeekBar timelineBar, TextView summaryLabel, TextView workLabel) {
        mBehavior.updateNavigationUi(this, work, timelineBar, summaryLabel, workLabel);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    private int getBottomChapterViewPosition() {
        return Math.max(mCurrentChapterIndex - 1, 0);
    }

    private int getTopChapterViewPosition() {
        // At most size - 1; with an empty list this is -1, which breaks the window loops.
        return Math.min(mCurrentChapterIndex + 1, mChapterControllers.size() - 1);
    }
}
