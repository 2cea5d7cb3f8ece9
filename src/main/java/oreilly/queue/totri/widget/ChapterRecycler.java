/*
 * Runs vertical chapter navigation for a ChapterNavigator, with chapters stacked one above another
 * at index times the navigator height. Drag and fling deltas both pass through handleScroll, which
 * sends each delta either to the current chapter view's own content or to the navigator container.
 * The scrolling state and direction fields carry over between calls, so once a gesture reaches a
 * chapter edge it keeps moving the container until it settles on the neighbouring chapter or
 * returns. setup must run before computeScroll or performFling, because it creates the Scroller.
 * The visible-range getters turn scroll positions into pixels and fractions for scroll listeners,
 * usage reports and the navigation bar.
 */
package oreilly.queue.totri.widget;

import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadalor.queue.R;

import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.Maths;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

/**
 * Implementation of ChapterNavigator.Behavior for
 * any number of chapters.
 *
 */
public class ChapterRecycler implements ChapterNavigator.Behavior {

	/**
	 * SCROLLING_CHAPTER sends deltas into the chapter content and BETWEEN_CHAPTERS moves the
	 * container. It persists across calls, so a gesture stays in container mode after reaching a
	 * chapter edge.
	 */
	private ScrollingState mScrollingState = ScrollingState.SCROLLING_CHAPTER; //default
	/**
	 * Holds the direction of the last non-zero delta; a zero delta leaves it unchanged.
	 */
	private ScrollingDirection mScrollingDirection;
	private Scroller mScroller;
	/**
	 * Holds the Scroller Y seen at the previous animation frame; each frame's delta is the current
	 * Y minus this value.
	 */
	private int mLastReportedFlingPosition;
	/**
	 * Is true while a fling is still animating; stopFling only aborts when it is set.
	 */
	private boolean mIsSliding;
	
	/**
	 * A positive dy moves toward the chapter end. Before anything moves, the neighbour in the
	 * direction of travel is positioned (the previous chapter at its end, the next at its start),
	 * so the container reveals the adjoining content.
	 */
	private void handleScroll( ChapterNavigator navigator, float dy ) {
		
		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null) {
			return;
		}

		if ( dy < 0 ) {
			mScrollingDirection = ScrollingDirection.TOWARD_START;
			navigator.scrollPreviousChapterToEnd();		
		}

		if (dy > 0) {
			mScrollingDirection = ScrollingDirection.TOWARD_END;
			navigator.scrollNextChapterToStart();
		}
		
		// Start with current chapter position
		if ( mScrollingState == ScrollingState.BETWEEN_CHAPTERS ) {
			AppLogger.d(this, "state is BC");
		    AppLogger.d( this, "scrolling container" );
			// Between chapters the whole delta moves the container, and then one of three outcomes
			// is checked.
			scrollContainerBy( navigator, (int) dy );

			// Switch to adjacent chapter
			if ( getScroll(navigator) <= ( navigator.getCurrentDestination() - getMeasuredSize( navigator ) ) ) {
				// Once the container is a full page from the current destination, the neighbour
				// becomes current. Example: height 1000, destination 2000, scroll 1000 or less
				// selects the previous index.
				navigator.scrollToIndex( navigator.getCurrentChapterIndex() - 1 );
				mScrollingState = ScrollingState.SCROLLING_CHAPTER;
				AppLogger.d( this, "BC, lock to chapter scroll" );
				return;
			
			} else if ( getScroll(navigator) >= ( navigator.getCurrentDestination() + getMeasuredSize( navigator ) ) ) {
				navigator.scrollToIndex( navigator.getCurrentChapterIndex() + 1 );
				mScrollingState = ScrollingState.SCROLLING_CHAPTER;
				AppLogger.d( this, "BC, lock to chapter scroll" );
				return;
			
			} else {
				// Continue chapter scrolling
				if ( mScrollingDirection == ScrollingDirection.TOWARD_START && getScroll( navigator ) <= navigator.getCurrentDestination() ) {
					// The container is back at or past the chapter's destination. If the chapter
					// can still scroll this way, the container snaps exactly onto the destination
					// and the same delta goes into the chapter content; otherwise the state stays
					// between chapters.
					if ( ccv.canScrollTowardStart() ) {
						AppLogger.d( this, "at orginal chapter, scroll container to start, and..." );
						scrollTo( navigator, navigator.getCurrentDestination() );
						mScrollingState = ScrollingState.SCROLLING_CHAPTER;
						AppLogger.d( this, "... scroll chapter" );
						scrollChapterBy( navigator, ccv, (int) dy );
					} else {
						mScrollingState = ScrollingState.BETWEEN_CHAPTERS;
					}
					// Returning here keeps the SCROLLING_CHAPTER block below from applying dy a
					// second time in the same call.
					return;
				} else if ( mScrollingDirection == ScrollingDirection.TOWARD_END && getScroll( navigator ) >= navigator.getCurrentDestination() ) {
					if ( ccv.canScrollTowardEnd() ) {
						AppLogger.d( this, "at orginal chapter, scroll container to start, and..." );
						scrollTo( navigator, navigator.getCurrentDestination() );
						mScrollingState = ScrollingState.SCROLLING_CHAPTER;
						AppLogger.d( this, "... scroll chapter" );
						scrollChapterBy( navigator, ccv, (int) dy );
					} else {
						mScrollingState = ScrollingState.BETWEEN_CHAPTERS;
					}
					return;
				}
			}					
		}
		
