/*
 * Seek bar whose user interaction can be switched off. While not user-seekable, touches are
 * ignored, the thumb is fully transparent and no change listener is attached. The listener passed
 * in is still remembered, so turning seeking back on reattaches it.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Custom SeekBar with option to disable user progress change.
 */
class ProgressSeekBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context!!, attrs, defStyleAttr) {

    private var lastSetOnSeekBarChangeListener: OnSeekBarChangeListener? = null
    private var isUserSeekable = false

    init {
        // Mutate the thumb so its alpha can be changed on this instance only
        thumb = thumb.mutate()
    }

    fun isUserSeekable(): Boolean = isUserSeekable

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The short-circuit means super never sees the event while not seekable, so dragging
        // cannot move the progress.
        return isUserSeekable && super.onTouchEvent(event)
    }

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        // set our listener anyway
        lastSetOnSeekBarChangeListener = listener
        if (isUserSeekable) {
            super.setOnSeekBarChangeListener(listener)
        }
    }

    fun setUserSeekable(userSeekable: Boolean) {
        isUserSeekable = userSeekable
        if (isUserSeekable) {
            thumb.alpha = 0xFF
            // Reattaches the remembered listener, which is null if none was ever set.
            super.setOnSeekBarChangeListener(lastSetOnSeekBarChangeListener)
        } else {
            thumb.alpha = 0x00
            super.setOnSeekBarChangeListener(null)
        }
    }
}
