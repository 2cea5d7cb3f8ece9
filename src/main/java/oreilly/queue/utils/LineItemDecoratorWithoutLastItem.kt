/*
 * Reserves space under each item in getItemOffsets and then paints the divider into that space in
 * onDraw; both use isLast, so the final item gets neither gap nor line.
 */
package oreilly.queue.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of [dividerHeight] pixels in [colorRes] under every item but the last, indented by
 * [horizontalMargin] pixels on both sides.
 */
class LineItemDecoratorWithoutLastItem(
    context: Context,
    private val horizontalMargin: Int,
    private val dividerHeight: Int,
    @ColorRes colorRes: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The colour resource is resolved once, when the decorator is built.
     */
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, counts as last and gets no
        // gap; with 5 items, position 4 is last.
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else dividerHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // The line starts at the child's bottom edge, filling the gap of dividerHeight that
            // getItemOffsets reserved below it.
            val top = child.bottom.toFloat()
            canvas.drawRect(
                (parent.paddingLeft + horizontalMargin).toFloat(), top,
                (parent.width - parent.paddingRight - horizontalMargin).toFloat(), top + dividerHeight, paint
            )
        }
    }
}
