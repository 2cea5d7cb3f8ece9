/*
 * Holds the history screen's item list and its loading and error flags as LiveData, and runs the
 * inherited filter logic over that list. Each load goes through GetHistoryUseCase in a coroutine
 * on the main dispatcher. init loads without forcing a fetch, seeds originalItems and updates the
 * filter. refresh and hideContent reload the list and reapply the current search query and filter
 * info kept by FilterViewModel.
 */
package oreilly.queue.history.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import oreilly.queue.content.FilterViewModel
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.history.domain.use_case.GetHistoryUseCase
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.resources.ResourcesProvider

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val getHistoryUseCase: GetHistoryUseCase,
    private val dispatcherFacade: DispatcherFacade,
    resourcesProvider: ResourcesProvider,
) : FilterViewModel(resourcesProvider) {

    private var _history = MutableLiveData<List<ContentElement>>(listOf())
    val history: LiveData<List<ContentElement>> get() = _history

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _hasError = MutableLiveData<Boolean>()
    val hasError: LiveData<Boolean> get() = _hasError

    fun init(currentlyOnline: Boolean = true) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            _hasError.value = false
            // Both flags are cleared before the suspend call, and init never sets loading to true.
            _isLoading.value = false
            _history.value = getHistoryUseCase.getHistory(forceFetch = false, currentlyOnline = currentlyOnline)
            // Only init copies the loaded list into originalItems, so later refreshes leave that
            // base list unchanged.
            originalItems.value = history.value

            updateFilter()
        }
    }

    fun refresh(hardRefresh: Boolean, currentlyOnline: Boolean = true) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // Loading is set true here and is cleared only by setLoading or a later init.
            _isLoading.value = true
            _history.value = getHistoryUseCase.getHistory(forceFetch = hardRefresh, currentlyOnline = currentlyOnline)
            super.applyFilter(searchQuery.value, currentFilterInfo.value, _history.value ?: listOf())
        }
    }

    fun hideContent(contentElement: ContentElement, shouldHide: Boolean) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            contentElement.isHiddenFromHistory = shouldHide
            // The element passed in is changed in place and stamped in UTC before the hide state
            // is stored.
            contentElement.historyHiddenLastModifiedTime = DateTime.now(DateTimeZone.UTC)

            getHistoryUseCase.hideHistoryItems(listOf(contentElement), shouldHide)
            // This starts a separate coroutine that reloads without forcing a fetch, so the list
            // reflects the stored hide state.
            refresh(hardRefresh = false)
        }
    }

    fun applyFilter(newFilterInfo: Map<String, FilterModel>?) {
        // Save the current filter info
        currentFilterInfo.value = newFilterInfo
        super.applyFilter(searchQuery.value, newFilterInfo, _history.value ?: listOf())
    }

    fun setLoading(loading: Boolean = false) {
        _isLoading.value = loading
    }

    // Distinct JVM name so it does not clash with the getter of the isLoading property
    @JvmName("isLoading_2")
    fun isLoading(): Boolean {
        return isLoading.value ?: false
    }

    fun hasCachedData(): Boolean {
        // History starts as an empty list, so this stays false until a load returns items.
        return _history.value?.isNotEmpty()!!
    }

    fun areFiltersApplied(): Boolean {
        // The result is true if the sort or content-type choice differs from its default, or the
        // search query is non-empty.
        return (filterState.value!!.sortByFilter.selectedFilter != filterState.value!!.sortByFilter.defaultFilter
                || filterState.value!!.contentTypeFilter.selectedFilter != filterState.value!!.contentTypeFilter.defaultFilter
                || !searchQuery.value.isNullOrEmpty())
    }

    fun clearHistory() {
        // Only the shown list is emptied; originalItems and stored history stay as they are.
        _history.value = listOf()
    }
}
