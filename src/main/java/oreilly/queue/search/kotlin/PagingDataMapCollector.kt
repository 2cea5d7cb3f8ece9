/*
 * Wraps a downstream collector so that each paging snapshot is passed on with a map step. That
 * step indexes item identifiers by list position in the view model's shared
 * contentItemToListPosition map.
 */
package oreilly.queue.search.kotlin

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import oreilly.queue.search.kotlin.domain.model.SearchContentElementInfoModel

internal class PagingDataMapCollector(
  private val downstream: FlowCollector<PagingData<SearchContentElementInfoModel>>,
  private val viewModel: SearchViewModel
) : FlowCollector<PagingData<SearchContentElementInfoModel>> {
  override suspend fun emit(
    value: PagingData<SearchContentElementInfoModel>
  ) {
    val list = viewModel.contentItemToListPosition
    // Numbering starts at the count of distinct identifiers already stored, not the count of
    // items, so a repeated identifier shifts later positions.
    var currIndex = list.size
    // Records every list position at which each content item appears
    downstream.emit(value.map {
      if(list.containsKey(it.contentElement.identifier)){
        list[it.contentElement.identifier]?.add(currIndex)
      } else {
        list[it.contentElement.identifier] = mutableListOf(currIndex)
      }
      // The counter is captured by the map lambda and advances once for each item mapped.
      currIndex++
      it
    })
  }
}
