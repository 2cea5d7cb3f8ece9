/*
 * Calls the listener only for the event that ends a gesture (ACTION_UP) and returns the listener's
 * answer; every other action returns false without calling it.
 */
package oreilly.queue.view

import android.view.MotionEvent

/**
 * Reports the end of each touch gesture to its listener.
 */
class TouchUpGestureDetector(private val listener: OnTouchUpListener) {

    interface OnTouchUpListener {
        fun onTouchUp(e: MotionEvent): Boolean
    }

    fun onTouchEvent(event: MotionEvent): Boolean =
        event.actionMasked == MotionEvent.ACTION_UP && listener.onTouchUp(event)
}
