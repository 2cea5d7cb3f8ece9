/*
 * On activity creation, listeners are attached and the activity-scoped FeaturedViewModel is asked
 * to read cached rows. Each update of featuredResults rebuilds all rows, and the first error
 * triggers one network fetch. Because the ViewModel belongs to the activity, its rows outlive a
 * recreated fragment.
 */
package oreilly.queue.tv.main

import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.ViewModelProvider
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.remote.content.TitledContentElementResultSet
import oreilly.queue.tv.widget.TvDetailsFragment
import oreilly.queue.utils.Tvs

/**
 * The featured page of the TV main screen: one row of content cards per featured result set.
 * The selected card fills the details header; a clicked one is played, or sign-in comes first.
 */
class FeaturedFragment : RowsSupportFragment() {
    /**
     * Set as the adapter once at construction; later updates clear and refill it instead of
     * replacing it.
     */
    private val rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ListRowPresenter())
    private lateinit var featuredViewModel: FeaturedViewModel
    /**
     * Tracked per fragment instance. At most one fetch is started, so a failed fetch that reports
     * an error again does not loop.
     */
    private var fetchRequested = false

    init {
        adapter = rowsAdapter
    }

    private fun showFeaturedResults(featuredResults: List<TitledContentElementResultSet>) {
        rowsAdapter.clear()
        // Header ids follow list order: the third result set gets header id 2.
        featuredResults.forEachIndexed { index, resultSet ->
            val cardsAdapter = ArrayObjectAdapter(ContentElementCardPresenter())
            cardsAdapter.setItems(resultSet.results, null)
            rowsAdapter.add(ListRow(HeaderItem(index.toLong(), resultSet.title), cardsAdapter))
        }

        // Tells the hosting browse screen this page is ready to be shown.
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Selecting something that is not a ContentElement passes null rather than failing.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            (activity as? TvDetailsFragment.DetailsUpdateListener)?.updateDetailsDisplay(item as? ContentElement)
        }
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            activity?.let { Tvs.launchContentOrAuthenticate(it, item as ContentElement) }
        }

        featuredViewModel = ViewModelProvider(requireActivity()).get(FeaturedViewModel::class.java)
        featuredViewModel.featuredResults.observe(viewLifecycleOwner) { showFeaturedResults(it) }
        // The splash screen cached the results; without a cache they are fetched once.
        featuredViewModel.hasError.observe(viewLifecycleOwner) { hasError ->
            if (hasError && !fetchRequested) {
                fetchRequested = true
                featuredViewModel.fetchFeaturedResults(requireContext())
            }
        }
        // Runs on every activity creation, so a recreated page rereads the cache even when results
        // are already held.
        featuredViewModel.readFeaturedResults(requireContext())
    }
}
