package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Intercepts touches that land on the sticky header so the header's touch handling can run instead
 * of the list's children.
 */
class StickyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var mStickyHeaderItemDecoration: StickyHeaderItemDecoration? = null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (mStickyHeaderItemDecoration != null) {
            val y = e.y
            val x = 0f;
            val x1 = 0f;
            val f = x1 + mStickyHeaderItemDecoration!!.headerHeight
            // Claims the gesture when y falls between the view's top edge and that edge plus the
            // header height; otherwise normal interception applies.
            if (x <= y && y < f) {
                return true
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    fun setItemDecoration(itemDecoration: StickyHeaderItemDecoration?) {
        mStickyHeaderItemDecoration = itemDecoration
        // Passing null stores it but then throws here.
        addItemDecoration(itemDecoration!!);
    }
}
