/*
 * Supplies a ViewPager2 with two fixed pages: position 0 builds a YourPlaylistsFragment, and every
 * other position builds an ExplorePlaylistsFragment.
 */
package oreilly.queue.playlists.kotlin

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import oreilly.queue.playlists.ExplorePlaylistsFragment
import oreilly.queue.playlists.kotlin.your_playlists.YourPlaylistsFragment

class PlaylistsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> YourPlaylistsFragment()
            else -> ExplorePlaylistsFragment()
        }

    /**
     * Must match the branches in createFragment; with a count of 2, only positions 0 and 1 are
     * ever requested.
     */
    override fun getItemCount(): Int = NUM_OF_TABS

    companion object {
        private const val NUM_OF_TABS = 2
    }
}
