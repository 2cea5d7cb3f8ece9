package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.quadalor.queue.R

/**
 * Draws a circle, partially but continuously filled from the bottom up.
 */
class ProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint: Paint = Paint()
    private val progressPaint: Paint = Paint().apply { isAntiAlias = true }

    /**
     * Reused on every draw rather than allocated inside onDraw.
     */
    private val clipRect: Rect = Rect()

    private var progressColor: Int
        get() = progressPaint.color
        set(value) {
            progressPaint.color = value
            invalidate()
        }

    var fillColor: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    /**
     * Expected range is 0 to 1; values outside it are not clamped, so above 1 the clip starts
     * above the view and below 0 nothing is filled.
     */
    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }

    init {
        fillPaint.apply { isAntiAlias = true }

        // The typed array must be recycled once read, hence the finally block.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ProgressIndicator, 0, 0
        ).apply {

            try {
                // Assigning through the setters also calls invalidate, which is harmless during
                // construction.
                fillColor = getColor(
                    R.styleable.ProgressIndicator_progress_bgColor,
                    DEFAULT_FILL_COLOR
                )
                progressColor = getColor(
                    R.styleable.ProgressIndicator_progress_pgColor,
                    DEFAULT_PROGRESS_COLOR
                )
                progress = getFloat(
                    R.styleable.ProgressIndicator_progress_number,
                    0f
                )
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Clip the portion of the circle to draw
        val smallDimension = width.coerceAtMost(height)
        // progress measured from 0 to 1. Fill from bottom up.
        clipRect.set(
            0,
            smallDimension - (smallDimension.toFloat() * progress).toInt(),
            smallDimension,
            smallDimension
        )

        // Rounds half the smaller side to a whole pixel, so a 49px square gives radius 25f (24.5 +
        // 0.5 truncated).
        val radius: Float = (smallDimension * 0.5f + 0.5).toInt().toFloat()

        // Always draw the underlying circle
        canvas.drawCircle(radius, radius, radius, fillPaint)

        // Clipping rect for drawing portion of progress circle
        canvas.clipRect(clipRect)
        // Only the part of the circle inside the bottom-anchored clip is painted, e.g. progress
        // 0.25 in a 100px square fills rows 75 to 100.
        canvas.drawCircle(radius, radius, radius, progressPaint)

        // Called after drawing, so anything the base view draws goes on top of the circle under
        // the same clip.
        super.onDraw(canvas)
    }

    companion object {

        /**
         * Default color of the progress portion of the circle
         */
        private const val DEFAULT_PROGRESS_COLOR = Color.YELLOW

        /**
         * Default color of the underlying circle
         */
        private const val DEFAULT_FILL_COLOR = Color.GRAY
    }
}
