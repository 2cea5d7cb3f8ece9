/*
 * Sorts a collection of series either by title or by their natural date order, which is the
 * default. sortBy chooses between the two, and reset puts the date sort back.
 */
package oreilly.queue.data.entities.lots

import oreilly.queue.data.entities.filters.FilterQuery

class LotSeriesFilterQuery(
    var sortBy: String = SORT_BY_DATE
) : FilterQuery {
    companion object {
        const val SORT_BY_ALPHABETICAL = "alphabetical"
        const val SORT_BY_DATE = "sortByDate"

        private val sortByTitleComparator: Comparator<LotSeries> = Comparator { o1, o2 ->
            compareValues(
                o1.title,
                o2.title
            )
        }
    }

    private val comparator: Comparator<LotSeries>?
        get() {
            if (sortBy == SORT_BY_ALPHABETICAL) {
                return sortByTitleComparator
            }
            return null
        }

    fun applyFilters(
        input: Collection<LotSeries>,
        reverseDateSort: Boolean
    ): List<LotSeries> {
        if (input.isEmpty()) return emptyList()
        // Only the alphabetical setting yields a comparator, so reverseDateSort has no effect
        // then; otherwise the natural LotSeries order is used, descending when reverseDateSort is
        // true.
        return comparator?.let { input.sortedWith(it) } ?: if (reverseDateSort) {
            input.sortedDescending()
        } else {
            input.sorted()
        }
    }

    fun areFiltersApplied(): Boolean {
        // Any sortBy value other than the date constant counts as an applied filter.
        return !sortBy.equals(SORT_BY_DATE)
    }

    override fun reset() {
        sortBy = SORT_BY_DATE
    }
}
