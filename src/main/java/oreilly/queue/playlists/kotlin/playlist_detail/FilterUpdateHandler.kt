/*
 * Adapts a filter change into the fragment view model's three-argument updateFilter call, choosing
 * which slot gets the value by its runtime type.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import oreilly.queue.filters.kotlin.model.FilterInfoModel

internal class FilterUpdateHandler(private val fragment: PlaylistDetailFragment): (String, Any?) -> Unit {
    override fun invoke(filterId: String, value: Any?) {
        // Set members that are not Strings are dropped, so setOf("a", 1) arrives as setOf("a");
        // null or any other type passes null in both slots.
        when (value) {
            is FilterInfoModel -> fragment.viewModel.updateFilter(filterId, value, null)
            is Set<*> -> fragment.viewModel.updateFilter(filterId, null, value.filterIsInstance<String>().toSet())
            else -> fragment.viewModel.updateFilter(filterId, null, null)
        }
    }

}