		// This is reached in BETWEEN_CHAPTERS only while the container is still offset, and then
		// the container move above has already used the delta.
		if ( mScrollingState == ScrollingState.SCROLLING_CHAPTER ) {
			AppLogger.d( this, "state is SC" );
			if ( mScrollingDirection == ScrollingDirection.TOWARD_START ) {
				if ( ccv.canScrollTowardStart() ) {
					AppLogger.d( this, "scrolling chapter" );
					scrollChapterBy( navigator, ccv, (int) dy );
				} else {
					// The chapter hit its start edge, so this same delta moves the container
					// instead and no part of the gesture is lost.
					mScrollingState = ScrollingState.BETWEEN_CHAPTERS;
					AppLogger.d( this, "scrolling container" );
					scrollContainerBy( navigator, (int) dy );	
				}
			} else if ( mScrollingDirection == ScrollingDirection.TOWARD_END ) {
				if ( ccv.canScrollTowardEnd() ) {
					scrollChapterBy( navigator, ccv, (int) dy );
					AppLogger.d( this, "scrolling chapter" );	
				} else {
					// Same as above for the end edge of the chapter.
					mScrollingState = ScrollingState.BETWEEN_CHAPTERS;	
					AppLogger.d( this, "scrolling container" );
					scrollContainerBy( navigator, (int) dy );	
				}	
			}
		}
	}
	
	private void scrollChapterBy( ChapterNavigator navigator, ChapterView ccv, int dy ) {
		// After moving the content, onManualScroll sends the timer-cancel broadcast and the
		// listener update.
		ccv.managedScrollBy( dy );
		onManualScroll( navigator );
	}
	
	private void scrollContainerBy( ChapterNavigator navigator, int dy ) {

		// While locked to a section the container never moves, so deltas at a chapter edge are
		// dropped, although handleScroll still switches the state.
		if ( navigator.isLockedToSection() ) {
			return;
		}
		
		// scrollTo clamps this target to the range of chapter tops.
		int nextPosition = getScroll(navigator) + dy;
		scrollTo( navigator, nextPosition );
	}
	
	private void stopFling() {
		// The null check covers an onDown that arrives before setup has created the Scroller.
		if ( mIsSliding && mScroller != null ) {
			mScroller.abortAnimation();
			mScroller.forceFinished( true );
		}
	}
	
	private enum ScrollingState { SCROLLING_CHAPTER, BETWEEN_CHAPTERS }
	private enum ScrollingDirection { TOWARD_START, TOWARD_END }
	
	@Override
	public void computeScroll( ChapterNavigator navigator ) {
		// Turns the Scroller's absolute Y into a per-frame delta, so flings follow the same
		// chapter and container rules as drags. Example: Y going from 120 to 180 gives dy 60.
		if ( mScroller.computeScrollOffset() ) {
			int dy = mScroller.getCurrY() - mLastReportedFlingPosition;
			mLastReportedFlingPosition = mScroller.getCurrY();
			handleScroll( navigator, dy );
			mIsSliding = !mScroller.isFinished();
			if ( mIsSliding ) {
				ViewCompat.postInvalidateOnAnimation( navigator );
			}
		}
	}
	
	@Override
	public void decorateChapterView( ChapterNavigator navigator, ChapterView controller ) {
		controller.setOrientation( TotriView.Orientation.VERTICAL );
		// Re-applies the current vertical scroll with x at 0. Clearing the content-size flag makes
		// the size be determined again.
		controller.safeScroll( 0, controller.getScrollY() );
		controller.setHasDeterminedContentSize( false );
	}

	
	public float getDistributedVisiblePercentage( ChapterNavigator navigator ) {
		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null) {
			return 0;
		}
		// Gives the fraction of the chapter's scrollable range already passed. Example: scrollY
		// 500, content 3000, height 1000 gives 0.25. When content equals height the division is by
		// zero, and updateNavigationUi treats a NaN result as 1.
		return Maths.constrain( (float) ccv.getScrollY() / ( ccv.getContentSize() - ccv.getMeasuredHeight() ), 0, 1 );
	}
	
	@Override
	public int getMeasuredSize( ChapterNavigator navigator ) {
		return navigator.getMeasuredHeight();
	}
	
	@Override
	public int getScroll( ChapterNavigator navigator ) {
		return navigator.getScrollY();
	}
	
	public float getVisibleEndPercentage( ChapterNavigator navigator ) {
		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null) {
			return 0;
		}
		
		// This offset is how far the chapter's top sits below the navigator's top. Subtracting it
		// from the view height gives the visible part, and adding the chapter's own scroll gives
		// the bottom edge in content pixels. Example: destination 2000, scroll 1800, height 1000,
		// scrollY 0 gives 800; with content 4000 the result is 0.2.
		int calculatedScrollRowsOffset = ( navigator.getCurrentDestination() - getScroll(navigator) );
		int visibleHeightToContentHeght = ( ccv.getHeight() - calculatedScrollRowsOffset );
		int visibleContentSize = ( ccv.getScrollY() + visibleHeightToContentHeght );
		
		// A zero edge or a zero content size returns 0 instead of dividing.
		if (visibleContentSize == 0) {
			return 0f; 
		}

		if (ccv.getContentSize() == 0) {
			return 0f; 
		}

		return Maths.constrain( (float) visibleContentSize / (float) ccv.getContentSize(), 0, 1 );
	}

	public int getVisibleEndPixels( ChapterNavigator navigator ) {
		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null) {
			return 0;
		}

		int calculatedScrollRowsOffset = ( navigator.getCurrentDestination() - getScroll(navigator) );
		int visibleHeightToContentHeght = ( ccv.getHeight() - calculatedScrollRowsOffset );
		int visibleContentSize = ( ccv.getScrollY() + visibleHeightToContentHeght );

		if (visibleContentSize == 0) {
			return 0;
		}

		if (ccv.getContentSize() == 0) {
			return 0;
		}

		// Computes the same bottom edge as getVisibleEndPercentage but as pixels, capped at the
		// content size; an edge of 4500 with content 4000 gives 4000.
		return Math.min(visibleContentSize, ccv.getContentSize());
	}
	
	public float getVisibleStartPercentage( ChapterNavigator navigator ) {
		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null) {
			return 0;
		}

		// Only the chapter's own scroll counts for the top edge. A scroll beyond the content size,
		// or a scroll of 0, gives 0.
		if (ccv.getScrollY() > ccv.getContentSize()) {
			AppLogger.d(this, "Scroll Y is bigger than Content Size");
			return 0f;
		}


		if (ccv.getScrollY() == 0) {
			return 0f; 
		}

		return Maths.constrain( (float) ccv.getScrollY() / (float) ccv.getContentSize(), 0, 1 );
	}
	
	public int getVisibleStartPixels( ChapterNavigator navigator ) {
		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null) {
			return 0;
		}

		if (ccv.getScrollY() > ccv.getContentSize()) {
			AppLogger.d(this, "Scroll Y is bigger than Content Size");
			return 0;
		}


		if (ccv.getScrollY() == 0) {
			return 0;
		}

		// This is the pixel counterpart of getVisibleStartPercentage: the chapter's scrollY after
		// the same guards.
		return ccv.getScrollY();
	}
	
	@Override
	public void layoutChapterView( ChapterNavigator navigator, ChapterView controller, int width, int height, int index ) {
		// Chapters stack at full width. Example: index 3 with height 1000 spans 3000 to 4000.
		int top = index * height;
		int right = width;
		int bottom = index * height + height;
		controller.layout( 0, top, right, bottom );
	}
	
	@Override
	public void onBeforeSeekScroll( ChapterNavigator navigator ) {
		AppLogger.d("1179", "ChapterRecycler.onBeforeSeekScroll()");
		// The listener is told only when both it and a current chapter view exist.
		if (navigator.getListener() == null) {
			return;
		}

		ChapterView ccv = navigator.getCurrentChapterView();

		if (ccv == null) {
			return;
		}

		navigator.getListener().onBeforeSeekScroll( ccv );
	}
	
	@Override
	public boolean onDown( ChapterNavigator navigator, MotionEvent e ) {
		// A touch-down halts any running fling, and returning true marks the down event as
		// handled.
		stopFling();
		return true;
	}

	@Override
	public void onManualScroll( ChapterNavigator navigator ) {
		Intent i = new Intent( "CANCEL_TIME_BASED_USAGE_TIMER" );
		// The broadcast goes out before the listener and view checks, so it is sent even when
		// nobody listens.
		LocalBroadcastManager.getInstance( navigator.getContext() ).sendBroadcast(i);

		AppLogger.d("1179", "ChapterRecycler.onVerticallyScrolled()");
		if (navigator.getListener() == null) {
			return;
		}

		ChapterView ccv = navigator.getCurrentChapterView();

		if (ccv == null) {
			return;
		}

		navigator.getListener().onVerticallyScrolled(ccv, getVisibleStartPercentage(navigator), getVisibleEndPercentage(navigator), getDistributedVisiblePercentage(navigator));
	}
	
	@Override
	public void onScrollToPosition( ChapterNavigator navigator, ChapterView controller ) {
		AppLogger.d("1179", "ChapterRecycler.onScrollToPosition()");
		// A seek first sends the before-seek notice, then the same update as a manual scroll,
		// including the cancel broadcast.
		onBeforeSeekScroll( navigator );
		onManualScroll( navigator );
	}

	@Override
	public boolean performFling( ChapterNavigator navigator, MotionEvent e1, MotionEvent e2, float vx, float vy ) {
		
		// Drags shorter than the minimum fling distance are consumed without a fling.
		if ( Math.abs( e2.getY() - e1.getY() ) < navigator.getMinimumFlingDistance() ) {
			return true;
		}
		
		if ( navigator.getChapterControllers() == null ) {
			return true;
		}
		
		// The fling range is half the full stack height each way; for example, 10 chapters of 1000
		// give plus or minus 5000.
		int max = (int) (navigator.getChapterControllers().size() * getMeasuredSize( navigator ) * 0.5f);

		// The velocities are negated so the fling moves in the same direction as a drag's dy. The
		// fling starts at 0, which is why the last reported position is reset to 0.
		mScroller.fling( 0, 0, (int) -vx, (int) -vy, 0, 0, -max, max );		
		
		mLastReportedFlingPosition = 0;
		ViewCompat.postInvalidateOnAnimation( navigator );
		
		return true;
	}
	
	@Override
	public boolean performScroll( ChapterNavigator navigator, MotionEvent e1, MotionEvent e2, float dx, float dy ) {
		// dx is ignored, because only vertical movement matters here.
		handleScroll( navigator, dy );
		return true;
	}

	@Override
	public void reportUsage( ChapterNavigator navigator, TotriView.Listener listener, boolean isPeriodic ) {
		AppLogger.d("1179", "ChapterRecycler.reportUsage()");
		// A report is sent only with a listener, a current view, loaded assets, a non-zero content
		// size and a non-zero end pixel.
		if (listener == null)
		{
			return;
		}

		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null)
		{
			return;
		}

		// cant send good data without all assets
		if (ccv.areAllAssetsLoaded() == false)
		{
			return;
		}

		//cant call without our webcontent rendered height
		if (ccv.getContentSize() == 0)
		{
			return;
		}

		//get percentage of visible end pixels of total pixels
		float endPercentage = getVisibleEndPercentage(navigator);
		int endPixel = getVisibleEndPixels(navigator);
		int totalPixelCount = ccv.getContentSize();

		// These comparisons only log. The listener always receives the pixel values.
		if (endPercentage == 0.0f && endPixel !=0) {
			AppLogger.e(this, ">>> usageevents: endPercentage was zero, but endPixel was not, something must have been broken");
		}
			
		if (endPixel==0) {
			return;
		}
		
		//recalculate start and end percentage
		float startPercentage = getVisibleStartPercentage(navigator);
		int startPixel = getVisibleStartPixels(navigator);
	
		float calcualtedStartPercentage = (float) startPixel / (float) totalPixelCount;
		if (startPercentage != calcualtedStartPercentage) {
			AppLogger.e(this, ">>> usageevents: New Calculated start pixels looks to be incorrect, old way startPerecentage ="+startPercentage+", new way startPixels = "+startPixel+", new cald start percentage = "+calcualtedStartPercentage);
		}
		float calculatedEndPercentage = (float) endPixel / (float) totalPixelCount;
		if (endPercentage != calculatedEndPercentage) {
			AppLogger.e(this, ">>> usageevents: New Calculated end pixels looks to be incorrect, old way endPerecentage ="+endPercentage+", new way endPixels = "+endPixel+", new cald end percentage = "+calculatedEndPercentage);
		}

		listener.onUsagePositionCaptured(navigator.getCurrentChapter(), startPixel, endPixel, totalPixelCount, isPeriodic);
	}

	@Override
	public void reportUsageEnd( ChapterNavigator navigator, TotriView.Listener listener, boolean isPeriodic, boolean isShiftingChapter){
		// This applies the same guards as reportUsage plus a non-null current chapter. Unlike
		// reportUsage, it still reports when the end pixel is 0.
		AppLogger.d("1179", "ChapterRecycler.reportUsageEnd()");
		if (listener == null)
		{
			return;
		}

		ChapterView ccv = navigator.getCurrentChapterView();
		if (ccv == null)
		{
			return;
		}

		// cant send good data without all assets
		if (ccv.areAllAssetsLoaded() == false)
		{
			return;
		}

		//cant call without our webcontent rendered height
		if (ccv.getContentSize() == 0)
		{
			return;
		}

		//chapter has to exist
		if (navigator.getCurrentChapter() == null)
		{
			return;
		}
		
		//get chapter still visible in this screen 
		int startPixel = getVisibleStartPixels(navigator);
		int endPixel = getVisibleEndPixels(navigator);
		
		listener.onUsageEnd(navigator.getCurrentChapter().getReferenceId(), startPixel, endPixel, ccv.getContentSize(), isPeriodic, isShiftingChapter);
	}
	
	@Override
	public void scrollTo( ChapterNavigator navigator, int newDestination ) {
		// Clamps between 0 and the last chapter's top; for example, 5 chapters of height 1000 give
		// a maximum of 4000. The controllers list must be non-null here.
		navigator.scrollTo( 0,  Maths.constrain( newDestination, 0, getMeasuredSize( navigator ) * ( navigator.getChapterControllers().size() - 1 ) ) );
	}
	
	@Override
	public void setup( ChapterNavigator navigator ) {
		// Must run before any fling or computeScroll, since both use this Scroller without a null
		// check.
		mScroller = new Scroller( navigator.getContext() );
	}
	
	@Override
	public void setupChapterView( ChapterNavigator navigator, ChapterView controller ) {
		controller.setOrientation( TotriView.Orientation.VERTICAL );
	}
	
	@Override
	public boolean onTouchUp( ChapterNavigator navigator, MotionEvent e ) {
		return false;
	}

	@Override
	public void onAfterSeekScroll( ChapterNavigator navigator ) {

	}

	@Override
	public void updateNavigationUi( ChapterNavigator navigator, Work w, SeekBar sb, TextView chapterTextView, TextView positionTextView ) {
		
		if ( navigator.getCurrentChapterView() == null ) {
			return;
		}

		// Position is measured in seconds: the time up to this chapter plus the chapter's duration
		// times its passed fraction. Example: 600 + 300 × 0.5 = 750.
		float durationToChapter = w.getDurationUpToChapterIndex( navigator.getCurrentChapterIndex() );
		
		float chapterPercentage = getDistributedVisiblePercentage( navigator );
		if ( Float.isNaN( chapterPercentage ) ) {
			chapterPercentage = 1.0f;
		}
		
		float totalSecondsIntoWork = durationToChapter + (navigator.getCurrentChapter().getDurationSeconds() * chapterPercentage);

		int virtualPageNumber = w.getAmountOfVirtualPages( totalSecondsIntoWork );
		int maxVirtualPageCount = w.getTotalAmountOfVirtualPagesForWork();
		// Integer division truncates, so 37 of 250 pages gives 14. This needs a non-zero page
		// total.
		int progressPercentage = ( virtualPageNumber * 100 ) / maxVirtualPageCount;

		sb.setProgress( Math.round( totalSecondsIntoWork ) );
		
		// An empty title leaves the previous chapter label in place.
		if ( !Strings.isNullOrEmpty( navigator.getCurrentChapter().getTitle() ) ) {
			chapterTextView.setText( navigator.getCurrentChapter().getTitle() );
		}
		
		Resources r = positionTextView.getContext().getResources();
		String positionLabel = r.getString( R.string.totri_position_status_label, virtualPageNumber, maxVirtualPageCount, progressPercentage );
		positionTextView.setText(positionLabel);

	}
}
