/*
 * Loads a user's downloaded chapter collections from the repository and exposes the filtered list
 * through uiState. fetchDownloads reads on the IO dispatcher and stores the raw result in the
 * inherited originalItems. It then runs the inherited filter with the current search query and
 * filter map, keeping only ChapterCollection entries. Filter maps passed to applyFilter are stored
 * in currentFilterInfo, so later fetches reuse them.
 */
package oreilly.queue.downloads.presentation.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oreilly.queue.content.FilterViewModel
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.downloads.domain.repository.DownloadRepository
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.utils.resources.ResourcesProvider

@HiltViewModel
class DownloadViewModel @Inject constructor(
    private val repository: DownloadRepository,
    resourcesProvider: ResourcesProvider,
) : FilterViewModel(resourcesProvider) {

    /**
     * Updated through copy, so any field not named in a copy keeps its previous value.
     */
    var uiState: MutableLiveData<DownloadUiState> = MutableLiveData(DownloadUiState())
        private set

    fun applyFilter(newFilterInfo: Map<String, FilterModel>?) {
        currentFilterInfo.value = newFilterInfo
        applyFilter(searchQuery.value, newFilterInfo, originalItems.value ?: listOf())
    }

    /**
     * True when the sort or content type differs from its default, or the search query is
     * non-empty; e.g. both filters at default with query "x" gives true.
     */
    fun areFiltersApplied(): Boolean {
        return (
            filterState.value.sortByFilter.selectedFilter == filterState.value.sortByFilter.defaultFilter
                && filterState.value.contentTypeFilter.selectedFilter == filterState.value.contentTypeFilter.defaultFilter
                && searchQuery.value.isNullOrEmpty()
            ).not()
    }

    /**
     * Zero when either the state or its list is null.
     */
    fun count(): Int = uiState.value?.chapterCollections?.size ?: 0

    fun fetchDownloads(userId: String, limit: Int, vararg statuses: Downloadable.Status) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = repository.readChapterCollectionsSync(userId, limit, arrayOf(*statuses))
                    // LiveData.value must be set on the main thread, hence the switch back before
                    // assigning.
                    withContext(Dispatchers.Main) {
                        originalItems.value = result
                        val filteredResult = super.applyFilter(
                            searchQuery.value,
                            currentFilterInfo.value,
                            originalItems.value ?: listOf()
                        )
                        val chapterCollection =
                            filteredResult.mapNotNull { it as? ChapterCollection<*> }
                        uiState.value = uiState.value?.copy(chapterCollections = chapterCollection)
                        updateFilter()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the read or the filtering sets the error flag but leaves the
                // earlier chapterCollections in place.
                uiState.value = uiState.value?.copy(isError = true)
            }
        }
    }

    fun resetResults() {
        // Only filteredItems is reset; uiState keeps its current list.
        filteredItems.value = originalItems.value
    }
}
