/*
 * String keys naming the sort orders for content lists. The spellings mix camelCase and
 * snake_case, so any code that matches these values must use them exactly as written here.
 */
package oreilly.queue.filters

object SortFilterValueKey {
    const val SORT_BY_DEFAULT = "sortByDefault"
    const val SORT_LAST_UPDATE = "last_updated"
    const val SORT_BY_DATE_ADDED = "date_added"
    const val SORT_BY_DATE_VIEWED = "sortByDateViewed"
    const val SORT_BY_TITLE = "sortByTitle"
    const val SORT_BY_POPULARITY = "popularity"
    const val SORT_BY_RATINGS = "average_rating"
    const val SORT_BY_RELEVANCE = "relevance"
    const val SORT_BY_DATE_PUBLISHED = "publication_date"
    const val SORT_BY_SESSION_DATE = "session_date"
    const val SORT_BY_RECENTLY_VIEWED = "recently_viewed"
}
