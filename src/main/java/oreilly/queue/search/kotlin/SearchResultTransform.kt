/*
 * Builds a paged search result stream for one query and sends it to the given collector. The Pager
 * makes a new SearchPagingSource from the view model's repository and mapper each time it needs a
 * source, and PagingDataMapFlow records item positions.
 */
package oreilly.queue.search.kotlin

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import oreilly.queue.search.kotlin.data.paging.SearchPagingSource
import oreilly.queue.search.kotlin.domain.model.SearchContentElementInfoModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel

internal class SearchResultTransform(
    private val viewModel: SearchViewModel,
) {
  suspend operator fun invoke(
      collector: FlowCollector<PagingData<SearchContentElementInfoModel>>,
      model: SearchQueryParamsModel,
  ) {
    val repository = viewModel.searchRepository
    val map = viewModel.searchConElementMapper
    // Pages hold 25 items and the first load fetches 125; loading continues once the list is
    // within 100 items of its end, and placeholders reserve rows not yet loaded.
    val pagerData = Pager(
        config = PagingConfig(
            pageSize = 25,
            prefetchDistance = 25*4,
            initialLoadSize = 25*5,
            enablePlaceholders = true
        ),
        pagingSourceFactory = {
          SearchPagingSource(
              repository,
              map,
              model
          )
        }
    ).flow
    collector.emitAll(PagingDataMapFlow(pagerData, viewModel))
  }
}
