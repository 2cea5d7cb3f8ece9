/*
 * Paints a copy of another view's current rendering onto itself. Only the View-taking constructor
 * sets that source, so views made with the other constructors draw nothing.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class CloneView : View {
    private var viewToClone: View? = null

    constructor(view: View) : super(view.context) {
        viewToClone = view
        invalidate()
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        if (viewToClone != null) {
            canvas.save()
            // Shifting by minus the source's scroll puts its visible region, not its unscrolled
            // origin, at this view's top-left.
            canvas.translate(-viewToClone!!.scrollX.toFloat(), -viewToClone!!.scrollY.toFloat())
            viewToClone!!.draw(canvas)
            canvas.restore()
        }
    }
}
