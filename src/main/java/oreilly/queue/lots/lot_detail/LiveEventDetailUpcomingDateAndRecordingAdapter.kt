/*
 * Supplies the two ViewPager2 pages for a host fragment. Position 0 builds the upcoming-dates
 * fragment and position 1 the recordings fragment.
 */
package oreilly.queue.lots.lot_detail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class LiveEventDetailUpcomingDateAndRecordingAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    companion object {
        private const val NUM_OF_PAGES = 2
    }

    /**
     * Any other position falls back to the upcoming-dates fragment rather than failing.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> LiveEventDetailUpcomingDateFragment()
        1 -> LiveEventDetailRecordingFragment()
        else -> LiveEventDetailUpcomingDateFragment()
    }

    override fun getItemCount() = NUM_OF_PAGES
}
