/*
 * Default search request values; a first page holds 25 results, while in-book paging asks for 100.
 */
package oreilly.queue.search.kotlin.filter

object QueryParamsDefaultValues {
    const val DEFAULT_SORT = "relevance"
    const val DEFAULT_SEARCH_TERM = "*"
    const val DEFAULT_START_OFFSET_AMOUNT = 0
    const val DEFAULT_START_LIMIT_AMOUNT = 25
    const val DEFAULT_PAGING_LIMIT_AMOUNT = 100
}
