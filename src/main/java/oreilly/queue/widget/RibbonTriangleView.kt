/*
 * Fills a right triangle spanning the view bounds, rebuilding the path on every draw. Gravity
 * picks which top corner holds the right angle, and the paint color can be changed at runtime.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import com.quadalor.queue.R

/**
 * Draws a triangle that can be used as a small ribbon-style decor, aka a dog ear.
 */
class RibbonTriangleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trianglePaint: Paint = Paint()
    private val trianglePath: Path = Path()

    private var gravity: Int = Gravity.START

    init {
        trianglePaint.color = resources.getColor(R.color.vsg_carmine, null)
    }

    override fun onDraw(canvas: Canvas) {
        trianglePath.reset()
        trianglePath.moveTo(0f, 0f)
        // With END the vertices are top-left, bottom-left and top-right, so the right angle is
        // top-left. Otherwise they are top-left, top-right and bottom-right, putting it top-right.
        if (gravity == Gravity.END) {
            trianglePath.lineTo(0f, height.toFloat())
            trianglePath.lineTo(width.toFloat(), 0f)
        } else {
            trianglePath.lineTo(width.toFloat(), 0f)
            trianglePath.lineTo(width.toFloat(), height.toFloat())
        }

        trianglePath.close()
        canvas.drawPath(trianglePath, trianglePaint)
    }

    fun setGravity(gravity: Int) {
        // Unlike setPaintColor this does not invalidate, so the new gravity shows only on the next
        // redraw.
        this.gravity = gravity
    }

    fun setPaintColor(color: Int) {
        trianglePaint.color = color
        invalidate()
    }
}
