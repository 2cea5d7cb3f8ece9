/*
 * Resizes a ViewPager2 so its height fits the pages that its inner RecyclerView has already laid
 * out. The layout manager is looked up lazily from the pager's first child; if that child is not a
 * RecyclerView with a LinearLayoutManager, recalculate returns null and changes nothing.
 * recalculate walks attached positions from 0, measures each page at its current width with
 * unbounded height, and grows the pager to the tallest page seen.
 */
package oreilly.queue.utils

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.quadalor.queue.R

/**
 * An Custom class responsible to adjust height of [currViewPager]
 * based on it's child.
 *
 */
class ViewPager2UpdateHeight (private  val currViewPager: ViewPager2?) {


    /**
     * Resolved once on first use, and a null result is kept too, so a call made before the pager
     * has its child leaves this object inert for good.
     */
    private val layoutManager : LinearLayoutManager? by lazy {
        (currViewPager?.getChildAt(0) as? RecyclerView)?.layoutManager as? LinearLayoutManager
    }

    private fun View.getMeasuredViewHeightFor(): Int {
        // Width is fixed to the current width and height is unbounded, so measuredHeight is the
        // content's natural height; a view not yet laid out has width 0.
        measure(
            View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return measuredHeight
    }

    /**
     * numOfView is the last position to visit, inclusive, and a negative value changes nothing.
     * The loop also stops at the first position with no attached view, so numOfView = 2 with five
     * attached pages visits positions 0, 1 and 2.
     */
    fun recalculate(numOfView : Int) : LinearLayoutManager? {

        layoutManager?.let { layoutManager ->
            if (numOfView < 0) {
                return layoutManager
            } else {
                var i = 0;
                while (true) {
                    val view = layoutManager.findViewByPosition(i) ?: return layoutManager
                    val nextView = layoutManager.findViewByPosition(i + 1)
                    currViewPager?.let { currViewPager ->
                        var heightDP = view.getMeasuredViewHeightFor()
                        if (nextView != null) {
                            val nextItemHeight = nextView.getMeasuredViewHeightFor()
                            val diff = (nextItemHeight - heightDP) * 0f
                            heightDP += diff.toInt()
                        }
                        val layoutParams = currViewPager.layoutParams
                        // Position 0 resets the height so a larger value left by an earlier call
                        // is dropped, and later positions can only grow it: heights 300, 500, 400
                        // give 300, then 500, then 500.
                        if(i == 0 || layoutParams.height < heightDP) {
                            layoutParams.height = heightDP
                        }
                        // Assigning layoutParams again requests a layout, so the new height takes
                        // effect.
                        currViewPager.layoutParams = layoutParams
                        // For two known page layouts, the nested date list's layout height is set
                        // to its current pixel height; the cast throws if that list's parent is
                        // not a LinearLayout.
                        when (view.id) {
                            R.id.view_holder_live_event_detail_recording_info_root_layout -> {
                                val recyclerView: RecyclerView =
                                    view.findViewById(R.id.live_event_detail_recording_date_recycler_view)
                                val layoutParams: LinearLayout.LayoutParams =
                                    recyclerView.layoutParams as LinearLayout.LayoutParams
                                layoutParams.height = recyclerView.height
                                recyclerView.layoutParams = layoutParams
                            }
                            R.id.view_holder_live_event_detail_root_upcoming_layout -> {
                                val recyclerView: RecyclerView =
                                    view.findViewById(R.id.live_event_upcoming_event_date_recycler_view)
                                val layoutParams: LinearLayout.LayoutParams =
                                    recyclerView.layoutParams as LinearLayout.LayoutParams
                                layoutParams.height = recyclerView.height
                                recyclerView.layoutParams = layoutParams
                            }
                        }
                        currViewPager.invalidate()
                    }
                    if (i == numOfView) {
                        return layoutManager
                    }
                    i++
                }
            }
        } ?: return null
    }
}
