/*
 * Holds the single-choice sort filter and the multi-choice content-type filter together.
 */
package oreilly.queue.content

import oreilly.queue.filters.kotlin.model.FilterModel

data class FilterState(
  val sortByFilter: FilterModel.SingleSelectable,
  val contentTypeFilter: FilterModel.MultiSelectable,
)
