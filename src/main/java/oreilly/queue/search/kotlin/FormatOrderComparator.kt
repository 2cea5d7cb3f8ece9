/*
 * Orders filter entries by a rank looked up in a supplied map. Entries with an item amount use
 * their own filter key, and child entries use their parent key, so children sort with their
 * parent.
 */
package oreilly.queue.search.kotlin

import oreilly.queue.filters.kotlin.model.FilterInfoModel

internal class FormatOrderComparator(
  private val formatsFilterOrder: Map<*, Int>,
) : Comparator<FilterInfoModel> {
  override fun compare(
    first: FilterInfoModel,
    second: FilterInfoModel,
  ): Int {
    val firstOrder = when (first) {
      is FilterInfoModel.WithItemAmount -> formatsFilterOrder[first.filterKey] ?: Int.MAX_VALUE
      is FilterInfoModel.FilterInfoModelChild -> formatsFilterOrder[first.parentKey] ?: Int.MAX_VALUE
      else -> Int.MAX_VALUE
    }
    val secondOrder = when (second) {
      is FilterInfoModel.WithItemAmount -> formatsFilterOrder[second.filterKey] ?: Int.MAX_VALUE
      is FilterInfoModel.FilterInfoModelChild -> formatsFilterOrder[second.parentKey] ?: Int.MAX_VALUE
      else -> Int.MAX_VALUE
    }
    // Unknown entry types and missing keys rank Int.MAX_VALUE, so ranks 0 and 2 come before them
    // and they tie with each other; compareTo avoids the overflow a subtraction could cause.
    return firstOrder.compareTo(secondOrder)
  }
}
