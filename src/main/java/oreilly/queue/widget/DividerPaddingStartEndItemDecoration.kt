package oreilly.queue.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

/**
 * Draws a divider below each child except the last, inset by the given start and end padding.
 */
class DividerPaddingStartEndItemDecoration(
    context: Context,
    private val startPadding: Int,
    private val endPadding: Int
) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    init {
        divider = ContextCompat.getDrawable(context, R.drawable.divider)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The span is the RecyclerView's content width (its own left and right padding) narrowed
        // further by startPadding on the left and endPadding on the right.
        val left = parent.paddingLeft + startPadding
        val right = parent.width - parent.paddingRight - endPadding
        val childCount = parent.childCount
        // Ignore last item so no divider is drawn
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each divider starts just below the child's bottom margin. If the drawable failed to
            // load, the safe calls draw nothing.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }
}
