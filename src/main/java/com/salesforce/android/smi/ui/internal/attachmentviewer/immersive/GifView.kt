/*
 * Turns touch gestures on an immersive image into viewer commands. Each touch event first calls
 * performClick, then goes through a GestureDetector that is also the double-tap listener, then to
 * the ImmersiveView handling. A confirmed single tap toggles immersive mode, and a scroll
 * dominated by horizontal movement dismisses the viewer. The other callbacks do nothing, and until
 * setListener is called no gesture has any effect.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer.immersive

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import com.salesforce.android.smi.ui.internal.attachmentviewer.AttachmentViewerDialog

internal class GifView(context: Context, attr: AttributeSet?) : ImmersiveView(context, attr),
    GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {

    private var listener: AttachmentViewerDialog.ImageListener? = null

    private val gestureDetector = GestureDetector(context, this).apply {
        setOnDoubleTapListener(this@GifView)
    }

    init {
        super.setClickable(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Runs for every event, including moves, so each one sends an accessibility event.
        performClick()
        event?.let {
            gestureDetector.onTouchEvent(it)
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
        return super.performClick()
    }

    fun setListener(listener: AttachmentViewerDialog.ImageListener) {
        this.listener = listener
    }

    /**
     * Fires only after the detector rules out a double tap, so double tapping does not toggle the
     * mode.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        listener?.toggleImmersiveMode()
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Dismiss when the horizontal scroll distance exceeds the vertical one by more than 75 pixels.
        if (distanceX > distanceY + 75) {
            listener?.dismissView()
        }
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
