/*
 * Builds the history screen's two filters, sort order and content type, from a
 * ContentElementsFilterQuery taken from the base controller, or a new one when none is set. Each
 * filter starts from the query's current selections. When the user changes a filter, the choice is
 * written back into that query, which is then passed to the listener tagged as sorting or
 * filtering. Changes not made by the user are ignored.
 */
package oreilly.queue.history

import com.quadalor.queue.R
import java.util.Locale
import oreilly.queue.data.entities.filters.Filter
import oreilly.queue.data.entities.history.ContentElementsFilterQuery
import oreilly.queue.data.entities.search.SearchFacetInitCapitalized
import oreilly.queue.data.entities.search.SortByFilter
import oreilly.queue.filters.FilterViewController
import oreilly.queue.filters.MultiSelectFilter
import oreilly.queue.utils.activity

class ContentElementsFilterViewController : FilterViewController() {

    /**
     * Sort comes first and content type second, and the returned list keeps that order.
     */
    override fun createFilters(): List<Filter<*>> {
        return mutableListOf<Filter<*>>().apply {
            add(createSortByFilter())
            add(createContentTypeFilter())
        }
    }

    private fun createContentTypeFilter(): Filter<*> {
        return MultiSelectFilter(activity).apply {

            // Read once, so the selection listener below writes to this same query object even
            // when the property would otherwise build a new one on each access.
            val filterQuery = contentElementsFilterQuery

            val contentElementsFormats = createSearchFacetsFrom(filterQuery.formats)
            this.apply {
                this.selectedValue.addAll(filterQuery.selectedFormats)
                this.values = contentElementsFormats
                title = activity.getString(R.string.filters_content_types)
                filterTypeResourceId = R.plurals.content_type
                selectionListener = { values, byUser ->
                    if (byUser) {
                        // Selections are lowercased with Locale.ROOT, for example "Book" becomes
                        // "book", and filterBy is reset to null when nothing is selected.
                        filterQuery.selectedFormats = values.map { it.lowercase(Locale.ROOT) }
                        filterQuery.filterBy = if (filterQuery.selectedFormats.isEmpty()) null else "filterByContentType"
                        listener.onFilterSelected(
                            filterQuery,
                            FilterViewController.FilterType.FILTERING
                        )
                    }
                }
            }
        }
    }

    private fun createSearchFacetsFrom(allResults: List<String>): List<SearchFacetInitCapitalized> {
        return mutableListOf<SearchFacetInitCapitalized>().apply {
            // Each distinct format becomes one facet counting its occurrences, in first-seen
            // order; for example [book, video, book] gives book with 2 and video with 1.
            allResults.distinct().map { f ->
                SearchFacetInitCapitalized().apply {
                    value = f
                    count = allResults.count { it == f }
                }.also {
                    this@apply.add(it)
                }
            }
        }
    }

    private fun createSortByFilter(): Filter<*> {
        return SortByFilter(activity).apply {
            // Offers two options, sortByDateRead as the default and alphabetical, labelled with
            // the viewed and title strings.
            this.defaultValue = "sortByDateRead"
            this.add(
                "sortByDateRead",
                activity.getString(R.string.history_sort_by_viewed)
            )
            this.add(
                "alphabetical",
                activity.getString(R.string.history_sort_by_title)
            )
            this.selectedValue = contentElementsFilterQuery.sortBy
            this.selectionListener = { value, byUser ->
                if (byUser) {
                    val query = contentElementsFilterQuery
                    // value!! throws if the filter reports a null selection; when filterQuery is
                    // null, query is a new object from the getter.
                    query.sortBy = value!!
                    listener.onFilterSelected(
                        query,
                        FilterViewController.FilterType.SORTING
                    )
                }
            }
        }
    }

    /**
     * When filterQuery is null, each read returns a new empty query, so changes made through one
     * read are not seen by the next.
     */
    private val contentElementsFilterQuery: ContentElementsFilterQuery
        get() = if (filterQuery != null) filterQuery as ContentElementsFilterQuery
        else ContentElementsFilterQuery()
}
