/*
 * Holds the sort, format-filter and search settings for a list of history content elements, and
 * applies them in applyFilters. Results are sorted first, by title only when alphabetical is
 * chosen and otherwise in input order. They are then narrowed to selectedFormats when filtering by
 * content type, and finally matched against searchQuery. reset returns every setting except
 * formats and originalResults to its default.
 */
package oreilly.queue.data.entities.history

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.filters.FilterQuery
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.functional.Predicate

class HistoryFilterQuery(
    var sortBy: String = SORT_BY_DATE_READ,
    var filterBy: String? = null) : FilterQuery {

    companion object {
        const val SORT_BY_DATE_READ = "sortByDateRead"
        const val SORT_BY_ALPHABETICAL = "alphabetical"
        const val FILTER_BY_CONTENT_TYPE = "filterByContentType"

        private val sortByTitleComparator: Comparator<ContentElement> = Comparator { o1, o2 ->
            compareValues(o1.title, o2.title)
        }
    }

    var formats = emptyList<String>()
    var selectedFormats = emptyList<String>()
    var searchQuery = ""

    var originalResults = emptyList<ContentElement>()

    /**
     * Matches case-insensitively when searchQuery is a substring of the title or of any author's
     * name; for example, "kot" matches the title "Kotlin Basics".
     */
    private val searchQueryPredicate: Predicate<ContentElement> = object : Predicate<ContentElement> {
        override fun qualifies(element: ContentElement): Boolean {
            var foundMatch = false

            if (Strings.validate(element.title)) {
                if (element.title.lowercase().contains(searchQuery.lowercase())) {
                    foundMatch = true
                }
            }

            element.authors?.let {
                for (author in it) {
                    if (author.name?.lowercase()?.contains(searchQuery.lowercase()) == true) {
                        foundMatch = true
                    }
                }
            }

            return foundMatch
        }
    }

    private fun doesQualify(element: ContentElement): Boolean = searchQueryPredicate.qualifies(element)

    private val comparator: Comparator<ContentElement>? get() = when {
        sortBy == SORT_BY_ALPHABETICAL -> sortByTitleComparator
        else -> null
    }

    private fun getFilteredResults(input: Collection<ContentElement>): List<ContentElement> =
        when {
            // If selectedFormats is empty, this filter removes every element.
            filterBy == FILTER_BY_CONTENT_TYPE -> input.filter {
                selectedFormats.contains(it.format)
            }
            else -> input.toList()
        }

    /**
     * False only in the default state: date-read sort, no filter and an empty search.
     */
    fun areFiltersApplied(): Boolean = (sortBy != SORT_BY_DATE_READ || filterBy != null) || searchQuery.isNotEmpty()

    override fun reset() {
        sortBy = SORT_BY_DATE_READ
        filterBy = null
        searchQuery = ""
        selectedFormats = emptyList()
    }

    fun updateFormatsForItems(input: List<ContentElement>) {
        // Keeps one entry per element, so a format shared by several elements appears more than
        // once.
        formats = input.map { it.format }
    }

    fun applyFilters(input: Collection<ContentElement>): List<ContentElement> {
        if (input.isEmpty()) {
            return emptyList()
        }

        // With no comparator, the input keeps its existing order.
        val sorted = comparator?.let {
            input.sortedWith(it)
        } ?: input

        var result = getFilteredResults(sorted)

        // Skipped for an empty query, so elements without a valid title or a matching author are
        // still kept.
        if (searchQuery.isNotEmpty()) {
            result = applySearchFilter(result)
        }

        return result
    }

    fun applySearchFilter(input: List<ContentElement>): List<ContentElement> = input.filter { doesQualify(it) }
}
