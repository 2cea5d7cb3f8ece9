/*
 * Builds the history screen's two filters, sort order and content type, on top of
 * FilterViewController. Both filters read their initial state from the shared filterQuery, cast to
 * HistoryFilterQuery. When a selection is applied, they write it back into that same query object
 * and pass the query to the controller's listener. A selection without the apply flag changes
 * nothing.
 */
package oreilly.queue.history

import com.quadalor.queue.R
import oreilly.queue.data.entities.filters.Filter
import oreilly.queue.data.entities.history.HistoryFilterQuery
import oreilly.queue.data.entities.search.SearchFacetInitCapitalized
import oreilly.queue.data.entities.search.SortByFilter
import oreilly.queue.filters.FilterViewController
import oreilly.queue.filters.MultiSelectFilter
import oreilly.queue.filters.SingleChoiceFilter
import oreilly.queue.utils.activity

class HistoryFilterViewController : FilterViewController() {
    override fun createFilters(): List<Filter<*>> {
        val filters = mutableListOf<Filter<*>>()
        // Sort comes first, so it is listed above content type.
        filters.add(createSortByFilter())
        filters.add(createContentTypeFilter())
        return filters
    }

    private fun createContentTypeFilter(): Filter<*> {
        val contentTypeFilter = MultiSelectFilter(activity)
        val filterQuery = historyFilterQuery
        // Facets come from the query's full format list, and the previously chosen formats are
        // preselected.
        val facets = createSearchFacetsFrom(filterQuery.formats)
        contentTypeFilter.selectedValue.addAll(filterQuery.selectedFormats)
        contentTypeFilter.values = facets
        contentTypeFilter.title = activity.getString(R.string.filters_content_types)
        contentTypeFilter.filterTypeResourceId = R.plurals.content_type
        contentTypeFilter.selectionListener = object : Filter.Listener<List<String>> {
            override fun onValueSelected(value: List<String>, shouldApply: Boolean) {
                if (!shouldApply) return
                // Selections are stored lowercased.
                filterQuery.selectedFormats = value.map { it.toLowerCase() }.toMutableList()
                // An empty selection clears filterBy to null. Any selection sets it to
                // filterByContentType.
                filterQuery.filterBy = if (filterQuery.selectedFormats.isNullOrEmpty()) null else "filterByContentType"
                listener.onFilterSelected(filterQuery)
            }
        }
        return contentTypeFilter
    }

    // One facet per distinct format, counting how often it occurs.
    private fun createSearchFacetsFrom(allResults: List<String>): List<SearchFacetInitCapitalized> {
        // For example, formats book, video and book give two facets: book with count 2 and video
        // with count 1.
        val titles: List<String> = allResults.distinct()
        return titles.map { title ->
            SearchFacetInitCapitalized().apply {
                value = title
                count = allResults.count { it == title }
            }
        }
    }

    private fun createSortByFilter(): SingleChoiceFilter {
        val sortByFilter = SortByFilter(activity).apply {
            // Date-read order is the default. The stored sortBy is then applied as the current
            // choice.
            defaultValue = "sortByDateRead"
            add("sortByDateRead", activity.getString(R.string.history_sort_by_read))
            add("alphabetical", activity.getString(R.string.history_sort_by_title))
            selectedValue = historyFilterQuery.sortBy
            selectionListener = object : Filter.Listener<String> {
                override fun onValueSelected(sortBy: String, shouldApply: Boolean) {
                    if (shouldApply) {
                        historyFilterQuery.sortBy = sortBy
                        // The qualified reference reaches the controller's listener from inside
                        // the filter's apply block.
                        this@HistoryFilterViewController.listener.onFilterSelected(historyFilterQuery)
                    }
                }
            }
        }
        return sortByFilter
    }

    /**
     * The cast throws if the controller was given any other kind of filter query.
     */
    private val historyFilterQuery: HistoryFilterQuery
        get() = filterQuery as HistoryFilterQuery
}
