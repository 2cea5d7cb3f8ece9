/*
 * Draws a horizontal percentage bar with a thin vertical indicator line, and can animate the fill
 * from zero toward a target. Styled attributes set the colors, thickness, alpha and animation
 * length once in init, while callers change progress, position and the public indicator color and
 * alpha later. Every setProgress overload ends in the two-argument form. With animate true, one
 * shared ValueAnimator calls the non-animated form again and again, and that form stores the
 * percentage and asks for a redraw. onDraw then paints the unfilled part, the filled part and,
 * when position is above -1, the indicator.
 */
package oreilly.queue.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.quadalor.queue.R

/**
 * Fallbacks for attributes missing from the layout; DEFAULT_UNFILLED_ALPHA is a 0 to 1 fraction
 * that onDraw scales by 255.
 */
const val DEFAULT_ANIMATION_DURATION = 1500
const val DEFAULT_BAR_THICKNESS = 12f
const val DEFAULT_CORNER_RADIUS = 2f
const val DEFAULT_INDICATOR_HEIGHT = 10f
const val DEFAULT_INDICATOR_THICKNESS = 2.5f
const val DEFAULT_UNFILLED_ALPHA = 1f

class WorkProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val progressPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
    }

    /**
     * Shared by every animated setProgress call, so a new target replaces the listener of a
     * running animation instead of starting a second animator.
     */
    private val barAnimator = ValueAnimator.ofFloat(0f, 1f)

    private var barThickness: Float
    private var filledColor: Int
    private var unfilledColor: Int
    private var unfilledAlpha: Float
    private var animationDuration: Int
    private var indicatorHeight: Float
    private var indicatorThickness: Float

    /**
     * Percentage from 0 to 100 of the view width that is filled.
     */
    private var progress: Double = 0.0
    /**
     * Fraction of the width where the indicator is drawn; -1 or less hides it.
     */
    private var position = 0f
    var indicatorAlpha: Int = 0
    var indicatorColor: Int = 0

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WorkProgressBar, 0, 0
        ).apply {
            barThickness = getFloat(R.styleable.WorkProgressBar_barThickness, DEFAULT_BAR_THICKNESS)
            filledColor = getColor(
                R.styleable.WorkProgressBar_filledColor,
                ContextCompat.getColor(context, R.color.colorSecondaryLabel)
            )
            unfilledColor = getColor(
                R.styleable.WorkProgressBar_unfilledColor,
                ContextCompat.getColor(context, R.color.colorSecondaryLabel)
            )
            unfilledAlpha = getFloat(
                R.styleable.WorkProgressBar_unfilledAlpha,
                DEFAULT_UNFILLED_ALPHA
            )
            animationDuration =
                getInt(R.styleable.WorkProgressBar_animationDuration, DEFAULT_ANIMATION_DURATION)
            indicatorHeight =
                getFloat(R.styleable.WorkProgressBar_indicatorHeight, DEFAULT_INDICATOR_HEIGHT)
            indicatorThickness =
                getFloat(R.styleable.WorkProgressBar_indicatorThickness, DEFAULT_INDICATOR_THICKNESS)
        }.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        // Filled width in pixels: on a 300 px view with progress 40 this is 120, so the filled
        // part spans 0 to 120 and the unfilled part spans 120 to 300.
        val width = width * progress / 100
        // Both bar rectangles have zero height at the vertical center, so the stroke alone gives
        // them their barThickness.
        progressPaint.strokeWidth = barThickness

        progressPaint.color = unfilledColor
        // Alpha is set after the color because setting the color replaces the paint's alpha; for
        // the same reason the filled color below draws with its own alpha again.
        progressPaint.alpha = (unfilledAlpha * 255).toInt()
        canvas.drawRoundRect(
            width.toFloat(),
            y,
            this.width.toFloat(),
            y,
            DEFAULT_CORNER_RADIUS,
            DEFAULT_CORNER_RADIUS,
            progressPaint
        )

        progressPaint.color = filledColor
        canvas.drawRect(
            0f,
            y,
            width.toFloat(),
            y,
            progressPaint
        )
        progressPaint.color = indicatorColor
        // Same order rule: the alpha must follow the color assignment to take effect.
        progressPaint.alpha = indicatorAlpha
        progressPaint.strokeWidth = indicatorThickness
        if (position > -1) {
            // The indicator is placed by fraction, e.g. position 0.5 on a 300 px view runs from
            // 150 to 152.5 with the default thickness, across the full view height.
            val startX = this.width * position
            val stopX = startX + indicatorThickness
            canvas.drawRect(startX, height.toFloat(), stopX, 0f, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setProgress(progress: Int) {
        setProgress(progress, true)
    }

    fun setProgress(progress: Int, animate: Boolean) {
        if (animate) {
            barAnimator.apply {
                duration = animationDuration.toLong()
                // Resets the bar to 0 without animating, so each animated run starts from an empty
                // bar.
                setProgress(0, false)
                interpolator = DecelerateInterpolator()
                // Each animated value from 0 to 1 is scaled by the target, so at 0.5 with a target
                // of 80 the bar shows 40. Only the latest target's listener is kept.
                removeAllUpdateListeners()
                addUpdateListener { animation ->
                    this@WorkProgressBar.setProgress(((animation.animatedValue as Float) * progress).toInt(), false)
                }
                // If a run is already active it keeps its timing and moves toward the new target
                // through the replaced listener.
                if (!isStarted) {
                    start()
                }
            }
        } else {
            this.progress = progress.toDouble()
            postInvalidate()
        }
    }

    fun setProgress(progress: Int, position: Float, animate: Boolean) {
        // Stored before the progress call so that the redraw it triggers uses the new position.
        this.position = position
        setProgress(progress, animate)
    }
}
