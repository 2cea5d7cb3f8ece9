/*
 * Drives a dialog that creates, duplicates or edits a playlist. The mode is read from saved-state
 * arguments; it sets the initial UI state built in init and chooses which submit path onEvent
 * takes. Title and description edits update one MutableStateFlow. On submit, each path collects a
 * use-case or repository flow and maps its Loading, Fail and Success emissions onto isLoading and
 * isError. Success is reported once through a channel that the UI reads from getCreateEditEvent.
 * When creating with a content URL, that item is added to the new playlist before success is sent.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import oreilly.queue.data.entities.auth.User
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.domain.model.CreateDuplicatePlaylistModel
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsUpdateRepository
import oreilly.queue.playlists.kotlin.domain.repository.usercase.CreateDuplicatePlaylistUseCase
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent

/**
 * Hilt constructs this class. The SavedStateHandle carries the dialog arguments, and the property
 * initializers read them once, in declaration order, before init runs.
 */
@HiltViewModel
class CreateEditPlaylistViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatcherFacade: DispatcherFacade,
    private val createPlaylistUseCase: CreateDuplicatePlaylistUseCase,
    private val playlistCreateRepository: PlaylistsCreateRepository,
    private val playlistsUpdateRepository: PlaylistsUpdateRepository,
    private val playlistsGetRepository: PlaylistsGetRepository,
    private val authenticatedUser: User
) : ViewModel() {
    /**
     * Holds all screen state. Every change goes through update with a copy, and the UI only sees
     * the read-only uiState view.
     */
    private val _uiState: MutableStateFlow<CreateEditPlaylistUiState> = MutableStateFlow(CreateEditPlaylistUiState())
    val uiState: StateFlow<CreateEditPlaylistUiState> = _uiState.asStateFlow()
    /**
     * A rendezvous channel by default, so send suspends until a collector takes the event. Each
     * event therefore reaches exactly one collector, unlike a StateFlow that replays its last
     * value.
     */
    private val _createEditPlaylistEventChannel = Channel<CreateEditEvent>()
    private val createEditEvent: Flow<CreateEditEvent> = _createEditPlaylistEventChannel.receiveAsFlow()
    /**
     * Null when no playlist_id argument is given. editPlaylist and duplicatePlaylist assert it
     * with !!, so UPDATE and DUPLICATE depend on this argument being supplied.
     */
    private val playlistsId: String? = savedStateHandle["playlist_id"]

    // The action type may arrive either as the enum itself or as its name
    val actionType: CreateEditPlaylistDialog.ActionType = when (val actionTypeArgument = savedStateHandle.get<Any>("action_type")) {
        is CreateEditPlaylistDialog.ActionType -> actionTypeArgument
        is String -> CreateEditPlaylistDialog.ActionType.valueOf(actionTypeArgument)
        else -> CreateEditPlaylistDialog.ActionType.CREATE
    }
    /**
     * When present, createPlaylist adds this item to the newly created playlist before it reports
     * success.
     */
    private val contentApiUrl: String? = savedStateHandle["content_api_url"]

    init {
        // Prefills the state per mode. UPDATE copies the title, the description (empty string if
        // absent) and the sharing mode. DUPLICATE leaves the title at its default, shows the
        // source title as a placeholder and copies the sharing mode. CREATE keeps every default.
        _uiState.update {
            it.copy(
                pageTitle = getTitleId(actionType),
                playlistTitle = when (actionType) {
                    CreateEditPlaylistDialog.ActionType.DUPLICATE, CreateEditPlaylistDialog.ActionType.CREATE -> it.playlistTitle
                    // editPlaylist does not validate and asserts this title non-null, so UPDATE
                    // expects playlist_title to be present.
                    CreateEditPlaylistDialog.ActionType.UPDATE -> savedStateHandle["playlist_title"]
                },
                playlistTitlePlaceHolder = when (actionType) {
                    // Shown as a hint with the source playlist's name while the user's own title
                    // stays at its default.
                    CreateEditPlaylistDialog.ActionType.DUPLICATE -> savedStateHandle["playlist_title"]
                    else -> it.playlistTitlePlaceHolder
                },
                playlistDescription = when (actionType) {
                    CreateEditPlaylistDialog.ActionType.UPDATE -> savedStateHandle.get<String>("playlist_description") ?: ""
                    else -> it.playlistDescription
                },
                sharingMode = when (actionType) {
                    CreateEditPlaylistDialog.ActionType.UPDATE -> savedStateHandle["sharing_mode"]
                    CreateEditPlaylistDialog.ActionType.DUPLICATE -> savedStateHandle["sharing_mode"]
                    CreateEditPlaylistDialog.ActionType.CREATE -> it.sharingMode
                }
            )
        }
    }

    /**
     * The single entry point for UI input. Text changes only touch state, while Submit starts a
     * coroutine whose job is not kept.
     */
    fun onEvent(event: CreateEditPlaylistEvent) {
        when (event) {

            is CreateEditPlaylistEvent.PlaylistTitleChange -> _uiState.update {
                // Only trailing whitespace is stripped, on every change. For example, "My list  "
                // is stored as "My list", but "  My list" keeps its leading spaces.
                it.copy(playlistTitle = event.title.trimEnd())
            }

            is CreateEditPlaylistEvent.PlaylistDescriptionChange -> _uiState.update {
                it.copy(playlistDescription = event.description.trimEnd())
            }

            is CreateEditPlaylistEvent.Submit -> when (actionType) {
                // Only the DUPLICATE and CREATE paths run validateInput. UPDATE submits the
                // current state as it is.
                CreateEditPlaylistDialog.ActionType.UPDATE -> editPlaylist()
                CreateEditPlaylistDialog.ActionType.DUPLICATE -> duplicatePlaylist()
                CreateEditPlaylistDialog.ActionType.CREATE -> createPlaylist()
            }
        }
    }

    /**
     * Suspends to fetch the user's owned playlists, then tests whether that collection contains
     * the trimmed title. A missing identifier becomes an empty string rather than throwing.
     */
    private suspend fun checkForDuplicatePlaylistTitle(title: String): Boolean =
        authenticatedUser.identifier.orEmpty()
            .let { username ->
                playlistsGetRepository.getUserOwnedPlaylists(userId = username)
                    .contains(element = title.trimEnd())
            }

    /**
     * Runs on the default dispatcher. When validation fails, the error state it set is left in
     * place and nothing is submitted. The !! on the title holds because validation has already
     * rejected null or blank titles.
     */
    private fun createPlaylist() = viewModelScope.launch(context = dispatcherFacade.defaultDispatcher) {
        when (validateInput()) {
            false -> Unit
            true -> createPlaylistUseCase
                .invoke(
                    userId = authenticatedUser.identifier.orEmpty(),
                    createDuplicatePlaylistInfo = CreateDuplicatePlaylistModel.CreatePlaylist(
                            title = _uiState.value.playlistTitle!!,
                            description = _uiState.value.playlistDescription
                        )
                ).collectLatest { createNewPlaylistVia ->
                    when (createNewPlaylistVia) {
                        is Fail -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.NoInterConnection) }
                        is Loading -> _uiState.update { it.copy(isLoading = true, isError = null) }
                        is Success -> if (contentApiUrl != null) {
                            // Loading stays true here. Completion and the success event are left
                            // to addContentToPlaylist, so the UI hears about success only after
                            // the item is attached.
                            addContentToPlaylist(playlistId = createNewPlaylistVia().id)
                        } else {
                            // Suspends until the UI collects the event, and only then clears the
                            // loading flag.
                            _createEditPlaylistEventChannel.send(
                                element = CreateEditEvent.Success(
                                    mode = actionType,
                                    title = _uiState.value.playlistTitle!!,
                                    playlistId = createNewPlaylistVia().id
                                )
                            )
                            _uiState.update { it.copy(isLoading = false, isError = null) }
                        }
                        else -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.UnknownError) }
                    }
                }
        }
    }

    /**
     * Launched without a dispatcher, so it runs on viewModelScope's default. The playlist id comes
     * from the create result, and the item id is the content URL, or an empty string if it is
     * absent.
     */
    private fun addContentToPlaylist(
        playlistId: String
    ): Job = viewModelScope.launch {
        playlistCreateRepository
            .addItemToPlaylists(
                itemId = contentApiUrl.orEmpty(),
                playlistId = playlistId
            ).collectLatest { addContentResponse ->
                when (addContentResponse) {
                    is Success -> {
                        // The event carries the new playlist id so the UI can navigate to or refer
                        // to the playlist that now holds the item.
                        _createEditPlaylistEventChannel.send(
                            element = CreateEditEvent.Success(
                                mode = actionType,
                                title = _uiState.value.playlistTitle!!,
                                playlistId = playlistId
                            )
                        )
                        _uiState.update { it.copy(isLoading = false, isError = null) }
                    }
                    else -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.UnknownError) }
                }
            }
    }

    /**
     * Sends the edited title, sharing mode and description for the existing playlist. The user id,
     * playlist id, title and sharing mode are all asserted non-null. The success event carries a
     * null playlistId because the id is unchanged.
     */
    private fun editPlaylist() = viewModelScope.launch(context = dispatcherFacade.mainDispatcher) {
        playlistsUpdateRepository
            .updatePlaylist(
                userId = authenticatedUser.identifier!!,
                playlistId = playlistsId!!,
                title = _uiState.value.playlistTitle!!,
                sharing = _uiState.value.sharingMode!!,
                description = _uiState.value.playlistDescription,
            ).collectLatest { updatePlaylistResponseDto ->
                when (updatePlaylistResponseDto) {
                    is Fail -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.UnknownError) }
                    is Loading -> _uiState.update { it.copy(isLoading = true, isError = null) }
                    is Success -> {
                        _createEditPlaylistEventChannel.send(
                            element = CreateEditEvent.Success(
                                mode = actionType,
                                title = _uiState.value.playlistTitle!!,
                                playlistId = null
                            )
                        )
                        _uiState.update { it.copy(isLoading = false, isError = null) }
                    }
                    else -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.UnknownError) }
                }
            }
    }

    /**
     * Sets isLoading before validation runs. Validation then resets it to false on a blank or
     * duplicate title, so the spinner shows during the ownership lookup.
     */
    private fun duplicatePlaylist() = viewModelScope.launch(context = dispatcherFacade.mainDispatcher) {
        _uiState.update { it.copy(isLoading = true) }

        when (validateInput()) {
            false -> Unit
            true -> createPlaylistUseCase
                .invoke(
                    userId = authenticatedUser.identifier!!,
                    createDuplicatePlaylistInfo = CreateDuplicatePlaylistModel.DuplicatePlaylist(
                        playlistId = playlistsId!!,
                        title = _uiState.value.playlistTitle ?: _uiState.value.playlistTitlePlaceHolder!!,
                        description = _uiState.value.playlistDescription
                    )
                ).collectLatest { duplicatePlaylistResponseDto ->
                    when (duplicatePlaylistResponseDto) {
                        is Fail -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.NoInterConnection) }
                        is Loading -> _uiState.update { it.copy(isLoading = true, isError = null) }
                        is Success -> {
                            // The event takes its id from the duplicate's result, not from
                            // playlistsId, so it points at the new copy.
                            _createEditPlaylistEventChannel.send(
                                element = CreateEditEvent.Success(
                                    mode = actionType,
                                    title = _uiState.value.playlistTitle!!,
                                    playlistId = duplicatePlaylistResponseDto().id
                                )
                            )
                            _uiState.update { it.copy(isLoading = false, isError = null) }
                        }
                        else -> _uiState.update { it.copy(isLoading = false, isError = ErrorType.UnknownError) }
                    }
                }
        }
    }

    /**
     * Maps the mode to a string resource id. init stores it in pageTitle, and getPageTitleId reads
     * it back.
     */
    private fun getTitleId(mode: CreateEditPlaylistDialog.ActionType) = when (mode) {
        CreateEditPlaylistDialog.ActionType.DUPLICATE -> R.string.common_ui_duplicate_label
        CreateEditPlaylistDialog.ActionType.CREATE -> R.string.common_ui_create_label
        CreateEditPlaylistDialog.ActionType.UPDATE -> R.string.common_ui_edit_label
    }

    /**
     * Checks run in order, and the first failure wins. A blank title such as "   " yields NoTitle
     * without any network call. A non-blank title like "Reading" that the user already owns yields
     * DuplicateTitle, with that title formatted into the message. Both failures set errMessage and
     * clear loading.
     */
    private suspend fun validateInput(): Boolean = when {
        _uiState.value.playlistTitle.isNullOrBlank() || _uiState.value.playlistTitle.orEmpty().trim()
            .isBlank() -> {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isError = ErrorType.NoTitle,
                    errMessage = UiContent.StringResource(
                        resId = R.string.playlists_update_or_create_blank_title_error_message
                    )
                )
            }
            false
        }
        // Reached only for non-blank titles. The callee trims trailing whitespace again before
        // comparing.
        checkForDuplicatePlaylistTitle(title = _uiState.value.playlistTitle.orEmpty()) -> {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isError = ErrorType.DuplicateTitle,
                    errMessage = UiContent.StringResource(
                        resId = R.string.playlists_update_or_create_same_title_error_message,
                        _uiState.value.playlistTitle.orEmpty()
                    )
                )
            }
            false
        }
        else -> true
    }

    /**
     * Resets only isError; errMessage keeps its last value until the next validation failure
     * overwrites it.
     */
    fun clearError() = _uiState.update { it.copy(isError = null) }

    /**
     * Exposes the channel as a flow. Events are consumed, not replayed, so an event sent with no
     * active collector waits for one.
     */
    fun getCreateEditEvent() = createEditEvent

    /**
     * Returns a hard-coded heading and body for the discard confirmation. UPDATE warns about
     * losing edits, while the other modes warn that nothing will be created.
     */
    fun getDiscardTitleAndDescription(): Pair<String, String> {
        return when (actionType) {
            CreateEditPlaylistDialog.ActionType.UPDATE -> "Discard changes" to "Your changes to this playlist will not be saved"
            CreateEditPlaylistDialog.ActionType.DUPLICATE, CreateEditPlaylistDialog.ActionType.CREATE ->
                "Discard playlists" to "Your playlists will not be created"
        }
    }

    fun getPageTitleId() = _uiState.value.pageTitle

    /**
     * Returns an empty string, never null, when no playlist id was passed.
     */
    fun getPlaylistId() = playlistsId.orEmpty()

    /**
     * Reads the current, trailing-trimmed title, which may be null before the user types or in
     * CREATE and DUPLICATE.
     */
    fun getPlaylistTitle() = _uiState.value.playlistTitle

    /**
     * A sealed hierarchy, so a when over it can be exhaustive; Success is its only subtype.
     * playlistId is null for edits and holds the new id for create and duplicate.
     */
    sealed class CreateEditEvent {

        data class Success(
            val mode: CreateEditPlaylistDialog.ActionType,
            val title: String,
            val playlistId: String?
        ) : CreateEditEvent()
    }

    /**
     * Values stored in isError. NoTitle and DuplicateTitle come with an errMessage from
     * validateInput, while UnknownError and NoInterConnection are set without a message.
     */
    sealed class ErrorType {
        object UnknownError : ErrorType()
        object NoInterConnection : ErrorType()
        object DuplicateTitle : ErrorType()
        object NoTitle : ErrorType()
    }
}
