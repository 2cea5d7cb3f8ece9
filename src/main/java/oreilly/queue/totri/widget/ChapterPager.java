/*
 * Turns a ChapterNavigator into a horizontal pager: chapters sit side by side, and each
 * ChapterView scrolls between page-sized offsets. Touch input arrives through the Behavior
 * callbacks onDown, performScroll, performFling and onTouchUp. A drag moves either the navigator
 * across chapters or the current chapter view inside its pages; flings and touch-up settle both
 * levels with sliders. The navigator-level slider is built in setup, so setup must run before any
 * scroll or fling callback. The same page math feeds usage reports to a TotriView.Listener and the
 * seek bar and status labels.
 */
package oreilly.queue.totri.widget;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadalor.queue.R;

import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

/**
 * Keeps one shared slider for the navigator, while each ChapterView brings its own slider for page
 * movement, so most gestures stop or start both.
 */
public class ChapterPager implements ChapterNavigator.Behavior, HorizontalSlider.Slidable {
    /**
     * Upper bound in milliseconds that fling allows for each page crossed while settling.
     */
    private static final int MAXIMUM_TRANSITION_DURATION_PER_PAGE = 150;

    /**
     * Created in setup and bound to the navigator; null until then.
     */
    private HorizontalSlider mSlider;

    /**
     * Flings the current chapter view and snaps the result to a page boundary.
     */
    private void fling(final ChapterNavigator navigator, final float velocityX, final float velocityY) {
        // Callers check for a current chapter view before calling, so none is checked here.
        final ChapterView chapterView = navigator.getCurrentChapterView();

        // Stop the current scroller.
        chapterView.getSlider().stopScroller();

        // Start a fling, the scroller will tell us where to stop.
        // Note: the maximum value for x is the content size of the horizontally oriented chapter view.
        // Note: to prevent drifting we leave the y value in tact.
        Scroller scroller = chapterView.getSlider().getScroller();
        // Horizontal range is clamped to 0 through the content size, and minY and maxY are both 0,
        // so vertical drift is impossible.
        scroller.fling(chapterView.getScrollX(), 0, (int) velocityX, (int) velocityY,
                0, chapterView.getContentSize(),
                0, 0);

        // Determine the difference between the destination of the fling and the current phase.
        int destination = scroller.getFinalX();
        int phase = chapterView.getPage();
        // Page index the raw fling would land on, e.g. destination 3400 with normalized width 1000
        // gives page 3.
        int phaseDest = (int) (destination / navigator.getNormalizedWidth());
        int phaseDiff = Math.abs(phase - phaseDest);

        // Force adjacent pages if there is no phase difference.
        if (phaseDiff == 0) {
            // A fling too short to leave the page still moves one page in the sign of velocityX; a
            // zero velocity leaves the page unchanged.
            phaseDest = (int) (phase + Math.signum(velocityX));
            phaseDiff = 1;
        }

        // Set the final phase and restart the slider.
        chapterView.setPage(phaseDest);
        // The page-aligned offset the scroll will be redirected to.
        double finalXReset = chapterView.getCurrentPagePosition();

        // Determine how much longer we need to scroll.
        int distance = Math.abs(destination - chapterView.getScrollX());
        // Scales the scroller's remaining time by how far the snapped target is compared with the
        // raw fling end, e.g. scrollX 2000, destination 3400, snapped 3000, duration 700 gives
        // 1000 / 1400 * 700 = 500.
        int duration = (int) (Math.abs(finalXReset - chapterView.getScrollX()) / distance *
                scroller.getDuration());

        // Make the duration as short as possible, in case we need to scroll no further.
        duration = Math.min(duration, phaseDiff * MAXIMUM_TRANSITION_DURATION_PER_PAGE);

        // Keep scrolling.
        scroller.extendDuration(duration);
        // Retargets the running fling to the page boundary instead of starting a new animation;
        // postInvalidateOnAnimation drives the next frame.
        scroller.setFinalX((int) finalXReset);
        ViewCompat.postInvalidateOnAnimation(chapterView);
    }

    // ---------------------------------------------------------------------------------------------
    // Scrolling
    // ---------------------------------------------------------------------------------------------

