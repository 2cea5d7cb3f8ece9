/*
 * Builds the sort and content-type filters for history from a ContentElementsFilterQuery and
 * writes user selections back into that query. It then notifies the listener with SORTING or
 * FILTERING. Both selection listeners act only when animate is true.
 */
package oreilly.queue.history.presentation

import com.quadalor.queue.R

import java.util.Locale

import oreilly.queue.data.entities.filters.Filter
import oreilly.queue.data.entities.history.ContentElementsFilterQuery
import oreilly.queue.data.entities.search.SearchFacetInitCapitalized
import oreilly.queue.data.entities.search.SortByFilter
import oreilly.queue.filters.FilterViewController
import oreilly.queue.filters.MultiSelectFilter
import oreilly.queue.filters.SingleChoiceFilter
import oreilly.queue.utils.activity

class ContentElementsFilterViewController : FilterViewController() {
    private fun createContentTypeFilter(): Filter<*> {
        val filter = MultiSelectFilter(activity)
        val filterQuery = contentElementsFilterQuery
        // Facets come from the query's formats with occurrence counts; the saved selection is
        // added before the values are set.
        val facets = createSearchFacetsFrom(filterQuery.formats)
        filter.selectedValue.addAll(filterQuery.selectedFormats)
        filter.setValues(facets)
        filter.setTitle(activity.getString(R.string.filters_content_types))
        filter.setFilterTypeResourceId(R.plurals.content_type)
        filter.setSelectionListener { values, animate ->
            if (!animate) {
                // Selections with animate false leave the query untouched and notify no one.
                return@setSelectionListener
            }

            filterQuery.selectedFormats = values
                    .map { s: String -> s.lowercase(Locale.ROOT) }
            // An empty selection clears filterBy to null, so no content-type filtering is
            // requested.
            filterQuery.filterBy = if (!filterQuery.selectedFormats.isEmpty()) "filterByContentType" else null

            listener.onFilterSelected(filterQuery, FilterType.FILTERING)
        }
        return filter
    }

    private fun createSearchFacetsFrom(allResults: List<String>): List<SearchFacetInitCapitalized> {
        val facets: MutableList<SearchFacetInitCapitalized> = ArrayList()
        // Each distinct value yields one facet, in order of first appearance, counted over the
        // full list: ["book","video","book"] gives book 2 and video 1.
        val distinctResults = allResults.distinct()
        for (s in distinctResults) {
            val facet = SearchFacetInitCapitalized()
            facet.value = s
            facet.count = allResults.count { it == s }
            facets.add(facet)
        }
        return facets
    }

    private fun createSortByFilter(): Filter<*> {
        val activity = this.activity
        val filter: SingleChoiceFilter = SortByFilter(activity)
        // The first argument of add is the key stored in sortBy; the second is the shown label.
        // "sortByDateRead" is the default.
        filter.setDefaultValue("sortByDateRead")
        filter.add("sortByDateRead", activity.getString(R.string.history_sort_by_viewed))
        filter.add("alphabetical", activity.getString(R.string.history_sort_by_title))
        filter.setSelectedValue((contentElementsFilterQuery).sortBy)
        filter.setSelectionListener { value: String?, animate: Boolean ->
            if (animate) {
                val query = contentElementsFilterQuery
                // A null value throws here.
                query.sortBy = value!!
                listener.onFilterSelected(query, FilterType.SORTING)
            }
        }
        return filter
    }

    private val contentElementsFilterQuery: ContentElementsFilterQuery
        get() = if (filterQuery != null) filterQuery as ContentElementsFilterQuery else ContentElementsFilterQuery()

    override fun createFilters(): List<Filter<*>> {
        val filters: MutableList<Filter<*>> = ArrayList()
        filters.add(createSortByFilter())
        filters.add(createContentTypeFilter())
        return filters
    }

}
