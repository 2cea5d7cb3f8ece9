/*
 * Resizes a ViewPager2 on every scroll frame once registered as its page-change callback, blending
 * the current page's height toward the next page's by the scroll offset. The layout manager comes
 * lazily from the pager's first child, and pages are measured at their current width with
 * unbounded height. When the pager comes to rest on a page, two known page layouts also get their
 * nested date list set to its current pixel height.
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
open class ViewPager2UpdateHeightWhenScroll(private  val currViewPager: ViewPager2?) : ViewPager2.OnPageChangeCallback() {

    /**
     * Resolved once on first use, and a null result is kept too, so resizing never happens if the
     * pager had no RecyclerView child at that moment.
     */
    private val layoutManager : LinearLayoutManager? by lazy {
        (currViewPager?.getChildAt(0) as? RecyclerView)?.layoutManager as? LinearLayoutManager
    }

    private fun View.getMeasuredViewHeightFor(): Int {
        measure(
            View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return measuredHeight
    }

    /**
     * If the view at position is not attached, nothing changes. Example: current page 400 px, next
     * page 600 px, offset 0.25 gives diff 50 and a height of 450.
     */
    private fun recalculate(position : Int, positionOffset : Float = 0f) : LinearLayoutManager? {

        layoutManager?.let { layoutManager ->
            layoutManager.findViewByPosition(position)?.let { view ->
                val nextView = layoutManager.findViewByPosition(position + 1)
                currViewPager?.let { currViewPager ->
                    var heightDP = view.getMeasuredViewHeightFor()
                    nextView?.let { nextItem ->
                        val nextItemHeight = nextItem.getMeasuredViewHeightFor()
                        val diff = (nextItemHeight - heightDP) * positionOffset
                        heightDP += diff.toInt()
                    }
                    val layoutParams = currViewPager.layoutParams
                    // The height is overwritten on each call, so it can shrink as well as grow.
                    layoutParams.height = heightDP
                    currViewPager.layoutParams = layoutParams
                    // The nested lists are only touched when the offset is exactly zero, that is,
                    // when no drag is in progress.
                    if (positionOffset == 0f) {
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
                    }
                    currViewPager.invalidate()
                }
            }
        }
        return layoutManager
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

        // The returned layout manager is ignored here.
        recalculate(position, positionOffset)

    }
}
