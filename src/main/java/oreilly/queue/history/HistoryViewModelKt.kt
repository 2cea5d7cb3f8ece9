/*
 * Bundle keys for the history view's selected formats, filter query, filter visibility, search and
 * sort.
 */
package oreilly.queue.history

private const val EXTRA_SELECTED_FORMATS = "selectedFormats"

private const val EXTRA_FILTER_QUERY = "filterQuery"

private const val EXTRA_IS_FILTER_VIEW_VISIBLE = "filterViewVisible"

private const val EXTRA_SEARCH_QUERY = "searchQuery"

private const val EXTRA_SORT_QUERY = "sortQuery"
