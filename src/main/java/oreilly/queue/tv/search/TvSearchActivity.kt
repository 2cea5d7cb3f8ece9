/*
 * The activity acts as the search fragment's result provider: query changes and submits go to the
 * view model, and its LiveData drive the progress bar, the single results row and the empty
 * message. Clicking a card launches the content, or sign-in, through Tvs. The row and card
 * adapters are created once and refilled for each result.
 */
package oreilly.queue.tv.search

import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener

import com.quadalor.queue.databinding.ActivityTvSearchBinding

import dagger.hilt.android.AndroidEntryPoint

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.tv.main.ContentElementCardPresenter
import oreilly.queue.utils.Tvs

/**
 * Search on a TV: leanback's search screen over a progress bar and an empty-results message;
 * the query goes to TvSearchViewModel and its results show as one row of content cards.
 */
@AndroidEntryPoint
class TvSearchActivity : Hilt_TvSearchActivity(), SearchSupportFragment.SearchResultProvider {
    private val tvSearchViewModel: TvSearchViewModel by viewModels()
    private lateinit var binding: ActivityTvSearchBinding

    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    private val resultsAdapter = ArrayObjectAdapter(ContentElementCardPresenter())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the restored search fragment is reused, so it is not added to the content
        // view a second time.
        val searchFragment = supportFragmentManager.findFragmentById(android.R.id.content) as SearchSupportFragment?
            ?: SearchSupportFragment().also {
                supportFragmentManager.beginTransaction().add(android.R.id.content, it).commit()
            }
        searchFragment.setSearchResultProvider(this)
        searchFragment.setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            Tvs.launchContentOrAuthenticate(this, item as ContentElement)
        })

        tvSearchViewModel.isSearching.observe(this) { binding.tvSearchProgressbar.isVisible = it }
        tvSearchViewModel.searchResults.observe(this) { showSearchResults(it) }
        tvSearchViewModel.hasError.observe(this) { hasError ->
            if (hasError) binding.tvSearchEmpty.isVisible = true
        }
    }

    private fun showSearchResults(searchResults: List<ContentElement>) {
        // The same card adapter is refilled, and the row is added back only when there is
        // something to show. An empty list leaves no row and shows the message.
        resultsAdapter.setItems(searchResults, null)
        rowsAdapter.clear()
        if (searchResults.isNotEmpty()) {
            rowsAdapter.add(ListRow(resultsAdapter))
        }
        binding.tvSearchEmpty.isVisible = searchResults.isEmpty()
    }

    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    override fun onQueryTextChange(newQuery: String): Boolean {
        // Blank text, for example after the query is cleared, starts no search and leaves the last
        // results shown.
        if (newQuery.isNotBlank()) {
            tvSearchViewModel.performSearch(newQuery)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Unlike a text change, a submit searches even when the text is blank.
        tvSearchViewModel.performSearch(query)
        return true
    }
}
