/*
 * Supplies three pages for a chapter collection to a ViewPager2. Position 1 is a table of contents
 * built once with the adapter, position 2 is work info, and position 0 or any other position is
 * the overview. Each page gets the same TOCInteraction. Once the adapter is attached to its
 * RecyclerView, it also watches touches so that swiping between pages doesn't trigger a parent
 * SwipeRefreshLayout. This only has an effect after the caller sets parentSwipeRefresh.
 */
package oreilly.queue.content

import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import oreilly.queue.QueueBaseActivity
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.messaging.Debounce

@StabilityInferred(parameters = 0)
class WorkPagerAdapter(
    val activity: QueueBaseActivity,
    val chapterCollection: ChapterCollection<*>,
    private val isVideoPlayer: Boolean = false,
    val tocInt: TOCInteraction? = null,
) : FragmentStateAdapter(activity) {

    var lastPosition = 0

    var parentSwipeRefresh: SwipeRefreshLayout? = null
    var debounce: Debounce = Debounce(500)

    private val pagerAdapterTouchListener = object : RecyclerView.OnItemTouchListener {
        // This is called before any child view gets it. Down and move events disable
        // the parent swipe refresh; it is enabled again after the debounce.
        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent,
        ): Boolean {
            // Any action other than down or move, such as up or cancel, turns refresh back on
            // straight away without waiting for the debounce.
            when (e.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> parentSwipeRefresh?.isEnabled = false
                else -> parentSwipeRefresh?.isEnabled = true
            }

            // Skipped when parentSwipeRefresh is null, because the null-safe read gives null,
            // which is not equal to false.
            if (parentSwipeRefresh?.isEnabled == false) {
                debounce.attempt {
                    parentSwipeRefresh?.isEnabled = true
                }
            }

            return rv.performClick()
        }

        override fun onTouchEvent(
            rv: RecyclerView,
            e: MotionEvent,
        ) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }

    /**
     * Created once per adapter, so createFragment returns this same instance for position 1 every
     * time and reassigns its tocInteraction each call.
     */
    val tableOfContents: EmbeddedTableOfContentsFragment =
        EmbeddedTableOfContentsFragment.newInstance(chapterCollection, isVideoPlayer = isVideoPlayer)

    override fun getItemCount(): Int = NUM_OF_TABS

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> tableOfContents.also { it.tocInteraction = tocInt }
            2 -> WorkInfoFragment.newInstance(chapterCollection).also { it.tocInteraction = tocInt }
            else -> WorkOverviewFragment.newInstance(chapterCollection).also { it.tocInteraction = tocInt }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Registering here ties the touch handling to the RecyclerView that ViewPager2 hosts its
        // pages in.
        recyclerView.addOnItemTouchListener(pagerAdapterTouchListener)
    }

    companion object {
        private const val NUM_OF_TABS = 3
    }
}
