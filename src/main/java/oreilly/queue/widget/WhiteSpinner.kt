/*
 * A ProgressBar whose indeterminate drawable is tinted white the first time it draws; the
 * three-argument constructor also switches it to indeterminate mode.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar

class WhiteSpinner : ProgressBar {
    /**
     * Set once the color filter is applied, so later frames skip it. While there is no
     * indeterminate drawable it stays false, and tinting is tried again on each draw.
     */
    private var mHasColoredDrawable = false


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isIndeterminate = true
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        if (!mHasColoredDrawable && indeterminateDrawable != null) {
            indeterminateDrawable
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            mHasColoredDrawable = true
        }
        super.onDraw(canvas)
    }
}
