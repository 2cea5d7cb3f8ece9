/*
 * Keeps the filter and search state for a list of content elements and builds the visible list
 * from an unfiltered source list. applyFilter keeps only items of the selected formats whose title
 * or author name matches the query, ignoring case. It then orders them by the chosen sort key,
 * publishes the result to filteredItems and copies the chosen filters into filterState.
 * onSearchQueryChange runs the same steps on originalItems with the last filter map. updateFilter
 * rebuilds the content-type options with per-format counts from originalItems, so callers must
 * fill originalItems before using either method.
 */
package oreilly.queue.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadalor.queue.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.SearchViewModel
import oreilly.queue.utils.resources.ResourcesProvider

/**
 * Open so that subclasses can override createSortByFilter and offer other sort options.
 */
open class FilterViewModel(
    var resourcesProvider: ResourcesProvider
) : ViewModel() {
    /**
     * Starts with the sort filter from createSortByFilter and a content-type filter that has no
     * options and no selection; updateFilter fills in the options later.
     */
    private fun initializeFilterState() = FilterState(
        sortByFilter = createSortByFilter(),
        contentTypeFilter = FilterModel.MultiSelectable(
            filterId = "contentType",
            filterTitle = resourcesProvider.getString(R.string.filters_content_types),
            selectableFilter = emptyList(),
            defaultFilter = emptySet(),
            selectedFilter = emptySet()
        )
    )

    /**
     * Backing flow for filterState; applyFilter, resetFilterState and updateFilter write to it.
     */
    val _filterState = MutableStateFlow(initializeFilterState())
    val filterState = _filterState.asStateFlow()

    val searchQuery = MutableLiveData<String>()


    /**
     * Last filter map given to applyFilter, which onSearchQueryChange reuses; null after
     * resetFilterState means no content-type filtering and no sorting.
     */
    val currentFilterInfo = MutableLiveData<Map<String, FilterModel>?>()
    val filteredItems = MutableLiveData<List<ContentElement>>(emptyList())
    /**
     * Unfiltered source list, which the caller must set because nothing in this class writes it.
     */
    val originalItems = MutableLiveData<List<ContentElement>>(emptyList())

    /**
     * Empty input returns at once and leaves currentFilterInfo, filterState and filteredItems
     * unchanged. Otherwise the map is stored, the list is narrowed and sorted, and the result is
     * both published and returned.
     */
    fun applyFilter(
        searchQuery: String?,
        filterInfo: Map<String, FilterModel>?,
        originalResults: List<ContentElement>
    ): List<ContentElement> {
        if (originalResults.isEmpty()) return emptyList()

        currentFilterInfo.value = filterInfo

        // A missing key, or an entry of the other filter type, gives null here, and that step is
        // skipped.
        val selectedContentTypes = (filterInfo?.get("contentType") as? FilterModel.MultiSelectable)?.selectedFilter
        // Get the selected sort option
        val selectedSortOption = (filterInfo?.get("sortBy") as? FilterModel.SingleSelectable)?.selectedFilter

        var filteredResults = originalResults

        // Filter by content type(s)
        if (!selectedContentTypes.isNullOrEmpty()) {
            // With {"video"} selected, only items whose format is "video" remain.
            filteredResults = filteredResults.filter { it.format in selectedContentTypes }
        }

        // Filter by search query
        if (!searchQuery.isNullOrEmpty()) {
            // "kot" matches a title "Kotlin Basics" or any author whose name contains it, in any
            // case.
            filteredResults = filteredResults.filter {
                it.title.contains(searchQuery, ignoreCase = true) ||
                        it.authors.any { author ->
                            author.name!!.contains(searchQuery, ignoreCase = true)
                        }
            }
        }

        // A null or unknown sort key keeps the filtered order. "recently_viewed" puts the newest
        // last-use time first and null times last, and the other two keys sort ascending.
        when (selectedSortOption) {
            "recently_viewed" -> {
                // Sort by history viewed datetime
                filteredResults = filteredResults.sortedWith(compareByDescending {
                    (it as Work<*, *>).progresses?.bestProgress?.historyLatestUsageDatetime
                })
            }

            "session_date" -> {
                // Sort by publication date
                filteredResults = filteredResults.sortedBy { it.issuedDate }
            }

            "sortByTitle" -> {
                // Sort by title (alphabetical)
                filteredResults = filteredResults.sortedBy { it.title }
            }

        }

        // Takes the sort and content-type entries from the stored map, keeping the current state's
        // entry for any key the map lacks, so a null map leaves the filters as they were.
        _filterState.update {
            val currentFilterInfoValue = currentFilterInfo.value
            val updatedSortByFilter = (currentFilterInfoValue?.get("sortBy")
                ?: it.sortByFilter) as FilterModel.SingleSelectable
            val updatedContentTypeFilter = (currentFilterInfoValue?.get("contentType")
                ?: it.contentTypeFilter) as FilterModel.MultiSelectable

            FilterState(
                sortByFilter = updatedSortByFilter,
                contentTypeFilter = updatedContentTypeFilter
            )
        }

        // Observers of filteredItems get the same list that is returned.
        filteredItems.value = filteredResults
        return filteredResults
    }


    /**
     * Both options use keys that applyFilter recognises, and "recently_viewed" is both the default
     * and the initial selection.
     */
    open fun createSortByFilter(): FilterModel.SingleSelectable {
        val availableFilters: List<FilterInfoModel.WithOutItemAmount> = listOf(
            FilterInfoModel.WithOutItemAmount(
                filterKey = "recently_viewed",
                labelName = resourcesProvider.getString(R.string.history_sort_by_viewed)
            ),
            FilterInfoModel.WithOutItemAmount(
                filterKey = "sortByTitle",
                labelName = resourcesProvider.getString(R.string.history_sort_by_title)
            )
        )
        return FilterModel.SingleSelectable(
            filterId = "sortBy",
            filterTitle = resourcesProvider.getString(R.string.filters_sort_by),
            selectableFilter = availableFilters,
            defaultFilter = "recently_viewed",
            selectedFilter = "recently_viewed"
        )
    }

    /**
     * Returns 0 before any results are published, because of the initial empty list.
     */
    fun getFilteredItemCount(): Int {
        return filteredItems.value?.size ?: 0
    }

    /**
     * With an empty originalItems, applyFilter returns early and filteredItems keeps its old list.
     */
    fun onSearchQueryChange(newSearchQuery: String) {
        searchQuery.value = newSearchQuery
        val filterInfo = currentFilterInfo.value
        val original = originalItems.value ?: emptyList()
        applyFilter(
            searchQuery = newSearchQuery,
            filterInfo = filterInfo,
            originalResults = original
        )
    }

    /**
     * The state must be reinitialised before updateFilter, because updateFilter keeps the current
     * content-type selection, which is empty by then; filteredItems is not recomputed here.
     */
    fun resetFilterState() {
        currentFilterInfo.value = null
        _filterState.value = initializeFilterState()
        searchQuery.value = ""
        updateFilter()
    }

    /**
     * Three items of format "book" and one of "video" give two options, with counts 3 and 1.
     * Labels come from SearchViewModel.ContentTypeKeyToNameMap. The existing selection is kept as
     * it is, even for formats no longer present.
     */
    fun updateFilter(): FilterModel.MultiSelectable {
        val groupCounts =
            originalItems.value?.groupingBy { it.format }?.eachCount() ?: emptyMap()

        val updatedContentType =
            groupCounts.map { (key, count) ->
                FilterInfoModel.WithItemAmount(
                    filterKey = key,
                    labelName = resourcesProvider.getString(SearchViewModel.ContentTypeKeyToNameMap[key]!!),
                    numberOfItem = count
                )
            }

        val availableFilters = updatedContentType
        val multiSelectable = FilterModel.MultiSelectable(
            filterId = "contentType",
            filterTitle = resourcesProvider.getString(R.string.filters_content_types),
            selectableFilter = availableFilters,
            defaultFilter = emptySet(),
            selectedFilter = _filterState.value.contentTypeFilter.selectedFilter
        )
        // Replaces only the content-type filter and leaves the sort filter in the state unchanged.
        _filterState.update { it.copy(contentTypeFilter = multiSelectable) }
        return multiSelectable
    }
}
