/*
 * Keeps the state of a screen that lists the signed-in user's playlists. It loads the collection
 * from PlaylistsGetRepository, narrows it by the current show filter and search query, orders it
 * by the current sort filter, and publishes the result as a StateFlow. Delete and unfollow
 * requests go through PlaylistsDeleteRepository; on success they reload the collection and send a
 * one-shot event through a Channel that the UI reads as a flow. Filters and the query live in the
 * UI state, so every reload reads them at the moment a result arrives. setDefaultFilter must run
 * before updateFilter resets to defaults, because the default fields are lateinit.
 */
package oreilly.queue.playlists.kotlin.your_playlists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import oreilly.queue.data.entities.auth.User
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.NoInternetConnectionError
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.connection.ConnectivityFlow

/**
 * Every dependency is injected by Hilt; authenticatedUser supplies the id for every repository
 * call, falling back to an empty string when its identifier is null.
 */
@HiltViewModel
class YourPlaylistsViewModel @Inject constructor(
    private val dispatcherFacade: DispatcherFacade,
    private val playlistsDeleteRepository: PlaylistsDeleteRepository,
    private val playlistsGetRepository: PlaylistsGetRepository,
    private val connectivityFlow: ConnectivityFlow,
    private val authenticatedUser: User
) : ViewModel() {

    /**
     * All state changes go through update, which retries its copy lambda if another coroutine
     * wrote in between, so writers on the default, main and io dispatchers do not lose each
     * other's changes.
     */
    private val _uiState = MutableStateFlow(YourPlaylistsUiState())
    val uiState: StateFlow<YourPlaylistsUiState> = _uiState.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector receives. receiveAsFlow hands each
     * event to a single collector and does not replay it when the UI subscribes again.
     */
    private val _yourPlaylistEventChannel = Channel<YourPlaylistEvent>()
    val yourPlaylistEvent: Flow<YourPlaylistEvent> = _yourPlaylistEventChannel.receiveAsFlow()

    private var hasInternetConnection = true

    init {

        // The connectivity collection is tied to viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            connectivityFlow.emits().collectLatest {
                println("I got call in here Yourplaylist")
            }
            connectivityFlow.emits().collectLatest {
                println("I got call in here Yourplaylist2")
            }
        }
    }



    /**
     * Reading either field before setDefaultFilter has run throws
     * UninitializedPropertyAccessException; the reset branch of updateFilter reads both.
     */
    private lateinit var defaultSortByFilter: FilterInfoModel
    private lateinit var defaultShowByFilter: FilterInfoModel

    /**
     * Each call launches a new coroutine, and earlier launches are not cancelled, so overlapping
     * reloads can all write state. collectLatest only cancels work on an older emission within
     * this one call. Every emitted list passes through the show/search filter and then the sort
     * before it reaches the state.
     */
    private fun getPlaylistsCollection(
        userId:String,
        isLocalOnly: Boolean,
        commitCallback: Runnable?
    ) {
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            playlistsGetRepository.getUserPlaylistCollection(
                userId,
                isLocalOnly
            ).collectLatest { async ->
                when (async) {
                    is Loading -> {
                        // A Loading result may carry a list or null; null becomes an empty list,
                        // so a Loading with no data empties the shown collection while isLoading
                        // is true.
                        setUiToLoadingState(
                            (async.invoke() ?: emptyList()).showAndSearchPlaylistsCollection().sortPlaylistsCollection()
                        )
                    }
                    is Success -> {
                        AppLogger.d("FetchPlaylistsCollection", "Successfully fetch playlists")
                        setUiToSuccessState(
                            async.invoke().showAndSearchPlaylistsCollection().sortPlaylistsCollection()
                        )
                        // Runs only after the success state is written, so a callback that reads
                        // playlistsCollection sees the filtered, sorted list.
                        commitCallback?.run()
                    }
                    is Fail -> {
                        AppLogger.d("FetchPlaylistsCollection", async.error.message)
                        // A missing connection gets its own message. Both branches still show any
                        // list the Fail carries, or an empty one.
                        if (async.error is NoInternetConnectionError) {
                            setUiToErrorState(
                                errorMessage = UiContent.StringResource(R.string.error_server_no_connection),
                                (async.invoke() ?: emptyList()).showAndSearchPlaylistsCollection().sortPlaylistsCollection()
                            )
                        } else {
                            setUiToErrorState(
                                errorMessage = UiContent.StringResource(R.string.unknown_error),
                                (async.invoke() ?: emptyList()).showAndSearchPlaylistsCollection().sortPlaylistsCollection()
                            )
                        }
                    }
                    else -> {
                        // Any other result kind clears the loading and error flags but keeps the
                        // current list.
                        setUiToUninitializedState()
                    }
                }
            }
        }
    }

    private fun isTitleAndOwnerExist(
        title: String,
        ownerDisplayName: String,
        searchQuery: String
    ): Boolean {
        // Matching ignores case, and an empty query matches any string. For example, the query
        // "kot" matches the title "Kotlin Basics" even when the owner name is empty.
        return title.contains(searchQuery, true) || ownerDisplayName.contains(searchQuery, true)
    }

    private fun List<PlaylistInfoModel>.showAndSearchPlaylistsCollection(): List<PlaylistInfoModel> {
        // The cast throws ClassCastException if the show filter is another FilterInfoModel
        // subtype. Each of the three known keys adds an ownership test to the search match. Any
        // other key, or no filter at all, applies the search alone.
        _uiState.value.showByFilter?.let { filter ->
            when ((filter as FilterInfoModel.WithOutItemAmount).filterKey) {
                "2132083321" -> {
                    return filter {
                        !it.isOwned &&
                            isTitleAndOwnerExist(it.title, it.ownerDisplayName.orEmpty(), _uiState.value.searchQuery)
                    }
                }
                "2132083322" -> {
                    return filter {
                        it.isOwned &&
                            isTitleAndOwnerExist(it.title, it.ownerDisplayName.orEmpty(), _uiState.value.searchQuery)
                    }
                }
                "2132083323" -> {
                    return filter {
                        // This key keeps only playlists that are not owned and whose
                        // primaryAccountId equals the user's primaryAccount.
                        !it.isOwned && (it.primaryAccountId == authenticatedUser.primaryAccount) &&
                            isTitleAndOwnerExist(it.title, it.ownerDisplayName.orEmpty(), _uiState.value.searchQuery)
                    }
                }
                else -> {
                    return filter {
                        isTitleAndOwnerExist(it.title, it.ownerDisplayName.orEmpty(), _uiState.value.searchQuery)
                    }
                }
            }
        } ?: kotlin.run {
            return filter {
                isTitleAndOwnerExist(it.title, it.ownerDisplayName.orEmpty(), _uiState.value.searchQuery)
            }
        }
    }

    private fun List<PlaylistInfoModel>.sortPlaylistsCollection(): List<PlaylistInfoModel> {
        var sortedPlaylistsCollection = this
        // An unknown key or a null sort filter returns the list in its incoming order. The same
        // WithOutItemAmount cast applies here.
        _uiState.value.sortByFilter?.let { filter ->
            when ((filter as FilterInfoModel.WithOutItemAmount).filterKey) {
                "2132083327" -> {
                    // Lowercasing with Locale.ROOT keeps the order the same on every device
                    // locale; "beta", "Alpha" sorts to "Alpha", "beta". sortedBy is stable, so
                    // equal titles keep their incoming order.
                    sortedPlaylistsCollection = sortedBy { it.title.lowercase(Locale.ROOT) }
                }
                "2132083329" -> {
                    // Largest lastModifiedTime first; the viewedTime branch below orders the same
                    // way.
                    sortedPlaylistsCollection = sortedByDescending { it.lastModifiedTime }
                }
                "2132083331" -> {
                    sortedPlaylistsCollection = sortedByDescending { it.viewedTime }
                }
            }
        }
        return sortedPlaylistsCollection
    }

    fun deletePlaylist(playlistId: String) {
        // Uses the main dispatcher, unlike the other loaders. Loading uses the overload that keeps
        // the current list on screen.
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            playlistsDeleteRepository.deletePlaylist(
                authenticatedUser.identifier.orEmpty(),
                playlistId,
                false
            ).collectLatest { async ->
                when (async) {
                    is Loading -> {
                        setUiToLoadingState()
                    }
                    is Success -> {
                        // The reload fetches remote data (isLocalOnly false) and is launched
                        // before the event is sent, so the event does not wait for the reload.
                        getPlaylistsCollection(authenticatedUser.identifier.orEmpty(), false, null)

                        _yourPlaylistEventChannel.send(
                            YourPlaylistEvent.DeletePlaylist(
                                isSuccessful = true,
                                playlistId
                            )
                        )
                    }
                    is Fail -> {
                        // A failed delete keeps the existing list and only raises the error flag
                        // and message.
                        setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
                    }
                    else -> setUiToUninitializedState()
                }
            }
        }
    }
    /**
     * Searches the shown, already filtered list, so a playlist hidden by the show filter or by the
     * search returns null.
     */
    fun getPlaylistInfo(playlistId: String):PlaylistInfoModel?{
        return uiState.value.playlistsCollection.firstOrNull {
            it.id == playlistId
        }
    }

    fun getShowByFilter(): FilterInfoModel? {
        return _uiState.value.showByFilter
    }

    fun getSortByFilter(): FilterInfoModel? {
        return _uiState.value.sortByFilter
    }

    fun refreshPage(isLocalOnly: Boolean = false) {
        // Fetches remote data unless the caller asks for local data only.
        getPlaylistsCollection(authenticatedUser.identifier.orEmpty(), isLocalOnly, null)
    }

    fun searchPlaylist(queryString: String) {
        // The query is stored before the reload so that showAndSearchPlaylistsCollection filters
        // with it. The reload reads local data only.
        _uiState.update { currentUiState ->
            currentUiState.copy(
                searchQuery = queryString
            )
        }
        getPlaylistsCollection(authenticatedUser.identifier.orEmpty(), true, null)
    }

    /**
     * Stores the defaults for later resets and also applies them as the current filters.
     */
    fun setDefaultFilter(sortByFilter: FilterInfoModel, showByFilter: FilterInfoModel) {
        defaultSortByFilter = sortByFilter
        defaultShowByFilter = showByFilter

        _uiState.update { currentUiState ->
            currentUiState.copy(
                sortByFilter = defaultSortByFilter,
                showByFilter = defaultShowByFilter
            )
        }
    }

    fun unfollowPlaylist(playlistId: String) {
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            // The playlist is looked up before the request, because after the success reload it
            // may no longer be in the list. With no match, playlistType falls back to an empty
            // string.
            val playlist = getPlaylistInfo(playlistId)
            playlistsDeleteRepository.unfollowPlaylist(
                authenticatedUser.identifier.orEmpty(),
                playlistId,
                false
            ).collectLatest { async ->
                when (async) {
                    is Loading -> {
                        setUiToLoadingState()
                    }
                    is Success -> {
                        getPlaylistsCollection(authenticatedUser.identifier.orEmpty(), false, null)
                        _yourPlaylistEventChannel.send(
                            YourPlaylistEvent.UnfollowPlaylist(
                                isSuccessful = true,
                                playlistTitle = playlistId,
                                playlistType = playlist?.playlistTypeForAnalytics ?: ""
                            )
                        )
                    }
                    is Fail -> {
                        // Any failure reports the pending-request message, whatever the error was.
                        setUiToErrorState(
                            UiContent.StringResource(R.string.error_pending_request_no_connection)
                        )
                    }
                    else -> setUiToUninitializedState()
                }
            }
        }
    }

    fun updateFilter(filterId: String, selectedFilterInfo: FilterInfoModel?) {
        // The filterId decides what changes: one key resets both filters to the defaults, one
        // replaces the show filter, one replaces the sort filter. Any other id leaves the state
        // alone but still triggers the reload and the event.
        _uiState.update { currentUiState ->
            when (filterId) {
                "2132083317" -> currentUiState.copy(
                    sortByFilter = defaultSortByFilter,
                    showByFilter = defaultShowByFilter
                )
                "2132083319" -> currentUiState.copy(
                    showByFilter = selectedFilterInfo
                )
                "2132083326" -> currentUiState.copy(
                    sortByFilter = selectedFilterInfo
                )
                else -> currentUiState
            }
        }
        // Reloads local data only. The Runnable runs on Success after the state is written, so
        // amount is the size of the newly filtered list. Sending happens in a fresh coroutine
        // because the channel send may suspend.
        getPlaylistsCollection(
            authenticatedUser.identifier.orEmpty(),
            true,
            Runnable {
                viewModelScope.launch(dispatcherFacade.ioDispatcher) {
                    _yourPlaylistEventChannel.send(
                        YourPlaylistEvent.Filter(
                            filterType = filterId,
                            amount = _uiState.value.playlistsCollection.size
                        )
                    )
                }
            }
        )
    }

    /**
     * Edits the matching playlist in place without a fetch and clears the loading and error flags.
     * An unknown id leaves the list unchanged.
     */
    fun updateShareMode(playlistId: String, newShareMode: String) {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                playlistsCollection = currentUiState.playlistsCollection.map {
                    if (it.id == playlistId) it.copy(sharingMode = newShareMode) else it
                },
                isLoading = false,
                isError = false,
                errorMessage = null
            )
        }
    }

    /**
     * This overload replaces the list with the one the failed result carried.
     */
    private fun setUiToErrorState(errorMessage: UiContent, playlistsCollection: List<PlaylistInfoModel>) {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                playlistsCollection = playlistsCollection,
                isLoading = false,
                isError = true,
                errorMessage = errorMessage
            )
        }
    }

    /**
     * This overload keeps the existing list, for failures that return no data.
     */
    private fun setUiToErrorState(errorMessage: UiContent) {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isLoading = false,
                isError = true,
                errorMessage = errorMessage
            )
        }
    }

    /**
     * Replaces the list while loading, so cached data can be shown under a spinner.
     */
    private fun setUiToLoadingState(playlistsCollection: List<PlaylistInfoModel>) {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                playlistsCollection = playlistsCollection,
                isLoading = true,
                isError = false,
                errorMessage = null
            )
        }
    }

    /**
     * Keeps the current list during delete and unfollow requests.
     */
    private fun setUiToLoadingState() {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isLoading = true,
                isError = false,
                errorMessage = null
            )
        }
    }

    /**
     * Only the getPlaylistsCollection success path uses this overload, so a successful load always
     * replaces the list.
     */
    private fun setUiToSuccessState(playlistsCollection: List<PlaylistInfoModel>) {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                playlistsCollection = playlistsCollection,
                isLoading = false,
                isError = false,
                errorMessage = null
            )
        }
    }

    /**
     * Resets only the flags and message; the list, query and filters stay as they are.
     */
    private fun setUiToUninitializedState() {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isLoading = false,
                isError = false,
                errorMessage = null
            )
        }
    }

    /**
     * One-shot results for the UI, read once through yourPlaylistEvent. Filter.amount is the size
     * of the list shown after a filter change.
     */
    sealed class YourPlaylistEvent {

        data class DeletePlaylist(val isSuccessful: Boolean, val playlistTitle: String): YourPlaylistEvent()

        data class Filter(val filterType: String, val amount: Int) : YourPlaylistEvent()

        data class UnfollowPlaylist(val isSuccessful: Boolean, val playlistTitle: String, val playlistType: String): YourPlaylistEvent()
    }
}
