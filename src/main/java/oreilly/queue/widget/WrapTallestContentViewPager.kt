/*
 * A ViewPager whose height matches its tallest page, with height changes animated through a layout
 * transition. Each measure pass resets every page to wrap its content and measures it. The pager
 * and every page then take the largest measured height, so pages of 200 and 350 pixels make the
 * pager 350 high.
 */
package oreilly.queue.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class WrapTallestContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        val transition = LayoutTransition()
        // CHANGING is off by default, so without this line size changes of the pager would not
        // animate.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition = transition
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The base measure runs first, and its height is replaced by the tallest page's height
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Measure children
        for (i in 0 until childCount) getChildAt(i).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var maxHeight = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childHeight = child.measuredHeight
            if (maxHeight < childHeight) {
                maxHeight = childHeight
            }
        }

        // Set all children to maxHeight
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // Every child's layout params get the tallest height until the next measure pass
            // resets them to wrap their content.
            lp.height = maxHeight
        }

        // Set the measured dimension
        val measuredWidth = View.getDefaultSize(0, widthMeasureSpec)
        // The incoming height spec is ignored, and with no pages the height is 0.
        val measuredHeight = maxHeight
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
