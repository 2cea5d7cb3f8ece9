/*
 * ViewModel behind a screen where the user picks which of their own playlists should hold one
 * content element, then adds or removes it in one save. Loading flows through getPlaylists: it
 * collects the playlist repository, optionally merges the server's list of playlists that already
 * hold the element into playlistContainContentElement, filters by the search query, marks each row
 * selected, sorts it, and publishes it in uiState. Taps only record pending ADD or REMOVE entries
 * in selectionChanges, and savePlaylist later replays them one by one against the create and
 * delete repositories. Per-item and final results go out as one-shot events on a channel. The
 * content element and its API URL are read from SavedStateHandle and must be present before any
 * server sync or save runs.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quadalor.queue.R

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.IOException
import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Section
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.domain.model.AddDeletePlaylistItemPlaylistInfo
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent

import retrofit2.HttpException

/**
 * The SavedStateHandle must hold "content_api_url" and "content_element", because the init block
 * already triggers a server sync that reads the URL.
 */
@HiltViewModel
class AddDeletePlaylistItemViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatcherFacade: DispatcherFacade,
    private val getPlaylistRepository: PlaylistsGetRepository,
    private val deleteRepository: PlaylistsDeleteRepository,
    private val createRepository: PlaylistsCreateRepository,
    private val contentElementRepository: ContentElementRepositoryV2,
    private val authenticatedUser: User,
    private val analyticsFacade: AnalyticsFacadeAddDeletePlaylistItemViewModel
) : ViewModel() {

    /**
     * One-shot results for the screen: ItemAdded and ItemDeleted are sent once per playlist that
     * succeeded, and Success is sent once after a save in which nothing failed.
     */
    sealed class AddDeletePlaylistItemEvent {
        data class ItemAdded(val playlistId: String, val contentElement: ContentElement) :
            AddDeletePlaylistItemEvent()

        data class ItemDeleted(val playlistId: String, val contentElement: ContentElement) :
            AddDeletePlaylistItemEvent()

        object Success : AddDeletePlaylistItemEvent()
    }

    /**
     * Describes a pending change relative to what the playlist held when it was loaded, not the
     * checkbox's current value.
     */
    enum class SelectionAction {ADD, REMOVE }

    companion object {
        const val ADD_DELETE_PLAYLISTS_ITEMS_INSTANCE_NAME = "Add_Delete_Playlists_Items"
    }

    /**
     * The first emission is already sorted by the default filter, so the screen's initial sort
     * matches the reset case in updateFilter.
     */
    private val _uiState = MutableStateFlow(
        AddDeletePlaylistItemUiState(
            sortByFilter = getDefaultSortByFilter()
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Pending edits keyed by playlist id. Toggling the same id twice deletes the entry, so a
     * playlist returned to its original state is not saved.
     */
    private val selectionChanges = mutableMapOf<String, SelectionAction>()

    /**
     * Channel() is rendezvous by default, so every send here suspends until a collector takes the
     * event; receiveAsFlow hands each event to just one collector.
     */
    private val _addDeletePlaylistItemEventChannel = Channel<AddDeletePlaylistItemEvent>()
    val addDeletePlaylistItemEventChannel = _addDeletePlaylistItemEventChannel.receiveAsFlow()

    /**
     * Ids the server reported as already holding the content element. In this class it is only
     * ever added to, so an id stays marked once seen.
     */
    private val playlistContainContentElement = mutableSetOf<String>()

    val defaultSortByFilterPublic get() = getDefaultSortByFilter()

    /**
     * Loads with the server sync (isLocalOnly false) so existing memberships show as selected on
     * first display.
     */
    init {
        getPlaylists(false)
    }

    fun refreshPage() {
        AppLogger.d(ADD_DELETE_PLAYLISTS_ITEMS_INSTANCE_NAME, "Refreshing page")
        getPlaylists(isLocalOnly = false)
    }

    /**
     * Each call launches a new coroutine with its own collection; collectLatest cancels an
     * in-progress Success block when the repository emits again.
     */
    fun getPlaylists(isLocalOnly: Boolean) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // A user with no identifier is queried with an empty string.
            val authenticatedUserIdentifier = authenticatedUser.identifier ?: ""
            getPlaylistRepository.getUserPlaylistCollection(authenticatedUserIdentifier, isLocalOnly).collectLatest { async ->
                when(async) {
                   is Loading -> { setUiToLoadingState() }
                   is Success -> {
                       AppLogger.d(ADD_DELETE_PLAYLISTS_ITEMS_INSTANCE_NAME, "Successful get playlists")
                       // Sync with server to get playlists that already contain that content element
                       if (!isLocalOnly) {
                           // Runs before the rows are mapped so isPlaylistSelected below already
                           // sees the server's membership set.
                           syncSelectedPlaylists()
                       }
                       val query = _uiState.value.searchQuery
                       // Keeps only owned playlists whose title or owner name contains the query,
                       // ignoring case; an empty query keeps every owned playlist, and a query of
                       // "kot" keeps the title "Kotlin Basics".
                       val collection = async().filter { it.isOwned && (it.title.contains(query, true) || (it.ownerDisplayName?.contains(query, true) == true)) }
                       val playlistInfo = collection.map { playlist -> AddDeletePlaylistItemPlaylistInfo(
                           id = playlist.id,
                           ourn = playlist.ourn,
                           title = playlist.title,
                           ownerDisplayName = playlist.ownerDisplayName.orEmpty(),
                           coverImage = playlist.coverImage,
                           type = playlist.type,
                           publicationTime = playlist.publicationTime,
                           createdTime = playlist.createdTime,
                           lastModifiedTime = playlist.lastModifiedTime,
                           viewedTime = playlist.viewedTime,
                           isSelected = isPlaylistSelected(playlist.id)
                       ) }
                       setUiToSuccessState(playlistInfo)
                   }
                   is Fail -> {
                       AppLogger.d(ADD_DELETE_PLAYLISTS_ITEMS_INSTANCE_NAME, async.error.message)
                       // No specific message is passed, so host and HTTP failures show empty
                       // dynamic text; see networkErrResolver.
                       networkErrResolver(async.error, null)
                   }
                   else -> setUiToUninitializedState()
               }
           }
        }
    }

    /**
     * Stores the query first, because getPlaylists reads searchQuery from uiState when it filters.
     * The reload is local only, so no server sync runs.
     */
    fun searchPlaylist(queryString: String) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            _uiState.update {
                it.copy(searchQuery = queryString)
            }
            getPlaylists(true)
        }
    }

    /**
     * One key stores the chosen filter, which may be null, and then appFilterToPlaylist keeps
     * repository order. Another key restores the default, and any other id leaves the state as a
     * plain copy. The list is then reloaded locally so the new sort applies.
     */
    fun updateFilter(filterId: String, selectedFilterInfo: FilterInfoModel?) {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            _uiState.update {
                when (filterId) {
                    "2132083326" -> {
                        it.copy(
                            sortByFilter = selectedFilterInfo
                        )
                    }
                    "2132083317" -> {
                        it.copy(
                            sortByFilter = getDefaultSortByFilter()
                        )
                    }
                    else -> it.copy()
                }
            }
            getPlaylists(true)
        }
    }

    /**
     * Picks the order from the current filter key: title A to Z case-insensitively with null
     * titles first, or newest lastModifiedTime, or newest viewedTime. Unknown keys and a null
     * filter keep the input order. The default filter's key falls into the viewedTime branch.
     */
    private fun appFilterToPlaylist(playlistsCollection: List<AddDeletePlaylistItemPlaylistInfo>) : List<AddDeletePlaylistItemPlaylistInfo> {
        return when (_uiState.value.sortByFilter?.key) {
            "2132083327" -> {
                playlistsCollection.sortedBy { it.title?.lowercase() }
            }

            "2132083329" -> {
                playlistsCollection.sortedByDescending { it.lastModifiedTime }
            }

            "2132083331" -> {
                playlistsCollection.sortedByDescending { it.viewedTime }
            }

            else -> {
                playlistsCollection
            }
        }
    }

    /**
     * isSelected is the row's state before the tap. For example, a row shown checked because the
     * server holds the item gives REMOVE, and a second tap deletes that entry again.
     */
    fun playlistSelected(selectedPlaylistId: String, isSelected: Boolean) {
        AppLogger.d(ADD_DELETE_PLAYLISTS_ITEMS_INSTANCE_NAME, "Playlist selected: $selectedPlaylistId")

        if (selectionChanges.containsKey(selectedPlaylistId)) {
            selectionChanges.remove(selectedPlaylistId)
        } else {
            selectionChanges[selectedPlaylistId] = if (isSelected) {
                SelectionAction.REMOVE
            }
            else {
                SelectionAction.ADD
            }
        }

        // The checkbox is flipped whatever the map did, and Save stays visible only while at least
        // one change is pending.
        _uiState.update {
            it.copy(
                playlistsInfo = it.playlistsInfo.map { playlistInfo ->
                    if (playlistInfo.id == selectedPlaylistId) {
                        playlistInfo.copy(isSelected = !playlistInfo.isSelected)
                    } else {
                        playlistInfo
                    }
                },
                isSaveButtonVisible = selectionChanges.isNotEmpty()
            )
        }
    }

    fun savePlaylist() {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // Runs the playlists one after another. Each collectLatest returns only when that
            // repository flow completes. A failed item shows the error state and the loop goes on;
            // Success is sent at the end only when every item succeeded.
            var hasFailed = false
            selectionChanges.keys.forEach {
                // Set before each playlist, which also clears an error shown for an earlier item;
                // hence the error is set again after the loop.
                setUiToLoadingState()
                if (selectionChanges[it] == SelectionAction.ADD) {
                    addItemToPlaylist(it).collectLatest { res ->
                        if (!res) {
                            hasFailed = true
                            setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
                        }
                    }
                }
                else {
                    deleteItemFromPlaylist(it).collectLatest { res ->
                        if (!res) {
                            hasFailed = true
                            setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
                        }
                    }
                }
            }
            if (hasFailed) {
                setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
            } else {
                // totalPlaylists is the number of rows currently listed, not the number of changed
                // playlists.
                analyticsFacade.trackAddToPlaylistReader(contentElement = getContentElement(), totalPlaylists = uiState.value.playlistsInfo.size)
                _addDeletePlaylistItemEventChannel.send(AddDeletePlaylistItemEvent.Success)
            }
        }
    }

    /**
     * playlistSelected with false records ADD, or drops an entry already present, so the next line
     * forces ADD either way. The full reload then lists the new playlist as selected through
     * isPlaylistSelected.
     */
    fun createNewPlaylist(newPlaylistId: String) {
        playlistSelected(newPlaylistId, false)
        selectionChanges[newPlaylistId] = SelectionAction.ADD
        getPlaylists(isLocalOnly = false)
    }

    /**
     * A fresh array of the pending ids, taken at the moment it is read.
     */
    val allUpdateIds get() = selectionChanges.keys.toTypedArray()

    /**
     * Turns each non-Loading repository result into one Boolean; the returned flow completes when
     * the repository flow completes, which lets savePlaylist's collectLatest return. For a Section
     * whose work is an Audiobook, getMediaDetail is also called with the work's ourn and format
     * before the event is sent. send(true) happens only after the UI has received ItemAdded,
     * because the channel is rendezvous.
     */
    private suspend fun addItemToPlaylist(playlistId: String): Flow<Boolean> {
        return channelFlow {
            createRepository.addItemToPlaylists(getContentApiUrl(), playlistId).collectLatest {
                when (it) {
                    is Loading -> { }
                    is Success -> {
                        if (getContentElement() is Section) {
                            val section = getContentElement() as Section
                            val chapter = section.getWork()
                            if (chapter is Audiobook) {
                                contentElementRepository.getMediaDetail(chapter.ournString, chapter.format, true)
                            }
                        }
                        _addDeletePlaylistItemEventChannel.send(
                            AddDeletePlaylistItemEvent.ItemAdded(
                                playlistId,
                                getContentElement()
                            )
                        )
                        send(true)
                    }
                    is Fail -> { send(false) }
                    else -> { send(false) }
                }
            }
        }
    }

    /**
     * Mirrors addItemToPlaylist for removal, passing false as the repository's third argument, and
     * emits ItemDeleted before true.
     */
    private suspend fun deleteItemFromPlaylist(playlistId: String): Flow<Boolean> {
        return channelFlow {
            deleteRepository.deleteItemFromPlaylist(getContentApiUrl(), playlistId, false).collectLatest {
                when (it) {
                    is Loading -> { }
                    is Success -> {
                        _addDeletePlaylistItemEventChannel.send(
                            AddDeletePlaylistItemEvent.ItemDeleted(
                                playlistId,
                                getContentElement()
                            )
                        )
                        send(true)
                    }
                    is Fail -> { send(false) }
                    else -> { send(false) }
                }
            }
        }
    }

    /**
     * require throws IllegalArgumentException when the key is missing or blank, so both the server
     * sync and every save depend on it.
     */
    private fun getContentApiUrl(): String {
        require(!savedStateHandle.get<String>("content_api_url").isNullOrBlank()) {
            "Must provide a content api url"
        }
        return savedStateHandle.get<String>("content_api_url")!!
    }

    /**
     * Throws IllegalArgumentException when no element is stored; the message text does not change
     * what is checked.
     */
    private fun getContentElement(): ContentElement {
        require(savedStateHandle.get<ContentElement>("content_element") != null) {
            "Must provide a content api url"
        }
        return savedStateHandle.get<ContentElement>("content_element")!!
    }

    fun getCurrContentElement(): ContentElement {
        return getContentElement()
    }

    /**
     * Save stays visible while changes are pending, so the user can retry after a failure.
     */
    private fun setUiToErrorState(errorMessage: UiContent) {
        _uiState.update {
            it.copy(
                isError = true,
                isSaveButtonVisible = selectionChanges.isNotEmpty(),
                isLoading = false,
                errorMessage = errorMessage
            )
        }
    }

    /**
     * Leaves playlistsInfo and the Save button untouched, so the old rows stay in state during a
     * reload.
     */
    private fun setUiToLoadingState() {
        _uiState.update {
            it.copy(
                isError = false,
                isLoading = true,
                errorMessage = null
            )
        }
    }

    /**
     * Sorting happens here, so every successful load follows whatever sortByFilter is current at
     * that moment.
     */
    private fun setUiToSuccessState(playlistsCollection: List<AddDeletePlaylistItemPlaylistInfo>) {
        _uiState.update {
            it.copy(
                playlistsInfo = appFilterToPlaylist(playlistsCollection),
                isLoading = false,
                isError = false,
                isSaveButtonVisible = selectionChanges.isNotEmpty(),
                errorMessage = null
            )
        }
    }

    private fun setUiToUninitializedState() {
        _uiState.update {
            it.copy(
                isLoading = false,
                isError = false,
                isSaveButtonVisible = selectionChanges.isNotEmpty(),
                errorMessage = null
            )
        }
    }

    /**
     * UnknownHostException is itself an IOException, so its branch must stay above the IOException
     * branch to be reached. Throwables of any other type leave uiState as it is.
     */
    private fun networkErrResolver(err: Throwable, specificErrorMessage: String?) {
        when (err) {
            is UnknownHostException -> {
                setUiToErrorState(UiContent.DynamicContent(specificErrorMessage ?: ""))
            }
            is HttpException -> {
                setUiToErrorState(UiContent.DynamicContent(specificErrorMessage ?: ""))
            }
            is IOException -> {
                setUiToErrorState(UiContent.StringResource(R.string.error_server_no_connection))
            }
        }
    }

    /**
     * A single suspending call, not a flow. Success merges the returned ids into the membership
     * set, Loading does nothing, and anything else shows the unknown-error state.
     */
    private suspend fun syncSelectedPlaylists() {
        val authenticatedUserIdentifier = authenticatedUser.identifier ?: ""
        val res = getPlaylistRepository.getPlaylistsThatContainContentElements(authenticatedUserIdentifier, getContentApiUrl())
        when(res) {
            is Loading -> { }
            is Success -> {
                playlistContainContentElement.addAll(res())
            }
            else -> {
                setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
            }
        }
    }

    private fun getDefaultSortByFilter() : FilterInfoModel {
        return FilterInfoModel.WithOutItemAmount(
            "2132083331",
            "Recently viewed"
        )
    }

    /**
     * A pending change overrides the server's membership: if the server lists "p1" but
     * selectionChanges holds REMOVE for "p1", the row shows unchecked.
     */
    private fun isPlaylistSelected(playlistId: String) : Boolean {
        return when(selectionChanges[playlistId]) {
            SelectionAction.ADD -> true
            SelectionAction.REMOVE -> false
            else -> playlistContainContentElement.contains(playlistId)
        }
    }

}
