/*
 * Holds the string keys that name the available sort choices.
 */
package oreilly.queue.filters

object SortFilterKey {
    const val SORT_BY_DATE_VIEWED = "sortByDateViewed"
    const val SORT_BY_DEFAULT = "sortByDefault"
    const val SORT_BY_TITLE = "sortByTitle"
}
