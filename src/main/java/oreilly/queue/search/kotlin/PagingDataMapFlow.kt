/*
 * Builds a Flow that, on each collect, collects the source paging flow through a
 * PagingDataMapCollector, so every snapshot passes position tracking before it reaches the caller.
 */
package oreilly.queue.search.kotlin

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import oreilly.queue.search.kotlin.domain.model.SearchContentElementInfoModel

internal class PagingDataMapFlow(
  private val sourceFlow: Flow<PagingData<SearchContentElementInfoModel>>,
  private val viewModel: SearchViewModel
) : Flow<PagingData<SearchContentElementInfoModel>> {
  override suspend fun collect(collector: FlowCollector<PagingData<SearchContentElementInfoModel>>) {
    sourceFlow.collect(PagingDataMapCollector(collector, viewModel))
  }
}
