package oreilly.queue.discover

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import oreilly.queue.logging.AppLogger

/**
 * A row based Viewpager that centers to a particular child element and magnifies it.
 */
class CenterScalingPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var onItemSelectedListener: OnItemSelectedListener? = null
    private var mOnNextItemSelectedListener: OnItemSelectedListener? = null
    private val mScroller = Scroller(context)
    private val mGestureDetector = GestureDetector(context, GestureHandler())
    private val mMinimumFlingVelocity: Float =
        ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
    var viscosity: Float = 1f
    private var mMinimumFlingDistance: Float = 0f
    private var mRightEdge = 0

    /**
     * How far up, in Pixels should the currently selected item sit?
     * Adjust this if you are using a [android.view.View.setClipChildren] disabled parent and the parent's
     * clip bounds are clipping the elevation shadow.
     */
    var activeElevation: Int = 0

    /**
     * The amount of spacing between elements, in pixels.
     */
    var spacing: Int = 0
        set(spacing) {
            field = spacing
            // spacing / 2 is already integer division, so the ceil has no effect. Example: spacing
            // 7 gives 3.
            val approx = Math.ceil((spacing / 2).toDouble()).toInt()
            mHalfSpacing = approx
        }
    private var mHalfSpacing: Int = 0

    /**
     * How much the center-most element is scaled up as it nears the center. Default value is `0.25`.
     * If set to `0`, elements keep their original size.
     */
    var scaleAdjustment: Float = 0.25f

    /**
     * For times we may want to eliminate an item, we should emulate its removal by having it fade away
     * before sliding to our destination.
     */
    private var mIsEmulatingSelectedTitleRemoved = false
    private var mIndexOfChildClosestToCenter = -1
    var relativeWidthFlingQualifier = 0.3f
    private var mCenter = 0

    var activeIndex = -1
    private var mIsSlidingToSelection = false

    init {
        // Unclipped so scaled-up and elevated children can draw outside their own bounds.
        clipChildren = false
    }

    fun setEmulatingSelectedTitleRemoved(isEmulating: Boolean) {
        mIsEmulatingSelectedTitleRemoved = isEmulating
    }

    private fun decorateCenterMostChild(child: View?) {
        child ?: return

        val percentChildOffOfCenter = getPercentChildOffOfCenter(child)
        // Clamped at 1 so a child more than half a width off center (negative percent) is never
        // shrunk below its natural size. Example: percent 0.75 with adjustment 0.25 gives a scale
        // of 1.1875.
        val scale = max(1 + scaleAdjustment * percentChildOffOfCenter, 1f)
        AppLogger.d(
            "1243",
            "scale = $scale, percent = $percentChildOffOfCenter, mScaleAdjustment = $scaleAdjustment"
        )
        child.scaleX = scale
        child.scaleY = scale
        if (mIsEmulatingSelectedTitleRemoved) {
            // When emulating removal, the child fades as it reaches the center, becoming fully
            // transparent when exactly centered.
            val alpha = 1f - 1f * percentChildOffOfCenter
            AppLogger.d("1112", "alpha: $alpha")
            child.alpha = alpha
        }
        ViewCompat.setElevation(child, activeElevation * percentChildOffOfCenter)
    }

    /**
     * Returns a percent (expressed as a zero-based float) that a given child view is
     * offset to the left or right of the center of the container. If the value is closer to 1,
     * the view is closer to the center.
     */
    private fun getPercentChildOffOfCenter(child: View): Float {
        val childWidth: Int = child.measuredWidth
        if (childWidth == 0) {
            return 0f
        }
        val childCenter = (child.measuredWidth * 0.5f)
        val distance = getChildCenterDistanceFromContainerCenter(child)
        AppLogger.d("1243", "width = $childWidth, half = $childCenter, distance = $distance")

        // Yields 1 when the child's center sits on the container center and 0 when it is half a
        // child width away. Example: width 200, distance 50 gives 1 - 50/100 = 0.75. Beyond half a
        // width the result goes negative, which the scale clamp and the fade absorb.
        return 1 - (distance / childCenter)
    }

    private fun resetPreviouslyFocusedChild(child: View?) {
        child ?: return

        child.scaleX = 1f
        child.scaleY = 1f
        ViewCompat.setElevation(child, 0f)
    }

    /**
     * Returns the distance the child's X center value is from the center of the container.
     */
    private fun getChildCenterDistanceFromContainerCenter(child: View?): Float {
        child ?: return 0f

        val childCenter = (child.measuredWidth * 0.5f)
        return Math.abs(child.left + childCenter - scrollX - mCenter)
    }

    private fun setActiveIndexConstrained(index: Int) {
        // Keeps the index within 0 to childCount - 1. With no children the result is 0 even though
        // no view exists there.
        activeIndex = max(min(index, childCount - 1), 0)
    }

    /**
     * Updates the scaling of a view as it swipes left or right.
     */
    private fun updateChildrenStateByProximity() {
        val previouslyFocusedChild = getChildAtOrNull(mIndexOfChildClosestToCenter)
        mIndexOfChildClosestToCenter = getIndexOfCenterMostChild()
        val currentlyFocusedChild = getChildAtOrNull(mIndexOfChildClosestToCenter)
        if (previouslyFocusedChild !== currentlyFocusedChild) {
            resetPreviouslyFocusedChild(previouslyFocusedChild)
        }
        decorateCenterMostChild(currentlyFocusedChild)
    }

    private fun getScrollPositionToDisplayChildAtCenter(child: View?): Int {
        child ?: return 0
        return child.left + child.width / 2 - mCenter
    }

    /**
     * Returns the View at an index or null
     */
    private fun getChildAtOrNull(index: Int): View? {
        return if (index >= 0 && index < childCount) getChildAt(index) else null
    }

    /**
     * Returns the View at the active index or null.
     */
    val activeView: View?
        get() = getChildAtOrNull(activeIndex)

    /**
     * Returns the scroll position to display the view determined to be active at the center of the container.
     */
    private fun getScrollPositionToDisplayChildAtCenter(): Int {
        return getScrollPositionToDisplayChildAtCenter(activeView)
    }

    private fun getLayoutParamsForChild(child: View): LayoutParams {
        return child.layoutParams as LayoutParams
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        mMinimumFlingDistance = width * relativeWidthFlingQualifier
        var right = width / 2

        mCenter = right
        val childCount = childCount
        // With no children this stays Int.MIN_VALUE and is passed straight to
        // setMeasuredDimension.
        var maxChildHeight = Int.MIN_VALUE
        var childWidth = 0
        // measure children
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childHeight = child.measuredHeight
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight
            }
            val layoutParams = getLayoutParamsForChild(child)
            childWidth = child.measuredWidth
            if (i == 0) {
                // The first child is offset left by half its width so that, at scroll 0, its
                // center lands on the container center.
                right -= childWidth / 2
            }
            // Children are positioned through their left margin, so the FrameLayout's own layout
            // pass places them in a row.
            layoutParams.leftMargin = right
            right += childWidth
            if (i < childCount) {
                right += spacing
            }
        }
        // Largest allowed scroll offset, the one that centers the last child. It subtracts the
        // trailing spacing and half the last child's width, so it is only exact when spacing is
        // added after every child.
        mRightEdge = right - childWidth / 2 - mCenter
        setMeasuredDimension(width, maxChildHeight)
    }

    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, 0)
            if (mScroller.isFinished) {
                val child = getChildAtOrNull(activeIndex)
                AppLogger.d("1112", "finished scrolling")
                if (mIsSlidingToSelection) {
                    AppLogger.d("1112", "is sliding to selection")
                    mIsSlidingToSelection = false
                    if (onItemSelectedListener != null) {
                        // Posted so the listener runs after the current frame's computeScroll
                        // instead of inside the draw pass.
                        post { onItemSelectedListener!!.onItemSelected(child, activeIndex) }
                    }
                }
                mOnNextItemSelectedListener?.let {
                    AppLogger.d("1112", "should be hiding the current item in the backing pager")
                    post { it.onItemSelected(child, activeIndex) }
                    // Cleared after firing so the callback passed to snapToActive(onComplete) runs
                    // at most once.
                    mOnNextItemSelectedListener = null // once animation is complete, null this
                }
            } else {
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
    }

    private fun slideTo(scrollX: Int) {
        val dest: Int = scrollX - getScrollX()
        // The duration in milliseconds equals the distance in pixels, so a 400 px slide takes 400
        // ms and a zero-distance slide ends immediately.
        val durationInt: Int = abs(dest)

        mScroller.startScroll(getScrollX(), 0, dest, 0, durationInt)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Align the currently highlighted child to the container.
     *
     * @param immediate Whether or not to animate the movement there.
     */
    @JvmOverloads
    fun snapToActive(immediate: Boolean = false) {
        val child = activeView ?: return
        val scrollPosition = getScrollPositionToDisplayChildAtCenter()
        if (immediate) {
            scrollTo(scrollPosition, 0)
            decorateCenterMostChild(child)
        } else {
            slideTo(scrollPosition)
        }
    }

    fun snapToActive(onComplete: OnItemSelectedListener?) {
        // If set, it should be one time
        mOnNextItemSelectedListener = onComplete
        snapToActive()
    }

    private fun viewOverlapsPosition(view: View?, x: Int): Boolean {
        // Half the spacing is added on each side so the gap between two children counts as
        // belonging to the nearer one and no x position falls between them.
        return view != null && (view.left - mHalfSpacing) <= x && (view.right + mHalfSpacing) >= x
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // A new layout moves children, so any pending tap-driven slide is cancelled and the active
        // child is re-centered without animation.
        mIsSlidingToSelection = false
        snapToActive(true)
    }

    private fun getIndexOfCenterMostChild(): Int {
        var i = childCount - 1
        // Converts the container center into content coordinates so it can be compared with the
        // children's left and right.
        val x = mCenter + scrollX
        while (i >= 0) {
            val child = getChildAt(i)
            if (viewOverlapsPosition(child, x)) {
                break;
            }
            i--
        }
        // Returns -1 when no child covers the center, and getChildAtOrNull then treats that as no
        // child.
        return i
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While a tap-triggered slide is running, every touch is consumed and ignored so the slide
        // cannot be interrupted.
        if (!mIsSlidingToSelection) {
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN) {
                AppLogger.d("CSP", "touch down, abort fling")

                if (!mScroller.isFinished) {
                    // A new touch stops any running fling or slide so that dragging starts from
                    // the current position.
                    mScroller.abortAnimation()
                }
            }
            val handled = mGestureDetector.onTouchEvent(event)
            AppLogger.d(
                "CSP",
                "is scroller finished? ${mScroller.isFinished}, handled? $handled"
            )
            // A release with no fling or slide running settles on whichever child is nearest the
            // center.
            if (action == MotionEvent.ACTION_UP && mScroller.isFinished) {
                AppLogger.d("CSP", "NOT flinging and touch up, snap to closest")

                setActiveIndexConstrained(mIndexOfChildClosestToCenter)
                snapToActive()
            }
            return handled
        }
        // If we receive a touch event but it's because we're gliding to position
        // we should end the interactions
        AppLogger.d("CSP", "reject touch because sliding to position")
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // All touches are intercepted, so children never receive touch events; taps are resolved
        // here by position.
        return true
    }

    private fun fling(start: MotionEvent?, end: MotionEvent, vx: Float, vy: Float) {
        start ?: return
        AppLogger.d("CSP", "fling, vx=$vx, min=$mMinimumFlingVelocity")

        // A finger moving right drags the content toward lower offsets, so it counts as toward the
        // start.
        val direction = if (start.x < end.x) TOWARD_START else TOWARD_END
        val distance: Float = abs(end.x - start.x)

        AppLogger.d("CSP", "distance=$distance, min=$mMinimumFlingDistance")

        // A slow or short fling moves just one item in its direction instead of using the
        // scroller's projection.
        if (abs(vx) < this.mMinimumFlingVelocity || distance < mMinimumFlingDistance) {
            AppLogger.d("CSP", "fling aborted, not FAR enough across x")

            setActiveIndexConstrained(activeIndex + direction)
            snapToActive()
            return
        }


        val directionDebug = if (direction == TOWARD_START) "TO START" else "TO END"
        AppLogger.d("CSP", "direction=$directionDebug")

        // There is no bounding rect, so treat the left edge and right edge (+ center)
        // as the bounds. There should never be a case where we want to scroll into negative
        // x values of the container, so treat bounds this way.
        val end = -vx * viscosity
        // The upper bound given to the scroller is mRightEdge + mCenter, but scrollTo clamps again
        // to mRightEdge, so the visible scroll never passes the last child's center.
        mScroller.fling(
            scrollX, 0,
            end.toInt(), 0,
            0, mRightEdge + mCenter,
            0, 0
        )
        val finalX = mScroller.finalX

        AppLogger.d("CSP", "final=$finalX, current=$scrollX")

        // If the projected stop lies behind the current offset relative to the gesture direction,
        // the fling is dropped and the nearest child is snapped to instead.
        if ((direction == TOWARD_END && finalX <= scrollX) || (direction == TOWARD_START && finalX >= scrollX)) {
            AppLogger.d("CSP", "going toward end but scroll is short")
            // user is attempting to flick to the left but the scroller will
            // end up to the right of where we currently are. Abort.
            mScroller.abortAnimation()
            setActiveIndexConstrained(mIndexOfChildClosestToCenter)
            snapToActive()
            return
        }

        val startIndex: Int = activeIndex
        // loop through children at the final location of the toss
        val viewCount = childCount
        for (i in 0 until viewCount) {
            val child = getChildAt(i)
            if (viewOverlapsPosition(child, finalX)) {
                // Ensure you activate the index _next_ to the active card if that's where you're going
                AppLogger.d("CSP", "found child at $i")
                // Landing back on the already active child still advances one step in the fling
                // direction, so a fast fling always moves at least one item.
                setActiveIndexConstrained(if (i == activeIndex) activeIndex + direction else i)
                break
            }
        }
        // An unchanged index means no child overlapped the projected stop, so the fling jumps to
        // the first or last child depending on direction.
        if (activeIndex == startIndex) {
            // Did not find child
            AppLogger.d("CSP", "did NOT find child, use first or last")
            // We kind of busted the determing of where to go next, so we'll
            // just pick the first or last one.
            setActiveIndexConstrained(if (direction == TOWARD_START) 0 else viewCount - 1)
        }

        val activeView = activeView

        // account for case where active item was remove and none is available
        if (activeView == null) {
            Log.e("CSP", "No view found from fling; shoudd not happen")
            return
        }

        val dest: Int = getScrollPositionToDisplayChildAtCenter(activeView)

        Log.d("CSP", "target center is $dest")

        // The projected stop is replaced by the exact scroll offset that centers the chosen child,
        // so a fling always ends centered.
        mScroller.setFinalX(dest)

        val destEarly: Int = abs(activeIndex - startIndex)
        // Adds 100 ms for each item crossed. Example: moving from index 2 to index 5 extends the
        // fling by 300 ms.
        val durationInt = PER_PAGE_SLIDE_DURATION * destEarly

        mScroller.extendDuration(durationInt)

        updateChildrenStateByProximity()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /** Custom gesture handler.  */
    private inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            start: MotionEvent?,
            end: MotionEvent,
            vx: Float,
            vy: Float,
        ): Boolean {
            this@CenterScalingPager.fling(start, end, vx, vy)
            return true
        }

        override fun onScroll(
            start: MotionEvent?,
            end: MotionEvent,
            dx: Float,
            dy: Float,
        ): Boolean {
            this@CenterScalingPager.scrollTo((scrollX + dx).toInt(), 0)
            // Once a horizontal drag starts, ancestors are asked to stop intercepting so they
            // cannot take over the gesture.
            parent.requestDisallowInterceptTouchEvent(true)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Log.d("CSP", "up")
            this@CenterScalingPager.tap(e)
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    private fun tap(e: MotionEvent) {
        val x = (scrollX + e.x).toInt()
        val viewCount = childCount
        for (i in 0 until viewCount) {
            val child = getChildAt(i)
            if (viewOverlapsPosition(child, x)) {
                // Tapping the centered child selects it at once. Tapping any other child slides it
                // to the center first, and the listener fires when that slide finishes.
                if (i == activeIndex) {
                    onItemSelectedListener?.onItemSelected(child, i)
                } else {
                    setActiveIndexConstrained(i)
                    mIsSlidingToSelection = true
                    snapToActive()
                }
                break
            }
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        // Every scroll path passes through here, so the offset is always clamped to the range 0 to
        // mRightEdge and the center child's decoration is refreshed on each move.
        super.scrollTo(min(max(x, 0), mRightEdge), y)
        updateChildrenStateByProximity()
    }

    /**
     * Supplemental interface to {@link OnItemSelectedListener} so that the holder
     * interface can be notified whenever an element was activated -- this should then
     * handle showing / hiding or any other relevant methods.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(view: View?, index: Int)
    }

    companion object {
        private const val TOWARD_START = -1
        private const val TOWARD_END = 1
        private const val PER_PAGE_SLIDE_DURATION = 100
    }
}
