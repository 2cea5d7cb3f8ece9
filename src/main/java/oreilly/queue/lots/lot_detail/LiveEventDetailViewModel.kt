/*
 * Loads one live event series, registers and unregisters the user for its sessions, and publishes
 * the result as a single LiveEventDetailUiState flow that the screen observes. The series ourn and
 * the show-recording flag live in SavedStateHandle, so initStateFromArgs must write them before
 * refresh can load anything. A connectivity listener started in init keeps hasInternetConnection
 * current, and refresh uses it to choose a network or a local-only repository read. One-shot
 * outcomes such as a successful registration go through a Channel, not the state. Tab selection,
 * app bar collapse state and the error fields all share the same state object.
 */
package oreilly.queue.lots.lot_detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oreilly.ourns.Ourn
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import oreilly.queue.data.entities.auth.User
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.RegisterLiveEventException
import oreilly.queue.lots.domain.model.LiveEventDetailUpcomingInfoModel
import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.lots.domain.repository.LiveEventsRepository
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.UiContent.StringResource
import oreilly.queue.utils.connection.ConnectivityFlow

@HiltViewModel
class LiveEventDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatcherFacade: DispatcherFacade,
    private val liveEventsRepository: LiveEventsRepository,
    private val connectivityFlow: ConnectivityFlow,
    private val authenticatedUser: User
) : ViewModel() {

    /**
     * Tab ids passed to updateTabPageSelected; any other value leaves the state unchanged.
     */
    companion object {
        const val UPCOMING_TAB_ID = 0
        const val YOUR_RECORDING_TAB_ID = 1
    }

    /**
     * Set by initStateFromArgs when a launch URL is given; LiveData.value must be assigned on the
     * main thread.
     */
    val lotBrowserUrl = MutableLiveData<String>()

    private val _uiState = MutableStateFlow(LiveEventDetailUiState())
    val uiState: StateFlow<LiveEventDetailUiState> = _uiState.asStateFlow()

    /**
     * Channel.send suspends until a collector takes each event, so each event is delivered once
     * rather than replayed like state.
     */
    private val _liveEventDetailEvent = Channel<LiveEventDetailEvent>()
    val liveEventDetailEvent = _liveEventDetailEvent.receiveAsFlow()

    /**
     * Starts true, so the first refresh in init goes to the network before the connectivity flow
     * has reported anything.
     */
    private var hasInternetConnection = true

    init {
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            listenForConnection()
        }

        // The saved flag is read only here, so a later initStateFromArgs call does not switch
        // tabs.
        if (savedStateHandle.get<Boolean>("extra_lot_should_show_recording") == true) {
            updateTabPageSelected(YOUR_RECORDING_TAB_ID)
        }
        refresh()
    }

    private fun getLiveEventInfo(isLocalOnly: Boolean = false) {
        AppLogger.d("3828", "getLiveEvent(${getLiveEventOurn()}, $isLocalOnly)")
        // Each call starts a new collector in viewModelScope; it returns without touching the
        // state when no series ourn has been saved yet.
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            val liveEventOurn = getLiveEventOurn() ?: return@launch
            val userId = authenticatedUser.identifier ?: ""

            liveEventsRepository.getLiveEventSeries(isLocalOnly, userId, liveEventOurn)
                .collect { eventInfo ->
                    when (eventInfo) {
                        is Loading -> {
                            // A Loading emission can carry a model, which is shown while the flags
                            // mark the screen as loading.
                            setUiToLoadingState(eventInfo.invoke())
                        }
                        is Success -> _uiState.update {
                            it.copy(
                                listEventDetailDisplayModel = eventInfo.invoke(),
                                isLoading = false,
                                isError = false,
                                errorMessage = null
                            )
                        }
                        is Fail -> {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isError = true,
                                    errorMessage = StringResource(eventInfo.genericStringResourceErrorMessage)
                                )
                            }
                        }
                        else -> _uiState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMessage = StringResource(R.string.unknown_error)
                            )
                        }
                    }
                }
        }
    }

    private fun getLiveEventOurn(): String? {
        // Logs when the key is absent, so a failed load can be traced to args that were never
        // saved.
        if (savedStateHandle.get<String>("extra_lot_series_ourn") == null) AppLogger.d("liveEventOurn is null")
        return savedStateHandle.get<String>("extra_lot_series_ourn")
    }

    private suspend fun listenForConnection() {
        try {
            // A NETWORK_LOST status sets the error state and the offline flag, and any other
            // status restores the flag. An exception ends the listening for the life of the
            // ViewModel after it is logged.
            connectivityFlow.emits().collectLatest {
                if (it == ConnectivityFlow.ConnectionStatus.NETWORK_LOST) {
                    setUiToErrorState(StringResource(R.string.offline_toast_message))
                    hasInternetConnection = false
                } else
                    hasInternetConnection = true
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private fun setUiToErrorState(message: UiContent?) {
        _uiState.update {
            it.copy(
                isLoading = false,
                isError = true,
                errorMessage = message
            )
        }
    }

    private fun setUiToLoadingState(liveEventInfo: LiveEventDisplayModel?) {
        _uiState.update {
            it.copy(
                listEventDetailDisplayModel = liveEventInfo,
                isLoading = true,
                isError = false,
                errorMessage = null
            )
        }
    }

    fun getEventTitle(): String {
        return _uiState.value.listEventDetailDisplayModel?.title ?: ""
    }

    /**
     * Built from the ourn of the loaded display model with Ourn.webUrl.
     */
    val shareLink: String? get() {
        return Ourn(_uiState.value.listEventDetailDisplayModel?.ourn ?: "").webUrl
    }

    val upcomingRegisteredDate: List<LiveEventDetailUpcomingInfoModel> get() {
        return _uiState.value.listEventDetailDisplayModel?.upcomingRegisteredEvent
            ?: emptyList()
    }

    /**
     * Recordings take priority: if any exist the header is "attend again", else registered
     * upcoming sessions give "more options", else the default date header.
     */
    fun getUpcomingTitle(): Int {
        if (_uiState.value.listEventDetailDisplayModel?.recording?.isNotEmpty() == true) {
            return R.string.le_attend_again
        } else if (_uiState.value.listEventDetailDisplayModel?.upcomingRegisteredEvent?.isNotEmpty() == true) {
            return R.string.le_more_options
        }
        return R.string.le_upcoming_event_date_header
    }

    val upcomingUnRegisteredDate: List<LiveEventDetailUpcomingInfoModel> get() {
        return _uiState.value.listEventDetailDisplayModel?.upcomingUnregisteredEvent
            ?: emptyList()
    }

    fun initStateFromArgs(
        args: LiveEventDetailFragmentArgs,
        isDeepLink: Boolean = false,
        launchUrl: String? = null
    ) {
        // Deep links carry only a series id, so the ourn is assembled from it; otherwise the args
        // already hold the full ourn.
        val liveEventOurn =
            if (isDeepLink) "urn:orm:live-event-series:${args.seriesId}" else args.extraLotSeriesOurn
        savedStateHandle["extra_lot_series_ourn"] = liveEventOurn
        savedStateHandle["extra_lot_should_show_recording"] =
            args.extraLotShouldShowRecording

        refresh()

        launchUrl?.let {
            lotBrowserUrl.value = launchUrl
        }
    }

    fun refresh() {
        // When offline, only the local copy is read and a no-connection error is also shown.
        if (hasInternetConnection)
            getLiveEventInfo(isLocalOnly = false)
        else {
            getLiveEventInfo(isLocalOnly = true)
            setUiToErrorState(StringResource(R.string.error_server_no_connection))
        }

    }

    /**
     * Collects on the main dispatcher, and the loading state drops the current model while the
     * request runs.
     */
    fun registerEvent(ourn: String) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            val userID = authenticatedUser.identifier ?: ""
            liveEventsRepository.registerForLiveEvent(userID, ourn)
                .collectLatest { networkLiveEventRegistration ->
                    when (networkLiveEventRegistration) {
                        is Loading -> setUiToLoadingState(null)

                        is Success -> {
                            // The screen is told about the registration before the series is
                            // reloaded, so it can react at once.
                            _liveEventDetailEvent.send(LiveEventDetailEvent.SessionRegistered)
                            getLiveEventInfo(isLocalOnly = false)
                        }

                        is Fail -> {
                            // A RegisterLiveEventException carries its own message for the user,
                            // and any other failure gets the generic unknown error.
                            if (networkLiveEventRegistration.error is RegisterLiveEventException) {
                                setUiToErrorState(networkLiveEventRegistration.error.errorMessage)
                            } else {
                                setUiToErrorState(StringResource(R.string.unknown_error))
                            }
                        }

                        else -> setUiToErrorState(StringResource(R.string.unknown_error))
                    }
                }
        }
    }

    fun unRegisterEvent(ourn: String) {
        // Runs on the IO dispatcher, and MutableStateFlow.update can be called from any thread.
        // Unlike registration, success sends no event and only reloads.
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            val userID = authenticatedUser.identifier ?: ""
            liveEventsRepository.deregisterForLiveEvent(userID, ourn)
                .collectLatest { networkLiveEventRegistration ->
                    when (networkLiveEventRegistration) {
                        is Loading -> setUiToLoadingState(null)

                        is Success -> {
                            getLiveEventInfo(isLocalOnly = false)
                        }

                        is Fail -> setUiToErrorState(StringResource(R.string.le_unable_to_unregister_error_message))

                        else -> setUiToErrorState(StringResource(R.string.unknown_error))
                    }
                }
        }
    }

    /**
     * Offset is the app bar's scroll offset, compared by absolute value. For example, with a
     * totalScrollRange of 300, an offset of 0 gives EXPANDED, -300 gives COLLAPSED and -120 gives
     * IDLE.
     */
    fun updateAppBarState(offset: Int, totalScrollRange: Int) {
        val newState = when {
            offset == 0 -> {
                AppBarState.EXPANDED
            }
            abs(offset) >= totalScrollRange -> {
                AppBarState.COLLAPSED
            }
            else -> {
                AppBarState.IDLE
            }
        }
        // prevent unnecessary updates (only when state is different)
        if (newState != _uiState.value.appBarState) {
            _uiState.update {
                // A change of app bar state also clears any shown error.
                it.copy(appBarState = newState, isError = false, errorMessage = null)
            }
        }
    }

    /**
     * Switching tabs also clears the error fields.
     */
    fun updateTabPageSelected(tabId: Int) {
        when (tabId) {
            UPCOMING_TAB_ID -> {
                _uiState.update {
                    it.copy(
                        isUpcomingShowing = true,
                        isRecordingShowing = false,
                        isError = false,
                        errorMessage = null
                    )
                }
            }
            YOUR_RECORDING_TAB_ID -> {
                _uiState.update {
                    it.copy(
                        isUpcomingShowing = false,
                        isRecordingShowing = true,
                        isError = false,
                        errorMessage = null
                    )
                }
            }
        }
    }

    /**
     * IDLE covers every offset between fully expanded and fully collapsed.
     */
    enum class AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

}
