/*
 * Lets a user change a playlist's sharing mode and save it. Playlist details come from the saved
 * state under one key and seed the initial selection. Connectivity is tracked into the UI state
 * for as long as the view model lives. Selections made through updateSelectedValue are what
 * saveShareSetting later compares and sends. The UI observes uiState for loading, error and
 * selection, and it gets a one-off success result through shareSettingsEventChannel.
 */
package oreilly.queue.playlists.kotlin.share_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.data.entities.auth.User
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.domain.model.ShareSettingNewInstanceModel
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsUpdateRepository
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.connection.ConnectivityFlow

@HiltViewModel
class ShareSettingsPlaylistViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatcherFacade: DispatcherFacade,
    private val connectivityFlow: ConnectivityFlow,
    private val playlistsUpdateRepository: PlaylistsUpdateRepository,
    internal val analyticsClient: OrmAnalytics,
    private val authenticatedUser: User,
) : ViewModel() {

    /**
     * Null when the key is missing; every getter and the save then fall back to empty strings or
     * an empty list.
     */
    val playlistInfo = savedStateHandle.get<ShareSettingNewInstanceModel>("shareSettingNewInstanceInfo")
    /**
     * The starting selection is parsed from the stored mode text, for example "Enterprise" gives
     * Organization, while a null playlistInfo gives "" and so Private.
     */
    internal val _uiState =
        MutableStateFlow(
            ShareSettingUiState(
                isLoading = false,
                currSelectedSetting = getShareSettingFromString(playlistInfo?.currSharingMode ?: ""),
            ),
        )

    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel holds each send until a collector takes it. receiveAsFlow hands each event
     * to only one collector, so a success is not replayed to a later subscriber.
     */
    internal val _shareSettingsPlaylistChannel = Channel<ShareSettingEvent>()
    val shareSettingsEventChannel = _shareSettingsPlaylistChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // The current status is written before collecting, so hasInternetConnection is correct
            // even before the flow's first emission.
            val connectionFlow = connectivityFlow.emits()
            _uiState.update {
                it.copy(
                    hasInternetConnection = connectivityFlow.getCurrentConnectionStatus() == ConnectivityFlow.ConnectionStatus.NETWORK_AVAILABLE,
                )
            }
            // This collection runs until viewModelScope is cancelled, so nothing after it in this
            // coroutine would run.
            connectionFlow.collectLatest { status ->
                _uiState.update {
                    it.copy(
                        hasInternetConnection = status == ConnectivityFlow.ConnectionStatus.NETWORK_AVAILABLE,
                    )
                }
            }
        }
    }

    /**
     * The match ignores case. Any other text, including an empty string, is treated as Private.
     */
    private fun getShareSettingFromString(sharingMode: String): PlaylistShareMode =
        when {
            sharingMode.equals("public", ignoreCase = true) -> {
                PlaylistShareMode.Public
            }

            sharingMode.equals("enterprise", ignoreCase = true) -> {
                PlaylistShareMode.Organization
            }

            else -> {
                PlaylistShareMode.Private
            }
        }

    fun getUserOrganizationName(): String {
        return playlistInfo?.organizationName ?: ""
    }
    fun getUserSharingOptions(): List<String> {
        return playlistInfo?.sharingOptions ?: listOf()
    }

    fun saveShareSetting() {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            val currSelectedSetting = _uiState.value.currSelectedSetting
            // If the selection equals sharingModeFromString, no request is made.
            if (currSelectedSetting != playlistInfo?.sharingModeFromString) {
                // A missing user identifier, playlist id or title is sent as an empty string. The
                // mode is sent as the selection's toString().
                playlistsUpdateRepository.updatePlaylist(
                    authenticatedUser.identifier ?: "",
                    playlistInfo?.playlistId ?: "",
                    playlistInfo?.playlistTitle ?: "",
                    playlistInfo?.playlistDescription,
                    _uiState.value.currSelectedSetting.toString(),
                ).collectLatest { async ->
                    when (async) {
                        is Loading -> {
                            // Loading clears any earlier error so the UI shows only the spinner.
                            _uiState.update {
                                it.copy(
                                    isLoading = true,
                                    isError = false,
                                    errMessage = null,
                                )
                            }
                        }
                        is Success<CreateUpdatePlaylistsResponseDto> -> {
                            // The save is reported here as soon as the repository succeeds.
                            _shareSettingsPlaylistChannel.send(
                                ShareSettingEvent.SaveSettingSuccess(
                                    playlistId = playlistInfo?.playlistId ?: "",
                                    newSharingMode = _uiState.value.currSelectedSetting.toString(),
                                ),
                            )
                            // The analytics name follows the saved selection. Private and any mode
                            // other than Organization or Public are recorded as
                            // "playlistMadePrivate".
                            val eventName = when (_uiState.value.currSelectedSetting) {
                                is PlaylistShareMode.Organization -> {
                                    "playlistMadePublicToOrganization"
                                }

                                is PlaylistShareMode.Public -> {
                                    "playlistMadePublic"
                                }

                                else -> {
                                    "playlistMadePrivate"
                                }
                            }
                            // Runs after the send above returns, and that send waits until the
                            // event is collected.
                            analyticsClient.recordEvent(eventName, null, mapOf())
                        }

                        is Fail -> {
                            // On failure, loading is turned off and the error message is kept, so
                            // the user can read it and retry.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isError = true,
                                    errMessage = async.error.message,
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
            } else {
                // An unchanged setting needs no request, so it counts as saved.
                _shareSettingsPlaylistChannel.send(
                    ShareSettingEvent.SaveSettingSuccess(
                        playlistId = playlistInfo?.playlistId ?: "",
                        newSharingMode = _uiState.value.currSelectedSetting.toString(),
                    ),
                )
            }
        }
    }

    /**
     * Picking a mode also clears loading and error flags, so an earlier failure message goes away
     * once the selection changes.
     */
    fun updateSelectedValue(newSetting: PlaylistShareMode) {
        _uiState.update {
            it.copy(
                isLoading = false,
                isError = false,
                errMessage = null,
                currSelectedSetting = newSetting,
            )
        }
    }

    /**
     * The event carries the playlist id and the new mode text, so the receiver can apply the
     * change without asking for the playlist again.
     */
    sealed class ShareSettingEvent {
        data class SaveSettingSuccess(val playlistId: String, val newSharingMode: String) : ShareSettingEvent()
    }
}
