/*
 * Holds the user's sort, content-type and search choices for a list of content elements and
 * applies them in one pass. applyFilters sorts first, then filters by selected formats, then by
 * search text. The mutable fields are read at call time, so callers set them before calling.
 * updateFormatsForItems builds the format choices offered for a result list, and reset returns to
 * date-read order with no filter or search.
 */
package oreilly.queue.data.entities.history

import java.util.Locale

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.filters.FilterQuery
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.functional.Predicate

class ContentElementsFilterQuery(
    var sortBy: String = SORT_BY_DATE_READ,
    var filterBy: String? = null
) : FilterQuery {
  companion object {
    const val EXTRA_IS_FILTER_VIEW_VISIBLE = "filterViewVisible"
    const val EXTRA_FILTER_QUERY = "filterQuery"
    const val EXTRA_SEARCH_QUERY = "searchQuery"
    const val EXTRA_SELECTED_FORMATS = "selectedFormats"
    const val EXTRA_SORT_QUERY = "sortQuery"
    const val SORT_BY_DATE_READ = "sortByDateRead"
    const val SORT_BY_ALPHABETICAL = "alphabetical"
    const val FILTER_BY_CONTENT_TYPE = "filterByContentType"

    /**
     * Title order via compareBy, where a null title sorts before any non-null one.
     */
    private val sortByTitleComparator = compareBy<ContentElement> { it.title }
  }

  var formats = mutableListOf<String>()
  var selectedFormats = emptyList<String>()
  var searchQuery = ""
  var originalResults: List<ContentElement> = emptyList()

  /**
   * Reads searchQuery at each call, so later changes apply without rebuilding. It matches
   * case-insensitively on the title or any author name, and an element with no usable title or
   * authors fails.
   */
  private val searchQueryPredicate =
      Predicate<ContentElement> { contentElement ->
        val titleMatches = Strings.validate(contentElement.title) &&
            contentElement.title!!.lowercase().contains(
                searchQuery.lowercase()
            )
        val authorMatches = contentElement.authors?.any { author ->
          author.name?.lowercase()?.contains(searchQuery.lowercase()) ?: false
        } ?: false
        titleMatches || authorMatches
      }

  private fun doesQualify(item: ContentElement): Boolean {
    return searchQueryPredicate.qualifies(item)
  }

  /**
   * Only alphabetical sort has a comparator; null tells applyFilters to keep the input order as
   * given.
   */
  private fun getComparator(): Comparator<ContentElement>? {
    return when (sortBy) {
      SORT_BY_ALPHABETICAL -> sortByTitleComparator
      else -> null
    }
  }

  /**
   * With content-type filtering, courses come first when "course" is selected, then non-course
   * items whose format is selected, so the grouping can split the sort order. For example,
   * selected [course, book] on [video course A, book B, plain video C] gives [A, B].
   */
  private fun getFilteredResults(sortedResults: Collection<ContentElement>): List<ContentElement> {
    if (filterBy == FILTER_BY_CONTENT_TYPE) {
      val results = mutableListOf<ContentElement>()

      if (selectedFormats.contains("course")) {
        results.addAll(sortedResults.filter { isContentACourse(it) })
      }

      results.addAll(sortedResults.filter {
        selectedFormats.contains(
            it.format) && !isContentACourse(it)
      })
      return results
    }

    return sortedResults.toList()
  }

  /**
   * Use this method to determine if a content element is a course.
   */
  private fun isContentACourse(contentElement: ContentElement): Boolean {
    // && binds tighter than ||, so this reads: marketing type "course" in any case, or
    // classification exactly "course", or classification "structured-learning".
    return contentElement.marketingType?.lowercase() == "course"
        || Strings.validate(contentElement.videoClassification)
        && contentElement.videoClassification == "course"
        || contentElement.videoClassification == "structured-learning"
  }

  fun applyFilters(input: Collection<ContentElement>): List<ContentElement> {
    if (input.isEmpty()) return emptyList()

    val sortedItems = getComparator()?.let { input.sortedWith(it) } ?: input
    val filteredItems = getFilteredResults(sortedItems)
    return if (searchQuery.isNotEmpty()) {
      applySearchFilter(filteredItems)
    } else {
      filteredItems
    }
  }

  fun applySearchFilter(input: List<ContentElement>): List<ContentElement> {
    return input.filter { doesQualify(it) }
  }

  fun areFiltersApplied(): Boolean {
    return sortBy != SORT_BY_DATE_READ || filterBy != null || searchQuery.isNotEmpty()
  }

  /**
   * Clears the user's choices only; formats and originalResults keep their values.
   */
  override fun reset() {
    sortBy = SORT_BY_DATE_READ
    filterBy = null
    searchQuery = ""
    selectedFormats = emptyList()
  }

  /**
   * Updates the formats we show related to the content types active in the response
   */
  fun updateFormatsForItems(input: List<ContentElement>) {
    // Adds one entry per item: video items become "course" or "video", items with a null format
    // are skipped, and repeats are not removed.
    formats.clear()

    input.forEach { item ->
      if (item.format == "video") {
        if (isContentACourse(item)) {
          formats.add("course")
        } else {
          formats.add("video")
        }
      } else if (item.format != null) {
        formats.add(item.format!!)
      }
    }
  }
}
