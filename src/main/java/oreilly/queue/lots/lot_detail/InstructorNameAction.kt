/*
 * Turns a tapped instructor name into navigation from the detail screen to search, passing the
 * name and SearchScreenName.SEARCH.
 */
package oreilly.queue.lots.lot_detail

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import oreilly.queue.search.kotlin.SearchScreenName

internal class InstructorNameAction(
    private val fragment: LiveEventDetailFragment
) : (String) -> Unit {
    override fun invoke(instructorName: String) {
        val directions: NavDirections = LiveEventDetailFragmentDirections.actionLiveEventDetailFragmentToSearchFragment(instructorName, SearchScreenName.SEARCH)
        fragment.findNavController().navigate(directions)
    }
}
