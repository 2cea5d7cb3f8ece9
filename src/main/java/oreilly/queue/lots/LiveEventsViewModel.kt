/*
 * Holds the live events screen state: getLiveEvents collects the repository's past-and-upcoming
 * flow on the main dispatcher and publishes each snapshot to registeredLotSeries. On success it
 * re-applies the current sort through applyFilters. applyFilters builds a new RegisteredLotSeries
 * that keeps the raw archived and upcoming lists plus sorted copies made by applyFilter, which
 * also records the filter info and syncs _filterState. isLoading and hasError are LiveData flags
 * raised before a fetch and cleared when it ends.
 */
package oreilly.queue.lots

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import oreilly.queue.content.FilterViewModel
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.domain.repository.LiveEventsRepository
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.resources.ResourcesProvider

@HiltViewModel
class LiveEventsViewModel @Inject constructor(
    private val dispatcherFacade: DispatcherFacade,
    private val liveEventsRepository: LiveEventsRepository,
    resourcesProvider: ResourcesProvider
) : FilterViewModel(resourcesProvider) {

    val registeredLotSeries = MutableLiveData<RegisteredLotSeries>()
    val isLoading = MutableLiveData<Boolean>()
    val hasError = MutableLiveData<Boolean>()

    /**
     * Sets both flags to false so observers see defined values before the first fetch.
     */
    init {
        isLoading.value = false
        hasError.value = false
    }

    fun getLiveEvents(forceFetch: Boolean = false) {
        isLoading.value = true

        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            liveEventsRepository.getPastAndUpcomingEvents(forceFetch).collectLatest {
                // A Loading emission may carry cached data, which is shown while isLoading stays
                // true. Only Success, Fail or any other result clears the flag.
                when (it) {
                    is Loading -> it.invoke()?.let { lotSeries ->
                        registeredLotSeries.value = lotSeries
                    }
                    is Success -> {
                        hasError.value = false
                        registeredLotSeries.value = it.invoke()
                        // This must run after the assignment above, because applyFilters reads
                        // registeredLotSeries.value to build the sorted lists.
                        applyFilters(mutableMapOf("sortBy" to filterState.value.sortByFilter))
                        isLoading.value = false
                    }
                    is Fail -> withContext(dispatcherFacade.mainDispatcher) {
                        hasError.value = true
                        isLoading.value = false
                    }
                    else -> withContext(dispatcherFacade.mainDispatcher) {
                        hasError.value = true
                        isLoading.value = false
                    }
                }
            }
        }
    }

    fun applyFilter(
        filterInfo: Map<String, FilterModel>?,
        originalItems: List<LiveEventDto>
    ) : List<LiveEventDto>{
        currentFilterInfo.value = filterInfo
        var filteredLiveEventsSeries = originalItems

        (filterInfo?.get("sortBy") as? FilterModel.SingleSelectable)?.also {
            // Any other selected key leaves the list in its incoming order. session_date relies on
            // LiveEventDto's own Comparable ordering, reversed.
            when (it.selectedFilter) {
                "sortByTitle" -> {
                    filteredLiveEventsSeries =
                        filteredLiveEventsSeries.sortedBy { liveEvent -> liveEvent.eventDetail.title }
                }
                "session_date" -> filteredLiveEventsSeries = filteredLiveEventsSeries.sortedDescending()
            }
        }

        // Keep the filter UI state in sync with the applied filter info
        _filterState.getAndUpdate {
            // Keys missing from filterInfo keep their previous state. For example, resetFilter
            // passes only sortBy, so contentTypeFilter stays whatever it already was.
            it.copy(
                sortByFilter = (currentFilterInfo.value?.get("sortBy") ?: it.sortByFilter) as FilterModel.SingleSelectable,
                contentTypeFilter = (currentFilterInfo.value?.get("contentType") ?: it.contentTypeFilter) as FilterModel.MultiSelectable,
            )
        }

        return filteredLiveEventsSeries
    }

    fun areFiltersApplied(): Boolean {
        return filterState.value.let {
            // Only the sort is compared. If the default is session_date and the user picks
            // sortByTitle, this returns true.
            it.sortByFilter.selectedFilter != it.sortByFilter.defaultFilter
        }
    }

    fun resetFilter() {
        // While a fetch is running, the reset is dropped. The Success branch then re-applies
        // whatever sortByFilter filterState holds.
        if (isLoading.value == true) {
            return
        }

        applyFilters(mutableMapOf("sortBy" to createSortByFilter()))
    }

    fun applyFilters(filterInfo: Map<String, FilterModel>?) {
        // A fresh object is assigned so observers receive a new value. Because applyFilter runs
        // once per list, it updates currentFilterInfo and _filterState twice with the same input.
        val newRegisteredLotSeries = RegisteredLotSeries()
        newRegisteredLotSeries.apply {
            archivedLiveEvents = registeredLotSeries.value?.archivedLiveEvents ?: listOf()
            upcomingLiveEvents = registeredLotSeries.value?.upcomingLiveEvents ?: listOf()
            filteredArchivedLiveEvents =  applyFilter(filterInfo, registeredLotSeries.value?.archivedLiveEvents ?: listOf())
            filteredUpcomingLiveEvents = applyFilter(filterInfo, registeredLotSeries.value?.upcomingLiveEvents ?: listOf())
        }
        registeredLotSeries.value = newRegisteredLotSeries
    }

    override fun createSortByFilter(): FilterModel.SingleSelectable {
        val filterOptions = buildList {
            add(
                FilterInfoModel.WithOutItemAmount(
                    "session_date", resourcesProvider.getString(
                        R.string.filters_lots_sort_by_session_date
                    )
                )
            )

            add(
                FilterInfoModel.WithOutItemAmount(
                    "sortByTitle", resourcesProvider.getString(
                        R.string.filters_lots_sort_by_title
                    )
                )
            )
        }

        // Both trailing arguments name session_date, the key that applyFilter maps to
        // sortedDescending.
        return FilterModel.SingleSelectable(
            "sortBy",
            resourcesProvider.getString(R.string.filters_sort_by),
            filterOptions,
            "session_date",
            "session_date"
        )
    }

    fun insertFakeOngoingLiveEvent(eventDateTimes: EventDateTimes) {
        viewModelScope.launch {
            // Joda parses the date and time strings and combines them in the default time zone,
            // because the zone argument is null. Each result is passed on as its ISO string.
            val fakeStartDateTime = LocalDate.parse(eventDateTimes.startDate).toDateTime(LocalTime.parse(eventDateTimes.startTime), null)
            val fakeEndDateTime = LocalDate.parse(eventDateTimes.endDate).toDateTime(LocalTime.parse(eventDateTimes.endTime), null)
            liveEventsRepository.insertFakeLiveEvent(fakeStartDateTime.toString(), fakeEndDateTime.toString())
            // Reloads without forcing a fetch so the inserted event appears in the lists.
            getLiveEvents(false)
        }
    }

    fun triggerDebugLotReminderNotifications() {
        viewModelScope.launch {
            liveEventsRepository.triggerDebugLotReminderNotifications()
        }
    }

    /**
     * Unlike getLiveEvents, this defaults to forcing a fetch.
     */
    fun refresh(forceFetch: Boolean = true) {
        isLoading.value = true
        getLiveEvents(forceFetch)
    }
}
