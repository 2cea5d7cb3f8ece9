/*
 * Draws three dots in a row and, while the view is shown, redraws every 300 ms, lighting the dot
 * picked by the wall clock.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.material.color.MaterialColors

/**
 * Indeterminate progress drawn as three dots that light up in turn while the view is shown.
 */
class ProgressEllipsis @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(context, android.R.attr.textColorSecondary, 0xFF888888.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 300 by 20 view gives radius min(50, 10) = 10, so the centres sit 25 apart at
        // x 125, 150 and 175.
        val radius = minOf(width / 6f, height / 2f)
        // Example: at 1300 ms, 1300 / 300 = 4 and 4 % 3 = 1, so the middle dot is lit.
        val lit = (System.currentTimeMillis() / DOT_MILLIS % DOTS).toInt()
        for (dot in 0 until DOTS) {
            paint.alpha = if (dot == lit) 255 else 90
            canvas.drawCircle(width / 2f + (dot - 1) * radius * 2.5f, height / 2f, radius, paint)
        }
        if (isShown) postInvalidateDelayed(DOT_MILLIS)
    }

    private companion object {
        const val DOTS = 3
        const val DOT_MILLIS = 300L
    }
}
