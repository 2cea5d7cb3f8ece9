/*
 * Holds the sort filter and the content-type filter state for history.
 */
package oreilly.queue.history.presentation

import oreilly.queue.filters.kotlin.model.FilterModel

data class HistoryFilterState(
    val sortByFilter: FilterModel.SingleSelectable,
    val contentTypeFilter: FilterModel.MultiSelectable
)
