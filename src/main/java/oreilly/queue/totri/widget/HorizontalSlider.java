/*
 * Animates a view's horizontal scroll with a Scroller. slideTo starts a timed slide from the
 * current scrollX and requests an animation frame. The owning view must call computeScroll on each
 * frame, which moves the view to the Scroller's current x until the slide finishes. Slidable lets
 * a view hand out its slider.
 */
package oreilly.queue.totri.widget;

import android.view.View;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

/**
 * A Scroller wrapper for View horizontal scrolling.
 * 
 */
public class HorizontalSlider {

	/**
	 * Used as the fixed duration when velocity is zero and as the upper cap for durations derived
	 * from velocity.
	 */
	private static final int MINIMUM_SLIDE_DURATION = 400; // 400 ms
	private boolean mIsSliding;
	private Scroller mScroller;
	private View mView;

	public HorizontalSlider( View v ) {
		mView = v;
		mScroller = new Scroller( v.getContext() );
	}

	public void computeScroll() {
		if ( mScroller.computeScrollOffset() ) {
			doScroll( mScroller.getCurrX() );
			mIsSliding = !mScroller.isFinished();
			if ( mIsSliding ) {
				ViewCompat.postInvalidateOnAnimation( mView );
			}
		} else {
			// Reached when the Scroller has no more offsets; this clears any unfinished state.
			stopScroller();
		}
	}

	public void doScroll( int dx ) {
		// The argument is an absolute x position, and vertical scroll is set to 0.
		mView.scrollTo( dx, 0 );
	}

	public Scroller getScroller() {
		return mScroller;
	}

	public boolean isSliding() {
		return mIsSliding;
	}

	public void slideTo( int x, float velocity ) {
		
		// New targets are ignored while a slide is running or when the view is already at x.
		if ( mIsSliding ) {
			return;
		}
		
		if ( mView.getScrollX() == x ) {
			return;
		}
		
		stopScroller();

		int dx = x - mView.getScrollX();

		int duration = 0;
		if ( velocity == 0 ) {
			duration = MINIMUM_SLIDE_DURATION;
		} else {
			// Converts distance over velocity to milliseconds, multiplies by 4 and caps at 400.
			// Example: dx 150 at 3000 px/s gives 50 ms, times 4 is 200.
			duration = Math.round( Math.abs( dx / velocity ) * 1000 ) * 4; // TODO: why *4 here ?
			duration = Math.min( MINIMUM_SLIDE_DURATION, duration );
		}

		mIsSliding = true;
		mScroller.startScroll( mView.getScrollX(), 0, dx, 0, duration );
		ViewCompat.postInvalidateOnAnimation( mView );
	}

	public void stopScroller() {
		// mIsSliding is only cleared here when an unfinished slide is aborted.
		if ( !mScroller.isFinished() ) {
			mScroller.abortAnimation();
			mScroller.forceFinished( true );
			mIsSliding = false;
		}
	}

	public interface Slidable {
		HorizontalSlider getSlider();
	}

}
