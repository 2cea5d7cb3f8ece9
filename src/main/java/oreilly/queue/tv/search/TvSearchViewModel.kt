/*
 * Runs text searches for the TV screen and exposes the outcome as three LiveData streams: results,
 * an in-progress flag and an error flag. performSearch starts a coroutine in the view model's
 * scope, builds a filter query and calls the repository on the I/O dispatcher. It then hands the
 * outcome to one of two private handlers that post the new state. Because these updates happen off
 * the main thread, every one goes through postValue.
 */
package oreilly.queue.tv.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper
import oreilly.queue.search.kotlin.domain.model.createTVSearchFilterQuery
import oreilly.queue.search.kotlin.domain.repository.SearchRepository
import oreilly.queue.utils.DispatcherFacade

@HiltViewModel
class TvSearchViewModel @Inject constructor(private val searchRepository: SearchRepository,
                                            private val dispatcherFacade: DispatcherFacade,
                                            private val searchContentElementMapper: SearchContentElementMapper) : ViewModel() {

   /**
    * Holds the most recent search coroutine so that the next call can cancel it.
    */
   var searchJob : Job? = null

   private val _searchResults = MutableLiveData<List<ContentElement>>()
   private val _isSearching = MutableLiveData(false)
   private val _hasError = MutableLiveData(false)

    val hasError: LiveData<Boolean>
        get() = _hasError

    val searchResults: LiveData<List<ContentElement>>
        get() = _searchResults

    val isSearching: LiveData<Boolean>
        get() = _isSearching

    fun performSearch(query: String) {
        // The previous search is cancelled before the new one launches, so an earlier query's
        // coroutine is stopped rather than left running alongside the new one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _isSearching.postValue(true)

            withContext(dispatcherFacade.ioDispatcher) {
                val searchFilterQuery= createTVSearchFilterQuery(query)
                val result = searchRepository.search(searchFilterQuery)

                result.onSuccess {
                    // Any element the mapper returns as null is dropped. Results are posted only
                    // when both the response and its result list are non-null.
                    it?.result?.map { searchResultContent -> searchContentElementMapper.mapFrom(searchResultContent) }
                        ?.mapNotNull { it }
                        ?.run(::onSearchResultsReceived)
                    }

                result.onFailure {
                    onSearchResultsFetchFailed(it)
                }
            }
        }
    }

   private fun onSearchResultsReceived(searchResults: List<ContentElement>) {
       _searchResults.postValue(searchResults)
       _hasError.postValue(false)
       _isSearching.postValue(false)
   }

   private fun onSearchResultsFetchFailed(throwable: Throwable) {
       // TODO: Handle this better
       _hasError.postValue(true)
       _isSearching.postValue(false)
   }

}
