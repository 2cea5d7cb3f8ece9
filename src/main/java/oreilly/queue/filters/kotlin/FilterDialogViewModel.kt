/*
 * Holds the filter dialog's state as a map from filter id to FilterModel, plus a uiState flow
 * whose per-id display entries are derived from that map. The map is filled from the saved-state
 * "filter_list" at creation, from the filterDisplayInfo setter, or from updateFilter, and each of
 * these rebuilds the whole display map afterwards. Selection methods store a copy of the model
 * with the new selection and then patch only that id's display entry. Reset methods rebuild one
 * entry from the model after resetSelectedFilter. A separate slider range flow, starting at
 * 0f..2f, is kept apart from the filters.
 */
package oreilly.queue.filters.kotlin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import oreilly.queue.filters.kotlin.model.FilterDisplayInfo
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.logging.AppLogger

/**
 * The savedStateHandle is read once during init and is not kept as a field.
 */
@HiltViewModel class FilterDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _uiState = MutableStateFlow(FilterViewUiState())
    val uiState: StateFlow<FilterViewUiState> = _uiState.asStateFlow()

    /**
     * Keyed by filterId, so a later load of the same id overwrites the earlier model. This class
     * never removes entries, so ids missing from a new list keep their old model.
     */
    private val filterModelInfoStateMap = mutableMapOf<String, FilterModel>()

    /**
     * Assigning a list merges it into the map and then rebuilds every display entry; changing the
     * list in place does not run the setter.
     */
    var filterDisplayInfo = ArrayList<FilterModel>()
        set(value) {
            field = value
            initializeFilterList(value)
            _uiState.update { it.copy(filterDisplayInfo = getFilterDisplayValue()) }
        }

    private val _sliderPosition = MutableStateFlow(0f..2f)
    val sliderPosition: StateFlow<ClosedFloatingPointRange<Float>> get() = _sliderPosition

    init {
        // The map must be filled before getFilterDisplayValue runs, because the display entries
        // are built from it.
        initializeFilterList(savedStateHandle)
        _uiState.update { it.copy(filterDisplayInfo = getFilterDisplayValue()) }
    }

    /**
     * Only filters with at least one selectable option get a display entry, so the selection
     * methods find no entry for an id whose selectableFilter is empty.
     */
    private fun getFilterDisplayValue(): Map<String, FilterDisplayInfo> {
        val res = mutableMapOf<String, FilterDisplayInfo>()
        filterModelInfoStateMap.forEach {
            when (val filterInfo = it.value) {
                is FilterModel.SingleSelectable -> {
                    if (filterInfo.selectableFilter.isNotEmpty()) {
                        res[filterInfo.filterId] = filterInfo.createFilterDisplayInfo()
                    }
                }

                is FilterModel.MultiSelectable -> {
                    if (filterInfo.selectableFilter.isNotEmpty()) {
                        res[filterInfo.filterId] = filterInfo.createFilterDisplayInfo()
                    }
                }
            }
        }
        return res
    }

    private fun initializeFilterList(savedStateHandle: SavedStateHandle) {
        // initialize filterModelInfoStateMap from the saved state
        val filterList = savedStateHandle.get<ArrayList<FilterModel>>("filter_list")
        filterList?.forEach {
            when (it) {
                is FilterModel.SingleSelectable -> {
                    // A single-choice filter with no default takes its first option's key; with no
                    // options the default stays null.
                    if (it.defaultFilter == null && it.selectableFilter.isNotEmpty()) {
                        filterModelInfoStateMap[it.filterId] =
                            it.copy(defaultFilter = it.selectableFilter[0].key)
                    } else {
                        filterModelInfoStateMap[it.filterId] = it
                    }
                }

                is FilterModel.MultiSelectable -> {
                    filterModelInfoStateMap[it.filterId] = it
                }
            }
        }
    }

    fun getFilterInfo(filterId: String): FilterModel? {
        return filterModelInfoStateMap[filterId]
    }


    /**
     * Returns the live map, not a copy, so callers see later selections and loads.
     */
    fun getFilterModelInfo(): Map<String, FilterModel> {
        return filterModelInfoStateMap
    }

    fun getSelectedFilter(): Map<String, Any?> {
        val res = mutableMapOf<String, Any?>()
        filterModelInfoStateMap.forEach {
            res[it.key] = it.value.selectedFilter
        }
        return res
    }

    /**
     * The answer is true when there is no earlier selection or it is not a Set; otherwise the sets
     * are compared by equality, e.g. old {"a","b"} and new {"b","a"} give false.
     */
    fun isSelectedFilterChange(filterId: String, newSelectedFilter: Set<String>): Boolean {
        val oldSelection = getSelectedFilter()[filterId]
        if (oldSelection != null && oldSelection is Set<*>) {
            return oldSelection != newSelectedFilter
        }
        return true
    }

    fun multiChoiceFilterSelected(filterId: String, selectedFilter: Set<String>) {
        val filterInfo = filterModelInfoStateMap[filterId]
        if (filterInfo is FilterModel.MultiSelectable) {
            val newFilterInfo = filterInfo.copy(selectedFilter = selectedFilter)
            filterModelInfoStateMap[filterId] = newFilterInfo

            // A copy of the display map is built so the flow receives a new map. The id must
            // already have a display entry or the !! throws.
            val newFilterDisplayInfo = _uiState.value.filterDisplayInfo.toMutableMap()
            newFilterDisplayInfo[filterId] =
                newFilterDisplayInfo[filterId]!!.copy(value = newFilterInfo.displayValue)
            _uiState.update { it.copy(filterDisplayInfo = newFilterDisplayInfo) }
        } else {
            AppLogger.e("Invalid selected filter for filterId: $filterId")
        }
    }

    /**
     * One uiState update is issued per filter that still has options; a filter with empty
     * currSelectableFilter keeps its previous display entry.
     */
    fun resetAllFilter() {
        filterModelInfoStateMap.forEach {
            val filterId = it.key
            val filterModel = it.value
            filterModel.resetSelectedFilter()
            if (filterModel.currSelectableFilter.isNotEmpty()) {
                _uiState.update { value ->
                    val tempFilterDisplayInfo = value.filterDisplayInfo.toMutableMap()
                    tempFilterDisplayInfo[filterId] = filterModel.createFilterDisplayInfo()
                    value.copy(filterDisplayInfo = tempFilterDisplayInfo)
                }
            }
        }
    }

    fun resetFilter(filterId: String) {
        // An unknown id does nothing. Unlike resetAllFilter, this writes a display entry without
        // checking currSelectableFilter.
        filterModelInfoStateMap[filterId]?.run {
            this.resetSelectedFilter()
            _uiState.update {
                val tempFilterDisplayInfo = it.filterDisplayInfo.toMutableMap()
                tempFilterDisplayInfo[filterId] = this.createFilterDisplayInfo()
                it.copy(filterDisplayInfo = tempFilterDisplayInfo)
            }
        }
    }

    fun resetSlider() {
        // Restores the same range the slider flow starts with.
        _sliderPosition.value = 0f..2f
    }

    fun setUiToLoading() {
        // isLoading stays true until updateFilter sets it back to false.
        _uiState.update { it.copy(isLoading = true) }
    }

    fun singleChoiceFilterSelected(filterId: String, selectedFilterInfoModel: FilterInfoModel) {
        val filterInfo = filterModelInfoStateMap[filterId]
        if (filterInfo is FilterModel.SingleSelectable) {
            val newFilterInfo = filterInfo.copy(selectedFilter = selectedFilterInfoModel.key)
            filterModelInfoStateMap[filterId] = newFilterInfo
            // As with multi-choice, the id must already have a display entry for the !! lookup to
            // succeed.
            _uiState.update {
                val tempFilterDisplayInfo = it.filterDisplayInfo.toMutableMap()
                tempFilterDisplayInfo[filterId] =
                    tempFilterDisplayInfo[filterId]!!.copy(value = newFilterInfo.displayValue)
                return@update it.copy(filterDisplayInfo = tempFilterDisplayInfo)
            }
        } else {
            AppLogger.e("Invalid selected filter for filterId: $filterId")
        }
    }

    /**
     * Defaults are applied as in the saved-state path, with no exception for any id, and then the
     * display map is rebuilt and loading is cleared in a single update.
     */
    fun updateFilter(newFilterInfo: ArrayList<FilterModel>) {
        newFilterInfo.forEach {
            when (it) {
                is FilterModel.SingleSelectable -> {
                    if (it.defaultFilter == null && it.selectableFilter.isNotEmpty()) {
                        filterModelInfoStateMap[it.filterId] =
                            it.copy(defaultFilter = it.selectableFilter[0].key)
                    } else {
                        filterModelInfoStateMap[it.filterId] = it
                    }
                }

                is FilterModel.MultiSelectable -> {
                    filterModelInfoStateMap[it.filterId] = it
                }
            }
        }
        _uiState.update {
            return@update it.copy(
                isLoading = false,
                filterDisplayInfo = getFilterDisplayValue()
            )
        }
    }

    fun updateSliderPosition(newPosition: ClosedFloatingPointRange<Float>) {
        _sliderPosition.value = newPosition
    }


    /**
     * This setter path differs from the others: "ratings" and "publicationDate" keep a null
     * default even when they have options. For example, ratings with options [a, b] stays null,
     * while any other id would get a's key.
     */
    private fun initializeFilterList(filterList: ArrayList<FilterModel>) {
        filterList.forEach {
            when (it) {
                is FilterModel.SingleSelectable -> {
                    if (it.defaultFilter == null && it.selectableFilter.isNotEmpty()) {
                        if (it.filterId == "ratings" || it.filterId == "publicationDate") {
                            filterModelInfoStateMap[it.filterId] =
                                it.copy(defaultFilter = null)
                        } else {
                            filterModelInfoStateMap[it.filterId] =
                                it.copy(defaultFilter = it.selectableFilter.first().key)
                        }
                    } else {
                        filterModelInfoStateMap[it.filterId] = it
                    }
                }

                is FilterModel.MultiSelectable -> {
                    filterModelInfoStateMap[it.filterId] = it
                }
            }
        }
    }

}