    /**
     * Scrolls the navigator horizontally and keeps the neighbouring chapters aligned.
     */
    private void scrollHorizontallyBy(final ChapterNavigator navigator, float delta) {
        // Movement between chapters is ignored while locked to a section.
        if (!navigator.isLockedToSection()) {
            // Adding 0.5 before truncating rounds positive deltas to the nearest pixel.
            navigator.scrollBy((int) (delta + 0.5), 0);

            // Dragging back reveals the previous chapter, so it is aligned to its last page;
            // dragging forward aligns the next chapter to its first page.
            if (delta < 0) {
                navigator.scrollPreviousChapterToEnd();
            }

            if (delta > 0) {
                navigator.scrollNextChapterToStart();
            }

            ViewCompat.postInvalidateOnAnimation(navigator);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Sliding
    // ---------------------------------------------------------------------------------------------

    /**
     * Slides to the destination of the current chapter.
     */
    private void slideToCurrentChapter(ChapterNavigator navigator, final float velocity) {
        // Moves the navigator itself to the offset of the current chapter, not to a page inside
        // it.
        getSlider().slideTo(navigator.getCurrentDestination(), velocity);
    }

    /**
     * Settles the current chapter view on its current page offset; does nothing without a view.
     */
    private void slideToCurrentPage(final ChapterNavigator navigator, final float velocity) {
        if (navigator.getCurrentChapterView() == null) {
            return;
        }

        navigator.getCurrentChapterView().getSlider()
                .slideTo(navigator.getCurrentChapterView().getCurrentPagePosition(), velocity);
    }

    /**
     * Slides to the next chapter. Scrolls next ChapterView to the start.
     */
    private void slideToNextChapter(final ChapterNavigator navigator, final float velocity) {
        // No move past the last chapter or out of a locked section.
        if (navigator.isAtLastChapter()) { return; }

        if (navigator.isLockedToSection()) {
            return;
        }

        // Aligning before changing the index means the incoming chapter is already on its first
        // page when it slides in.
        navigator.scrollNextChapterToStart();

        navigator.setCurrentChapterIndex(navigator.getCurrentChapterIndex() + 1);

        slideToCurrentChapter(navigator, velocity);

        // The new chapter view jumps straight to its page instead of animating, while the
        // navigator slides.
        navigator.getCurrentChapterView().getSlider().stopScroller();
        navigator.getCurrentChapterView().scrollToCurrentPage();
    }

    private void slideToPreviousChapter(final ChapterNavigator navigator, final float velocity) {
        if (navigator.isAtFirstChapter()) { return; }

        if (navigator.isLockedToSection()) {
            return;
        }

        // Mirror of the forward case: the previous chapter is shown from its last page.
        navigator.scrollPreviousChapterToEnd();

        navigator.setCurrentChapterIndex(navigator.getCurrentChapterIndex() - 1);

        slideToCurrentChapter(navigator, velocity);

        navigator.getCurrentChapterView().getSlider().stopScroller();
        navigator.getCurrentChapterView().scrollToCurrentPage();
    }

    // ---------------------------------------------------------------------------------------------
    // ChapterNavigator.Behavior
    // ---------------------------------------------------------------------------------------------

    @Override
    public void computeScroll(final ChapterNavigator navigator) {
        // Advances only the navigator-level slider; chapter views animate through their own
        // sliders.
        getSlider().computeScroll();
    }

    @Override
    public void decorateChapterView(final ChapterNavigator navigator, final ChapterView chapterView) {
        // Re-applies horizontal orientation and zeroes the vertical offset while keeping the
        // current horizontal one.
        chapterView.setOrientation(TotriView.Orientation.HORIZONTAL);
        chapterView.safeScroll(chapterView.getScrollX(), 0);

        // Marks the page count as unknown so it is worked out again for the horizontal layout.
        chapterView.setHasPageCountHasBeenDetermined(false);
    }

    @Override
    public int getMeasuredSize(final ChapterNavigator navigator) {
        return navigator.getMeasuredWidth();
    }

    @Override
    public int getScroll(final ChapterNavigator navigator) {
        return navigator.getScrollX();
    }

    @Override
    public HorizontalSlider getSlider() {
        return mSlider;
    }

    @Override
    public void layoutChapterView(final ChapterNavigator navigator, final ChapterView chapterView, final int width, final int height, final int i) {
        // Places chapter i one full width after the previous, e.g. width 1080 and i = 2 gives left
        // 2160 and right 3240.
        chapterView.layout(i * width, 0, i * width + width, height);
    }

    /**
     * Seek scrolling needs no extra work in this layout.
     */
    @Override
    public void onAfterSeekScroll(ChapterNavigator navigator) {
    }

    @Override
    public void onBeforeSeekScroll(ChapterNavigator navigator) {
    }

    @Override
    public boolean onDown(final ChapterNavigator navigator, final MotionEvent e) {
        // Returns true even with no chapter view to act on.
        if (navigator.getCurrentChapterView() == null) { return true; }

        // Stop the chapter view slider.
        if (navigator.getCurrentChapterView().getSlider().isSliding()) {
            // Interrupting a slide keeps the nearest page, e.g. scrollX 2600 over width 1000
            // rounds to page 3, so the following drag starts from a valid page.
            int newPage = (int) Math.round(navigator.getCurrentChapterView().getScrollX() / navigator.getNormalizedWidth());
            navigator.getCurrentChapterView().setPage(newPage);
            navigator.getCurrentChapterView().getSlider().stopScroller();
        }
        return true;
    }

    @Override
    public void onManualScroll(final ChapterNavigator navigator) {
        // Any manual scroll sends a local broadcast with this action string.
        LocalBroadcastManager.getInstance(navigator.getContext()).sendBroadcast(new Intent("CANCEL_TIME_BASED_USAGE_TIMER"));
    }

    @Override
    public void onScrollToPosition(ChapterNavigator navigator, ChapterView chapterView) {
    }

    @Override
    public boolean onTouchUp(ChapterNavigator navigator, final MotionEvent e) {
        // Settles the chapter first and then the page inside it; returning false leaves the event
        // unconsumed.
        slideToCurrentChapter(navigator, 0f);
        slideToCurrentPage(navigator, 0f);
        return false;
    }

    @Override
    public boolean performFling(final ChapterNavigator navigator, final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Require a minimum distance to fling.
        float xDiff = e2.getX() - e1.getX();
        // Short swipes return false so they are not treated as flings; a negative xDiff means the
        // finger moved left, toward the end.
        if (Math.abs(xDiff) < navigator.getMinimumFlingDistance()) { return false; }

        if (navigator.getCurrentChapterView() == null) { return false; }

        // Stop all scrollers.
        if (navigator.getCurrentChapterView().getSlider() != null) {
            navigator.getCurrentChapterView().getSlider().stopScroller();
        }

        if (getSlider() != null) {
            getSlider().stopScroller();
        }

        // On the last page the fling changes chapter; in seek mode it flings freely; otherwise it
        // steps exactly one page if the view can scroll further.
        if (xDiff < 0) {
            if (navigator.getCurrentChapterView().isOnLastPage()) {
                slideToNextChapter(navigator, velocityX);
            } else if (navigator.isInSeekMode()) {
                // Velocities are negated because the scroll offset grows opposite to the finger's
                // motion.
                fling(navigator, -velocityX, -velocityY);
            } else if (navigator.getCurrentChapterView().canScrollTowardEnd()) {
                navigator.getCurrentChapterView().setPage(navigator.getCurrentChapterView().getPage() + 1);
                slideToCurrentPage(navigator, velocityX);
            }
        } else {
            if (navigator.getCurrentChapterView().isOnFirstPage()) {
                slideToPreviousChapter(navigator, velocityX);
            } else if (navigator.isInSeekMode()) {
                fling(navigator, -velocityX, -velocityY);
            } else if (navigator.getCurrentChapterView().canScrollTowardStart()) {
                navigator.getCurrentChapterView().setPage(navigator.getCurrentChapterView().getPage() - 1);
                slideToCurrentPage(navigator, velocityX);
            }
        }

        return true;
    }

    @Override
    public boolean performScroll(final ChapterNavigator navigator, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (navigator.getCurrentChapterView() == null) { return false; }

        // If we're still sliding
        if (getSlider().isSliding() || navigator.getCurrentChapterView().getSlider().isSliding()) {
            return true;
        }

        // Scroll the current view towards the destination.
        if (distanceX < 0) { // Scroll left.
            // Toward the start: first bring the navigator back to the current chapter's offset,
            // then scroll inside the chapter, and only then drag into the previous chapter.
            if (getScroll(navigator) > navigator.getCurrentDestination()) {
                scrollHorizontallyBy(navigator, distanceX);
            } else if (navigator.getCurrentChapterView() != null && navigator.getCurrentChapterView().canScrollTowardStart()) {
                navigator.getCurrentChapterView().managedScrollBy((int) distanceX);
            } else if (!navigator.isAtFirstChapter()) {
                scrollHorizontallyBy(navigator, distanceX);
            }
        } else if (distanceX > 0) { // Scroll right.
            // Toward the end, the same order applies in the opposite direction.
            if (getScroll(navigator) < navigator.getCurrentDestination()) {
                scrollHorizontallyBy(navigator, distanceX);
            } else if (navigator.getCurrentChapterView() != null && navigator.getCurrentChapterView().canScrollTowardEnd()) {
                navigator.getCurrentChapterView().managedScrollBy((int) distanceX);
            } else if (!navigator.isAtLastChapter()) {
                scrollHorizontallyBy(navigator, distanceX);
            }
        }

        return true;
    }

    @Override
    public void reportUsage(final ChapterNavigator navigator, final TotriView.Listener listener, boolean onFirstTotriView) {
        AppLogger.d(">>> usageevents: ChapterPager.reportUsage");

        if (listener == null) {
            return;
        }

        // Get the current chapter.
        ChapterNavigator.ChapterController controller = navigator.getCurrentChapterController();
        if (controller == null) { return; }

        ChapterView chapterView = controller.getChapterView();
        if (chapterView == null) { return; }
        // A zero page count would make the page fraction below divide by zero, so nothing is
        // reported.
        if (chapterView.getPageCount() == 0) { return; }

        if (navigator.getCurrentChapter() == null) { return; }

        // Each page covers an equal share of the chapter, e.g. 4 pages on page 1 gives 0.25 to
        // 0.5, which with content size 8000 reports 2000 to 4000.
        float size = 1f / chapterView.getPageCount();
        float from = chapterView.getPage() * size;
        float to = (chapterView.getPage() + 1) * size;

        int virtualContentSize = chapterView.getContentSize();

        listener.onUsagePositionCaptured(navigator.getCurrentChapter(),
                (int) (from * virtualContentSize),
                (int) (to * virtualContentSize),
                virtualContentSize,
                onFirstTotriView);
    }

    @Override
    public void reportUsageEnd(final ChapterNavigator navigator, final TotriView.Listener listener, boolean didJustStartUsageTimer, boolean allowTransitionToReadlistenView) {
        AppLogger.d(">>> usageevents: ChapterPager.reportUsageEnd");

        if (listener == null) { return; }

        ChapterNavigator.ChapterController controller = navigator.getCurrentChapterController();
        if (controller == null) { return; }

        ChapterView chapterView = controller.getChapterView();
        if (chapterView == null) { return; }
        if (chapterView.getPageCount() == 0) { return; }

        if (navigator.getCurrentChapter() == null) { return; }

        // Determine a virtual position.
        float size = 1f / chapterView.getPageCount();
        float from = chapterView.getPage() * size;
        float to = (chapterView.getPage() + 1) * size;

        // Report the reference id and a virtual position to the listener.
        int virtualContentSize = chapterView.getContentSize();

        // Same page-share position as reportUsage, sent with the chapter's reference id and both
        // flags.
        listener.onUsageEnd(navigator.getCurrentChapter().getReferenceId(),
                (int) (from * virtualContentSize),
                (int) (to * virtualContentSize),
                virtualContentSize,
                didJustStartUsageTimer,
                allowTransitionToReadlistenView);
    }

    @Override
    public void scrollTo(final ChapterNavigator navigator, final int x) {
        // Vertical offset stays 0 in this layout.
        navigator.scrollTo(x, 0);
    }

    @Override
    public void setup(final ChapterNavigator navigator) {
        mSlider = new HorizontalSlider(navigator);
    }

    @Override
    public void setupChapterView(final ChapterNavigator navigator, final ChapterView chapterView) {
        chapterView.setOrientation(TotriView.Orientation.HORIZONTAL);
    }

    @Override
    public void updateNavigationUi(final ChapterNavigator navigator, Work work, SeekBar skbDuration, TextView txtTitle, TextView txtStatus) {
        if (navigator.getCurrentChapterView() == null) { return; }

        // Both values are kept at least 1, so page 0 is shown as page 1.
        int currentPage = Math.max(navigator.getCurrentChapterView().getPage(), 1);
        int pageCount = Math.max(navigator.getCurrentChapterView().getPageCount(), 1);

        int virtualPage;
        // Position in seconds: durations of all earlier chapters plus the current chapter's share,
        // e.g. 600 + 300 * 2 / 5 = 720 for page 2 of 5 in a 300-second chapter.
        float position = (float) work.getDurationUpToChapterIndex(navigator.getCurrentChapterIndex());
        if (pageCount > 0) {
            position += navigator.getCurrentChapter().getDurationSeconds() * currentPage / pageCount;
        } else {
            position += navigator.getCurrentChapter().getDurationSeconds() * currentPage;
        }

        // The work turns the time position into a virtual page number.
        virtualPage = (work.getAmountOfVirtualPages(position));

        int totalVirtualPages = (work.getTotalAmountOfVirtualPagesForWork());
        // Integer percentage, e.g. virtual page 36 of 120 gives 30.
        int percentage = (virtualPage * 100 / totalVirtualPages);

        // The seek bar is driven in seconds, rounded to the nearest whole second.
        skbDuration.setProgress(Math.round(position));

        // An empty or null chapter title leaves the previous title on screen.
        if (!Strings.isNullOrEmpty(navigator.getCurrentChapter().getTitle())) {
            txtTitle.setText(navigator.getCurrentChapter().getTitle());
        }

        // Status label shows the virtual page, total virtual pages and percentage, in that order.
        txtStatus.setText(txtStatus.getContext().getResources().getString(
                R.string.totri_position_status_label, virtualPage, totalVirtualPages, percentage));
    }
}
