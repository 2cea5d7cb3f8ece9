/*
 * Backs a playlist detail screen by loading a playlist's header and items from
 * PlaylistsGetRepository and holding the screen state in a single PlaylistDetailUiState flow. Each
 * load passes the raw items through a search-and-format filter, then a sort comparator chosen by
 * the sort filter key, and then wraps them in content models with empty-playlist or empty-search
 * markers. Follow, unfollow, delete, reorder and connectivity results come back through collectors
 * and helpers that update _uiState and push one-off PlaylistDetailEvent values to the UI. The
 * playlist id must be stored with setPlaylistId and the default filters set with setDefaultFilter
 * before loading, filtering or resetting.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailContentModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailHeaderModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.playlists.kotlin.domain.repository.usercase.ReorderPlaylistItemsUserCase
import oreilly.queue.utils.AppBarState
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.connection.ConnectivityFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@HiltViewModel
class PlaylistDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatcherFacade: DispatcherFacade,
    private val playlistsCreateRepository: PlaylistsCreateRepository,
    private val playlistsGetRepository: PlaylistsGetRepository,
    private val playlistsDeleteRepository: PlaylistsDeleteRepository,
    internal val reorderPlaylistItemsUserCase: ReorderPlaylistItemsUserCase,
    internal val authenticatedUser: User,
    private val connectivityFlow: ConnectivityFlow
) : ViewModel() {
    /**
     * One-off UI events such as deletion results, follow changes, filter counts and connectivity
     * changes, kept apart from the persistent state in uiState.
     */
    sealed class PlaylistDetailEvent {
        data class Connection(val hasInternetConnection: Boolean) : PlaylistDetailEvent()
        data class DeletePlaylist(val isSuccessful: Boolean, val playlistTitle: String) : PlaylistDetailEvent()
        data class UnfollowPlaylist(val playlistId: String, val playlistTitle: String, val playlistType: String) : PlaylistDetailEvent()
        data class FollowPlaylist(val playlistId: String, val playlistTitle: String, val playlistType: String) : PlaylistDetailEvent()
        data class Filter(val filterType: String, val amount: Int) : PlaylistDetailEvent()
        object ShareSettingUpdated : PlaylistDetailEvent()
        object ItemReorderInternetConnectionLost : PlaylistDetailEvent()

    }

    /**
     * These are only assigned in setDefaultFilter, so the reset branch of updateFilter throws
     * UninitializedPropertyAccessException if it runs before that call.
     */
    private lateinit var defaultShowByFilter: FilterInfoModel
    private lateinit var defaultSortByFilter: FilterInfoModel

    /**
     * A default Channel is a rendezvous channel, so each send suspends until a collector takes the
     * event, and receiveAsFlow hands each event to only one collector.
     */
    internal val _playlistDetailEvent = Channel<PlaylistDetailEvent>()
    val playlistDetailEvent = _playlistDetailEvent.receiveAsFlow()
    /**
     * The header's numOfItem is taken from this list's size, so it counts raw items and not the
     * filtered or searched collection.
     */
    internal var contentElementsList = listOf<ContentElement>()
    internal val _uiState = MutableStateFlow(PlaylistDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Joda pattern giving the full month name, a two-digit day and a four-digit year.
     */
    private val lastModifiedTimeFormat = "MMMM dd, yyyy"

    /**
     * Connectivity is collected for the ViewModel's whole life, and collectLatest cancels a
     * handler that is still running when a newer connectivity value arrives.
     */
    init {
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            connectivityFlow.emits().collectLatest(oreilly.queue.playlists.kotlin.utils.connectionCollector(this@PlaylistDetailViewModel))
        }
    }

    /**
     * Maps each selected filter id to a content format string. A null selection or an empty
     * selection lets every element through. For example, with only "course" checked, a COURSE
     * element whose format is "video" passes, while a plain "video" element is dropped.
     */
    private fun containsFilter(contentElement: ContentElement): Boolean {
        // Map the selected filter ids to content formats
        val checkedFilters = _uiState.value.selectedFilters?.map { filter ->
            when (filter) {
                "2132083015" -> "audiobook"
                "2132083016" -> "audio-clip"
                "2132083017" -> "book"
                "2132083019" -> "book-chapter"
                "2132083023" -> "course"
                "2132083028" -> "video-clip"
                "2132083029" -> "video"
                else -> {}
            }
        } ?: emptyList()

        if (checkedFilters.isEmpty()) return true
        if (contentElement.contentType == FormattedContent.ContentType.COURSE
            && contentElement.format == "video"
            && checkedFilters.contains("course")
        ) return true
        return checkedFilters.contains(contentElement.format)
    }

    /**
     * Lowercases the title, author names and search query, so matching ignores case.
     */
    private fun containsTitleOrAuthor(contentElement: ContentElement): Boolean {
        // A null title returns false at once, so authors are never checked for untitled items. A
        // blank query matches every titled item because contains("") is true.
        val containsTitle = contentElement.title?.lowercase(Locale.ROOT)
            ?.contains(_uiState.value.searchQuery.lowercase(Locale.ROOT)) ?: return false

        return containsTitle ||
                contentElement.authors.any {
                    it.name?.lowercase(Locale.ROOT)
                        ?.contains(_uiState.value.searchQuery.lowercase(Locale.ROOT)) == true
                }
    }

    /***
     * Filter, sort and populate playlist content into list of playlist detail content model
     * */

    private fun formatPlaylistContentInfo(contents: List<ContentElement>): List<PlaylistDetailContentModel> {
        // An element must pass both the search check and the format filter before any sorting
        // happens.
        val filteredPlaylistContent = contents.filter {
            containsTitleOrAuthor(it) && containsFilter(it)
        }
        // "sortByDateViewed" and "sortByTitle" pick their comparators. Any other key, including a
        // null sort filter, keeps the playlist's own sort order.
        val sortedPlaylistContent = when (uiState.value.sortByFilter?.key) {
            "sortByDateViewed" -> {
                filteredPlaylistContent.sortedWith(ContentLastViewedDateComparator())
            }

            "sortByTitle" -> {
                filteredPlaylistContent.sortedWith(ContentTitleComparator())
            }

            else -> {
                filteredPlaylistContent.sortedWith(ContentSortOrderComparator())
            }
        }

        // Passing the query lets an empty result be reported as a failed search rather than an
        // empty playlist.
        return toPlaylistDetailContentModel(sortedPlaylistContent, uiState.value.searchQuery)
    }

    private val currPlaylistId: String
        get() {
            // Throws until setPlaylistId has stored a non-null id, so every load, follow or delete
            // needs that call first.
            return savedStateHandle["playlistId"] ?: throw IllegalArgumentException("Must provide a playlist id")
        }

    private val extraPlaylistDetail: PlaylistDetailHeaderModel.PlaylistExtraDetail
        get() {
            // With no header loaded yet, the UI still gets a fully populated object: empty text
            // and topics and a fixed constructed date formatted with the same pattern.
            return if (uiState.value.playlistHeaderInfo != null) {
                PlaylistDetailHeaderModel.PlaylistExtraDetail(
                    description = uiState.value.playlistHeaderInfo?.description.orEmpty(),
                    topics = uiState.value.playlistHeaderInfo?.topics.orEmpty(),
                    lastUpdated = Dates.dateToString(
                        uiState.value.playlistHeaderInfo?.lastModifiedTime,
                        lastModifiedTimeFormat
                    )
                )
            } else {
                PlaylistDetailHeaderModel.PlaylistExtraDetail(
                    description = "",
                    topics = listOf(),
                    lastUpdated = Dates.dateToString(DateTime(2000, 1, 1, 0, 0, 0), lastModifiedTimeFormat)
                )
            }
        }

    private val mainPlaylistDetail: PlaylistDetailHeaderModel.PlaylistMainDetail
        get() {
            // Reads a single snapshot of the state so that every field comes from the same header,
            // and missing values fall back to empty, false, zero or "PRIVATE".
            val uiState = uiState.value
            return PlaylistDetailHeaderModel.PlaylistMainDetail(
                title = uiState.playlistHeaderInfo?.title.orEmpty(),
                ownerDisplayName = uiState.playlistHeaderInfo?.ownerDisplayName.orEmpty(),
                numOfItem = contentElementsList.size,
                isFollowing = uiState.playlistHeaderInfo?.isFollowing ?: false,
                playlistType = uiState.playlistHeaderInfo?.getSharingModeString() ?: "PRIVATE",
                numOfFollower = uiState.playlistHeaderInfo?.numberOfFollower ?: 0,
                isExpert = uiState.playlistHeaderInfo?.isExpert ?: false,
                lastUpdated = Dates.dateToString(
                    uiState.playlistHeaderInfo?.lastModifiedTime,
                    lastModifiedTimeFormat
                ),
                isOwned = uiState.playlistHeaderInfo?.isOwned ?: false
            )
        }

    private fun getPlaylistDetailAndContentById(isLocalOnly: Boolean) {
        // Each emission from the repository flow goes to handlePlaylistDetailResult. collectLatest
        // drops the handling of an older emission when a newer one arrives.
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            playlistsGetRepository.getPlaylistInfoAndContentById(
                userId,
                currPlaylistId,
                isLocalOnly
            ).collectLatest { handlePlaylistDetailResult(it) }
        }
    }

    private val userId: String
        get() {
            // Falls back to an empty string when the authenticated user has no identifier.
            return authenticatedUser.identifier ?: ""
        }

    /**
     * The request is successful
     */
    internal fun setUiStateToSuccess(playlistDetailInfo: Pair<PlaylistInfoModel, List<ContentElement>>) {
        // The formatting reads the search query and filters from the current state, so the new
        // list reflects them as they stand when this runs.
        _uiState.update { state ->
            state.copy(
                playlistsCollection = formatPlaylistContentInfo(playlistDetailInfo.second),
                playlistHeaderInfo = playlistDetailInfo.first,
                isLoading = false,
                isError = false
            )
        }
    }

    /**
     * The request failed
     * [errorMessage] - message shown for the error
     */
    internal fun setUiToErrorState(errorMessage: UiContent? = null) = _uiState.update { state ->
        state.copy(errMessage = errorMessage, isLoading = false, isError = true)
    }

    /**
     *  Loading state with the given playlist detail
     * */

    internal fun setUiToLoadingState(playlistDetailInfo: Pair<PlaylistInfoModel, List<ContentElement>>) {
        // Shows the given header and formatted items while loading continues, and clears any
        // earlier error message.
        _uiState.update { state ->
            state.copy(
                errMessage = null,
                isLoading = true,
                isError = false,
                playlistsCollection = formatPlaylistContentInfo(playlistDetailInfo.second),
                playlistHeaderInfo = playlistDetailInfo.first
            )
        }
    }

    /**
     * Wraps the contents in content models, or adds an empty playlist / empty search result marker
     */
    private fun toPlaylistDetailContentModel(
        contents: List<ContentElement>,
        searchQuery: String = ""
    ): List<PlaylistDetailContentModel> {
        val playlistDetail = mutableListOf<PlaylistDetailContentModel>()
        // For example, no items with the query "   " gives EmptyPlaylist, while no items with the
        // query "kotlin" gives EmptySearchResult.
        if (contents.isEmpty() && searchQuery.isBlank()) {
            playlistDetail.add(PlaylistDetailContentModel.EmptyPlaylist)
        } else if (contents.isEmpty() && searchQuery.isNotBlank()) {
            playlistDetail.add(PlaylistDetailContentModel.EmptySearchResult)
        } else playlistDetail.addAll(contents.map { PlaylistDetailContentModel.HasContent(contentElement = it) })
        return playlistDetail
    }

    fun deletePlaylist() {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // The result of the repository flow is handled by handleDeletePlaylistResult, and the
            // false argument is passed through unchanged.
            playlistsDeleteRepository.deletePlaylist(userId, currPlaylistId, false).collectLatest { handleDeletePlaylistResult(it) }
        }
    }

    fun followPlaylist() {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // Only the loading flags are set here, so the current header and items stay visible
            // during the request.
            setUiToLoadingState()
            val followPlaylistResult = playlistsCreateRepository.followPlaylist(userId, currPlaylistId)
            when (followPlaylistResult.isSuccess) {
                true -> {
                    // On success, only the local header is flipped to following, without another
                    // fetch from the repository.
                    _uiState.update { currUiState ->
                        currUiState.copy(
                            playlistHeaderInfo = currUiState.playlistHeaderInfo?.copy(isFollowing = true),
                            isLoading = false
                        )
                    }

                    // Title and type are read after the update, and they fall back to empty
                    // strings when no header has been loaded.
                    val playlistTitle = uiState.value.playlistHeaderInfo?.title ?: ""
                    val playlistType = uiState.value.playlistHeaderInfo?.type ?: ""
                    _playlistDetailEvent.send(PlaylistDetailEvent.FollowPlaylist(currPlaylistId, playlistTitle, playlistType))
                }
                false -> {}
            }
            // A result that failed with an exception switches the screen to the generic
            // unknown-error message.
            if (followPlaylistResult.exceptionOrNull() != null) {
                setUiToErrorState(
                    UiContent.StringResource(
                        R.string.unknown_error
                    )
                )
            }
        }
    }

    fun getContentElements() = contentElementsList

    /**
     * The first element is the main header detail and the second is the extra detail.
     */
    fun getHeaderInfo() = Pair(mainPlaylistDetail, extraPlaylistDetail)

    fun getNumberOfItemsShown(): Int {
        // Either marker means nothing is really listed. For example, a collection holding only
        // EmptySearchResult reports 0, not 1.
        return if (uiState.value.playlistsCollection.contains(PlaylistDetailContentModel.EmptySearchResult) ||
            uiState.value.playlistsCollection.contains(PlaylistDetailContentModel.EmptyPlaylist)
        ) {
            0
        } else uiState.value.playlistsCollection.size
    }

    fun getPlaylistId(): String {
        return currPlaylistId
    }

    fun getPlaylistTypeForAnalytics(): String {
        uiState.value.playlistHeaderInfo?.let {
            // isExpert takes precedence, so an expert playlist reports "expert" whatever its
            // sharing mode is.
            return when {
                it.isExpert -> "expert"
                it.sharingMode == null -> "user"
                else -> it.sharingMode
            }
        }
        return "user"
    }

    fun markPlaylistAsViewed() {
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            // The timestamp is taken in UTC, which is why the pattern can append a literal 'Z'.
            // The offline flag comes from the last known connectivity state.
            playlistsCreateRepository.playlistViewedEvent(
                playlistId = currPlaylistId,
                userId = userId,
                viewedTime = DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                isOffline = !_uiState.value.hasInternetConnection
            )
        }
    }

    fun markPlaylistItemAsViewed(apiUrl: String) {
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            playlistsCreateRepository.playlistContentViewedEvent(
                playlistId = currPlaylistId,
                apiUrl = apiUrl,
                userId = userId,
                viewedTime = DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                isOffline = !_uiState.value.hasInternetConnection
            )
        }
    }

    fun refreshPage(isLocalOnly: Boolean = false) {
        // Goes to the network only when online and not asked to stay local. Every other case
        // reloads local data only.
        if (uiState.value.hasInternetConnection && !isLocalOnly) {
            getPlaylistDetailAndContentById(false)
        } else {
            getPlaylistDetailAndContentById(true)
        }
    }

    fun reorderPlaylistItem(fromPosition: Int, toPosition: Int) {
        // This swaps the two positions rather than moving an item. For example, [A, B, C] with
        // from 0 and to 2 becomes [C, B, A]. Both indexes must be within the collection's bounds.
        val copyOfPlaylistCollection = uiState.value.playlistsCollection.toMutableList()
        Collections.swap(copyOfPlaylistCollection, fromPosition, toPosition)
        _uiState.update { currUiState ->
            currUiState.copy(playlistsCollection = copyOfPlaylistCollection)
        }
    }

    fun saveReorderPlaylistItems(itemsReorderIndexList: List<Int>) {
        // An empty index list returns early, so no save is attempted.
        if (itemsReorderIndexList.isEmpty()) return
        try {
            viewModelScope.launch(
                dispatcherFacade.mainDispatcher,
                block = { saveReorderItems(itemsReorderIndexList) }
            )
        } catch (exception: Exception) {
            setUiToErrorState(UiContent.DynamicContent("Unable to reorder item. "))
        }
    }

    fun searchPlaylist(queryString: String) {
        // The query is stored first because formatPlaylistContentInfo reads it from the state
        // during the local-only reload.
        _uiState.update { currentUiState ->
            currentUiState.copy(searchQuery = queryString)
        }

        getPlaylistDetailAndContentById(true)
    }

    fun setDefaultFilter(sortByFilter: FilterInfoModel, showByFilter: FilterInfoModel) {
        // These fields keep the defaults so that the reset filter can restore them later.
        this.defaultSortByFilter = sortByFilter
        this.defaultShowByFilter = showByFilter

        _uiState.update {
            it.copy(
                sortByFilter = defaultSortByFilter,
                showByFilter = defaultShowByFilter,
            )
        }
    }

    fun setPlaylistId(playlistId: String?) {
        savedStateHandle["playlistId"] = playlistId
    }

    fun setReorderItemUi(isEnable: Boolean) {
        // Switching reorder mode also clears the loading and error flags and the error message.
        _uiState.update { currUiState ->
            currUiState.copy(
                isInReorderMode = isEnable,
                isLoading = false,
                isError = false,
                errMessage = null
            )
        }
    }

    fun shouldUpdatePlaylist(playlistIds: Array<String>) {
        // A reload from the network happens only when the current playlist is among the given ids,
        // and the results go to ShouldUpdatePlaylistCollector.
        if (playlistIds.contains(currPlaylistId)) {
            viewModelScope.launch(dispatcherFacade.mainDispatcher) {
                playlistsGetRepository.getPlaylistInfoAndContentById(
                    userId,
                    currPlaylistId,
                    false
                ).collectLatest { ShouldUpdatePlaylistCollector(this@PlaylistDetailViewModel)(it) }
            }
        }
    }

    fun unFollowPlaylist() {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // Each result of the unfollow flow is handed to a new UnFollowPlaylistCollector bound
            // to this ViewModel.
            playlistsDeleteRepository.unfollowPlaylist(userId, getPlaylistId(), false)
                .collectLatest { UnFollowPlaylistCollector(this@PlaylistDetailViewModel)(it) }
        }
    }

    fun updateAppBarState(offset: Int, totalScrollRange: Int) {
        // For example, with totalScrollRange 300, offset 0 gives EXPANDED, -300 gives COLLAPSED
        // and -120 gives IDLE.
        val newAppBarState =
            if (offset == 0) AppBarState.EXPANDED else if (abs(offset) >= totalScrollRange) AppBarState.COLLAPSED else AppBarState.IDLE
        // The state is only updated when the bar state changes, so scroll callbacks that repeat
        // the same state cause no new emissions.
        if (newAppBarState != uiState.value.appBarState) {
            _uiState.update { currUiState ->
                currUiState.copy(appBarState = newAppBarState)
            }
        }
    }

    fun updateFilter(filterId: String, selectedFilterInfo: FilterInfoModel?, multiSelections: Set<String>?) {
        _uiState.update { currentUiState ->
            when (filterId) {
                "2132083310" -> {
                    // This filter id sets the show-by filter and the multi-selection set that
                    // containsFilter maps to formats.
                    currentUiState.copy(showByFilter = selectedFilterInfo, selectedFilters = multiSelections)
                }

                "2132083317" -> {
                    // The reset restores the defaults and clears the current multi-selection set.
                    currentUiState.copy(
                        sortByFilter = defaultSortByFilter,
                        showByFilter = defaultShowByFilter,
                        selectedFilters = null
                    )
                }

                "2132083326" -> {
                    // Only the sort filter changes here, and the format selection is kept.
                    currentUiState.copy(sortByFilter = selectedFilterInfo)
                }

                else -> {
                    // An unknown filter id leaves the state unchanged, but the reload and the
                    // Filter event below still run.
                    currentUiState
                }
            }
        }

        // Reloads local data so that the new filter and sort are applied to the list.
        getPlaylistDetailAndContentById(true)

        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            // The count is read when this coroutine runs, from whatever collection the state holds
            // at that moment.
            _playlistDetailEvent.send(PlaylistDetailEvent.Filter(filterId, getNumberOfItemsShown()))
        }
    }

    fun updateShareMode(newShareMode: String) {
        // With no header loaded, the safe call leaves playlistHeaderInfo null, but
        // ShareSettingUpdated is still sent.
        _uiState.update { currentUiState ->
            currentUiState.copy(
                playlistHeaderInfo = currentUiState.playlistHeaderInfo?.copy(sharingMode = newShareMode)
            )
        }
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            _playlistDetailEvent.send(PlaylistDetailEvent.ShareSettingUpdated)
        }
    }

    internal fun setUiToLoadingState() =
        _uiState.update { it.copy(isLoading = true, isError = false, errMessage = null) }
}
