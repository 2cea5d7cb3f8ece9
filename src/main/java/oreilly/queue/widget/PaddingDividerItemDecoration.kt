/*
 * Leaves blank space between RecyclerView items instead of a drawn line: the inherited divider
 * draws a transparent drawable, and getItemOffsets supplies the gaps.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider with padding around the top and bottom
 */
class PaddingDividerItemDecoration(context: Context, private val orientation: Int, private val paddingPixels: Int) : DividerItemDecoration(context, orientation) {

    init {
        setDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Leading space goes only to position 0; e.g. paddingPixels 16 in a vertical list gives
        // the first item 16 above and 16 below, and every later item 0 above and 16 below.
        val padding = if (parent.getChildLayoutPosition(view) == 0) paddingPixels else 0
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, padding, 0, paddingPixels)
        } else {
            outRect.set(padding, 0, paddingPixels, 0)
        }
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
