/*
 * Drives a search screen: it keeps a SearchUiState in a StateFlow, turns the user's filter
 * selections into a SearchQueryParamsModel, and asks SearchRepository for one result whose facets
 * rebuild each filter's options and counts. The result list itself comes from a paging flow that
 * restarts whenever searchParams gets a new value. Control enters through init (connectivity
 * changes), refresh, resetAllFilter and applyFilter, and all of them end in search, which is the
 * only place that writes searchParams. Filters are passed around as FilterModel values keyed by
 * names such as "sortBy", "contentType" and "contentLevel"; getAllFilters hands these out and
 * applyFilter and updateFilter read them back. One-off events go out through a channel, and the
 * analytics and suggestion calls read the same UI state.
 */
package oreilly.queue.search.kotlin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import oreilly.queue.search.kotlin.data.paging.SearchPagingSource
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.filters.kotlin.model.ContentTypeRemoteQueryInfoModel
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper
import oreilly.queue.search.kotlin.domain.model.ContentLevelModel
import oreilly.queue.search.kotlin.domain.model.FilterContentTypeInfoModel
import oreilly.queue.search.kotlin.domain.model.PublicationDateModel
import oreilly.queue.search.kotlin.domain.model.RatingsInfoModel
import oreilly.queue.search.kotlin.domain.model.SearchContentElementInfoModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectionScopeModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectionTypeModel
import oreilly.queue.search.kotlin.domain.model.StartTimeModel
import oreilly.queue.search.kotlin.domain.model.createDefaultSearchQueryParam
import oreilly.queue.search.kotlin.domain.model.createExpertPlaylistSearchQueryParam
import oreilly.queue.search.kotlin.domain.model.createRecentlyAddedSearchQueryParam
import oreilly.queue.search.kotlin.domain.model.createTrendingSearchQueryParam
import oreilly.queue.search.kotlin.domain.model.createYourOrganizationPlaylistQueryParam
import oreilly.queue.search.kotlin.domain.repository.SearchRepository
import oreilly.queue.user.preferences.domain.UserPreferencesDao
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.connection.ConnectivityFlow
import oreilly.queue.utils.resources.ResourcesProvider
import retrofit2.HttpException
import java.util.Locale

/**
 * Hilt builds this view model. savedStateHandle is read only during construction, for
 * "screenNameKey" and "searchTermKey". Those two values choose the title, the preset filters and
 * the base query params, and they are not read again later.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(savedStateHandle: SavedStateHandle,
                                          private val dispatcherFacade: DispatcherFacade,
                                          internal val searchRepository: SearchRepository,
                                          private val resourcesProvider: ResourcesProvider,
                                          private val searchConElementMapper: SearchContentElementMapper,
                                          private val connectivityFlow: ConnectivityFlow,
                                          private val analytics: AnalyticFacadeSearch,
                                          private val userPreferencesDao: UserPreferencesDao):
    ViewModel() {
    /**
     * Events that are delivered once through _searchEvent instead of being held in the UI state.
     * The UI receives them from searchEvent.
     */
    sealed class SearchEvent {
        /**
         * Carries the screen name as the text produced by SearchScreenName.toString(). It is sent
         * once from init and again from updateAnalyticScreenName whenever the screen name changes.
         */
        data class UpdateAnalyticScreenName(val screenName: String) : SearchEvent()

        /**
         * Pairs a success flag with a list of filter models.
         */
        data class UpdateFilter(
            val isSuccessful: Boolean, val filterInfo: ArrayList<FilterModel>
        ) : SearchEvent()
    }

    companion object {
        private const val CONTENT_INCLUSIONS_AUDIOBOOK = "audiobook"
        private const val CONTENT_INCLUSIONS_BOOK = "book"
        private const val CONTENT_INCLUSIONS_CASE_STUDY = "case_study"
        private const val CONTENT_INCLUSIONS_LIVE_ONLINE_TRAINING = "live_online_training"
        private const val CONTENT_INCLUSIONS_VIDEO = "video"

        /*
         * Const for paging data.
         */
        private const val SEARCH_RESULT_PAGING_INITIALIZE_LOAD_SIZE = 125
        /**
         * The page size is also the limit sent with each facet search while online. The first
         * paging load asks for 125 items, which is five pages of 25, and the next load starts when
         * the user comes within 100 items (four pages) of the loaded end.
         */
        private const val SEARCH_RESULT_PAGING_PAGE_SIZE = 25
        private const val SEARCH_RESULT_PREFETCH_SIZE = 100

        /**
         * Formats facet key that createContentTypeFilter drops before it builds the options.
         */
        private const val EXCLUDE_ARTICLE_CONTENT_TYPE_KEY = "article"

        /*
         * Maps the content type keys to the string resources of their display names.
         */
        val ContentTypeKeyToNameMap: Map<String, Int> = mapOf(
            "audiobook" to R.string.content_type_audio_book,
            "book" to R.string.content_type_book,
            "live-event-series" to R.string.content_type_live_event,
            "video" to R.string.content_type_media_series,
            "playlist" to R.string.content_type_playlist,
            "course" to R.string.content_type_course,
        )
    }

    /**
     * Holds the running search coroutine so that search can cancel it before it launches another
     * one. Only the newest search goes on to write state and searchParams.
     */
    private var searchResultJob: Job? = null

    /**
     * Holds the running suggestions coroutine. Every getSuggestions call cancels it.
     */
    private var textSearchJob: Job? = null

    /**
     * Passes forceRefresh as true, so the facet request is sent even when the computed params
     * equal those already in searchParams.
     */
    fun refresh() = search(true)

    /**
     * Clears every filter selection except allFilter, drops the suggested flag and searches again.
     */
    fun resetAllFilter() {
        // The reset calls run inside the update lambda. MutableStateFlow.update may run the lambda
        // more than once if another writer changes the state at the same time.
        _uiState.update { state ->
            state.sortByFilter.resetSelectedFilter()

            state.contentTypeFilter.resetSelectedFilter()
            state.publishersFilter.resetSelectedFilter()
            state.topicFilter.resetSelectedFilter()
            state.languageFilter.resetSelectedFilter()
            state.publicationDateFilter.resetSelectedFilter()
            state.levelsFilter.resetSelectedFilter()
            state.ratingFilter.resetSelectedFilter()
            state.startTimeFilter.resetSelectedFilter()
            state.duration.resetSelectedFilter()
            // The copy passes back the same filter instances that resetSelectedFilter was just
            // called on. The only field this copy really changes is isSuggested.
            state.copy(
                sortByFilter = state.sortByFilter,
                publicationDateFilter = state.publicationDateFilter,
                ratingFilter = state.ratingFilter,
                languageFilter = state.languageFilter,
                startTimeFilter = state.startTimeFilter,
                levelsFilter = state.levelsFilter,
                duration = state.duration,
                contentTypeFilter = state.contentTypeFilter,
                topicFilter = state.topicFilter,
                publishersFilter = state.publishersFilter,
                isSuggested = false
            )
        }
        // forceRefresh is false here. If clearing the selections leaves the computed params equal
        // to searchParams, no request is sent and isLoading is simply set back to false.
        search(false)
    }

    /**
     * Returns every filter of the current UI state keyed by its name.
     */
    fun getAllFilters(): Map<String, FilterModel> {
        // The keys used here are the same ones that applyFilter and updateFilter look up. The
        // exception is "allFilter", which is handed out here but never read back by either method.
        return mapOf(
            "allFilter" to uiState.value.allFilter,
            "contentType" to uiState.value.contentTypeFilter,
            "topics" to uiState.value.topicFilter,
            "publicationDate" to uiState.value.publicationDateFilter,
            "ratings" to uiState.value.ratingFilter,
            "publishers" to uiState.value.publishersFilter,
            "duration" to uiState.value.duration,
            "contentLevel" to uiState.value.levelsFilter,
            "startTime" to uiState.value.startTimeFilter,
            "language" to uiState.value.languageFilter,
            "sortBy" to uiState.value.sortByFilter
        )
    }

    /**
     * Declared above _uiState because property initializers run from top to bottom and _uiState
     * reads this value. A missing key gives null, which initializeUiState treats as SEARCH.
     */
    private val screenNameKey = savedStateHandle.get<SearchScreenName>("screenNameKey")

    /**
     * Seeds searchTerm in the first UI state. A missing key leaves the term null.
     */
    private val searchTermKey = savedStateHandle.get<String?>("searchTermKey")

    /**
     * This is the single mutable source of UI state. Every writer goes through update or copy so
     * that concurrent writers on different dispatchers do not lose each other's changes.
     */
    internal val _uiState =
        MutableStateFlow(initializeUiState(searchTerm = searchTermKey, screenName = screenNameKey))
    val uiState = _uiState.asStateFlow()

    /**
     * A Channel created without a capacity is a rendezvous channel. send suspends until a
     * collector takes the event, so the coroutines started in init and updateAnalyticScreenName
     * wait while nothing collects searchEvent.
     */
    private val _searchEvent = Channel<SearchEvent>()
    /**
     * receiveAsFlow gives each event to one collector only. With several collectors, each event
     * reaches just one of them.
     */
    val searchEvent: Flow<SearchEvent> = _searchEvent.receiveAsFlow()

    /**
     * Cleared on every successful search response. No code shown here adds entries to it.
     */
    private val contentItemToListPosition = mutableMapOf<String, List<Int>>()

    /**
     * Base params chosen by the screen name. Every query is a copy of these with the filter fields
     * replaced, so any field that updateSearchQueryParams does not set keeps the value from the
     * screen's factory.
     */
    private val _queryParams =
        createSearchQueryParam(savedStateHandle.get<SearchScreenName>("screenNameKey"))

    /**
     * Holds the params of the last successful search. search compares new params against this
     * value, and each distinct new value restarts the Pager in searchResult.
     */
    private val searchParams = MutableStateFlow(_queryParams)

    /**
     * Formats facet keys from which createContentTypeFilter reads the counts of the expert, public
     * and enterprise playlist children.
     */
    private val expertPlaylist = "expert_playlist"
    private val publicPlaylist = "public_playlist"
    private val enterprisePlaylist = "enterprise_playlist"

    /**
     * flatMapLatest drops the previous Pager whenever searchParams emits, and builds a new one
     * whose SearchPagingSource captures those params. flowOn moves Pager creation and upstream
     * work to the IO dispatcher. cachedIn keeps the loaded pages in viewModelScope, so a new
     * collector gets the cached data instead of starting a fresh load.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResult: Flow<PagingData<SearchContentElementInfoModel>> = searchParams.flatMapLatest { params ->
        Pager(
            config = PagingConfig(
                pageSize = SEARCH_RESULT_PAGING_PAGE_SIZE,
                prefetchDistance = SEARCH_RESULT_PREFETCH_SIZE,
                initialLoadSize = SEARCH_RESULT_PAGING_INITIALIZE_LOAD_SIZE
            ),
            pagingSourceFactory = {
                SearchPagingSource(searchRepository, searchConElementMapper, params)
            }
        ).flow
    }.flowOn(dispatcherFacade.ioDispatcher).cachedIn(viewModelScope)

    /**
     * Builds a selection record from the clicked element and the current query, always with site
     * scope, and hands it to the repository in the background.
     */
    fun sendSearchInteractionsSelected(
        contentElement: ContentElement, typeModel: SearchSelectionTypeModel
    ) {
        // A null list of video classifications is sent as an empty list. The query comes from the
        // UI state at the moment of the call.
        val searchSelect = SearchSelectModel(
            ourn = contentElement.ournString,
            query = uiState.value.searchQuery,
            scope = SearchSelectionScopeModel.SITE,
            selectionType = typeModel,
            videoClassification = contentElement.listOfVideoClassifications ?: emptyList(),
            marketingType = contentElement.marketingType,
            misoId = contentElement.misoId
        )
        // Runs on the IO dispatcher and is not awaited. Nothing reads the outcome of searchSelect.
        viewModelScope.launch(
            dispatcherFacade.ioDispatcher
        ) {
            searchRepository.searchSelect(searchSelect)
        }
    }

    /**
     * Starts the connectivity watch as soon as the view model exists, on the default dispatcher.
     */
    init {
        // Follows connectivity changes, then runs a search and reports the current screen name.
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            // Each status updates hasInternetConnection before it searches, because search reads
            // that flag first to decide whether to show the offline view. collectLatest cancels
            // the handling of the previous status when a new one arrives.
            connectivityFlow.emits().collectLatest { status ->
                _uiState.update { state ->
                    state.copy(hasInternetConnection = status == ConnectivityFlow.ConnectionStatus.NETWORK_AVAILABLE)
                }
                // Searches with forceRefresh on every connectivity change, so regaining the
                // network reloads facets even when the params are unchanged.
                search(true)
            }
            // collectLatest returns only when emits() completes. This search and the event below
            // therefore run only after the connectivity flow ends.
            search(true)
            // send suspends until the event is collected, because the channel is a rendezvous
            // channel.
            _searchEvent.send(SearchEvent.UpdateAnalyticScreenName(uiState.value.screenName.toString()))
        }
    }

    /**
     * Builds the initial UI state from the saved search term and screen name.
     *
     * @param [searchTerm] User input search term.
     */
    private fun initializeUiState(searchTerm: String?, screenName: SearchScreenName?) = SearchUiState(
        title = UiContent.StringResource(getActionBarTitleFromScreenName(screenName)),
        screenName = screenName ?: SearchScreenName.SEARCH,
        searchTerm = searchTerm,
        sortByFilter = createSortByFilter(
            selectedFilter = when (screenName) {
                // Recently added and trending screens start sorted by date added or by popularity.
                // createSortByFilter turns null into "relevance" for every other screen.
                SearchScreenName.RECENTLY_ADDED -> "date_added"
                SearchScreenName.TRENDING -> "popularity"
                else -> null
            },
            defaultFilter = when (screenName) {
                // The default matches the initial selection, so on these two screens
                // resetSelectedFilter keeps the screen's own sort.
                SearchScreenName.RECENTLY_ADDED -> "date_added"
                SearchScreenName.TRENDING -> "popularity"
                else -> null
            }
        ),
        contentTypeFilter = FilterModel.MultiSelectable(
            filterId = "contentType",
            filterTitle = resourcesProvider.getString(R.string.filter_chip_formats),
            selectableFilter = emptyList(),
            defaultFilter = emptySet<String>(),
            selectedFilter = when (screenName) {
                // Preselected formats are read straight from selectedFilter by
                // getSelectedContentTypeFilter. They therefore reach the first query even though
                // selectableFilter is still empty at this point.
                SearchScreenName.EXPERT -> setOf(
                    "playlist", "expert"
                )

                // getSelectedContentTypeFilter maps "playlists" to the content type "collection"
                // and "enterprise" to the sharing list.
                SearchScreenName.YOUR_ORGANIZATION -> setOf("playlists", "enterprise")
                // The live training screen starts with only the live event series format selected.
                SearchScreenName.LIVE_ONLINE_TRAINING -> setOf("live-event-series")
                else -> emptySet<String>()
            }
        ),
        publishersFilter = FilterModel.MultiSelectable(
            filterId = "publishers",
            filterTitle = resourcesProvider.getString(R.string.filters_publishers),
            selectableFilter = emptyList(),
            defaultFilter = emptySet<String>(),
            selectedFilter = emptySet<String>()
        ),
        duration = FilterModel.MultiSelectable(
            filterId = "duration",
            filterTitle = resourcesProvider.getString(R.string.all_filter_duration),
            selectableFilter = emptyList(),
            defaultFilter = emptySet<String>(),
            selectedFilter = emptySet<String>()
        ),
        languageFilter = FilterModel.MultiSelectable(
            filterId = "language",
            filterTitle = resourcesProvider.getString(R.string.all_filter_language),
            selectableFilter = emptyList(),
            selectedFilter = userPreferencesDao.get()?.languages?.toSet(),
            defaultFilter = userPreferencesDao.get()?.languages?.toSet()
        ),
        levelsFilter = FilterModel.SingleSelectable(
            filterId = "contentLevel",
            filterTitle = "",
            selectableFilter = emptyList(),
            defaultFilter = null,
            selectedFilter = null
        ),
        startTimeFilter = FilterModel.MultiSelectable(
            filterId = "startTime",
            filterTitle = resourcesProvider.getString(R.string.all_filter_start_time),
            selectableFilter = emptyList(),
            defaultFilter = emptySet<String>(),
            selectedFilter = emptySet<String>()
        ),
        topicFilter = FilterModel.MultiSelectable(
            filterId = "topics",
            filterTitle = resourcesProvider.getString(R.string.all_filter_skills),
            selectableFilter = emptyList(),
            defaultFilter = emptySet<String>(),
            selectedFilter = emptySet<String>()
        ),
        ratingFilter = createRatingFilter(),
        publicationDateFilter = createPublicationDateFilter(),
        allFilter = FilterModel.MultiSelectable(
            filterId = "allFilter", filterTitle = "", selectableFilter = emptyList(),
            defaultFilter = emptySet<String>(), selectedFilter = emptySet<String>()
        ),
        isRecentlyAddedLabelVisible = screenName == SearchScreenName.RECENTLY_ADDED
    )

    /**
     * Creates the 'Duration' filter from the duration facet counts. Only durations that appear in
     * [durations] are offered.
     *
     * @param [durations] A map of duration names and their item counts.
     * @param [defaultSelectedFilter] Durations selected by default.
     * @param [selectedFilter] Durations currently selected.
     */
    private fun createDurationFilter(
        durations: Map<String, Int>?,
        defaultSelectedFilter: Set<String>?,
        selectedFilter: Set<String>?
    ): FilterModel.MultiSelectable {
        // Fixed order of the six duration buckets. These strings are both the facet keys looked up
        // in durations and the labels shown to the user.
        val durationNames = listOf(
            "0 to 30 minutes", "30 minutes to 1 hour", "1 to 3 hours", "3 to 5 hours",
            "5 to 10 hours", "Longer than 10 hours"
        )
        // Only buckets that appear in durations become options, and they keep the order of
        // durationNames. For example, the facets {"1 to 3 hours": 8} produce a single option with
        // a count of 8.
        return FilterModel.MultiSelectable(filterId = "duration",
            filterTitle = resourcesProvider.getString(R.string.all_filter_duration),
            selectableFilter = durationNames.mapNotNull { key ->
                durations?.get(key)?.let { value ->
                    FilterInfoModel.WithItemAmount(
                        filterKey = key,
                        labelName = key,
                        numberOfItem = value
                    )
                }
            },
            selectedFilter = selectedFilter,
            defaultFilter = defaultSelectedFilter)
    }

    /**
     * Creates the 'Language' filter from the language facet counts. The labels are the display
     * names of the language keys.
     *
     * @param [languages] A map of language keys and their item counts.
     * @param [defaultSelectedFilter] Languages selected by default.
     * @param [selectedFilter] Languages currently selected.
     */
    private fun createLanguageFilter(
        languages: Map<String, Int>?,
        defaultSelectedFilter: Set<String>?,
        selectedFilter: Set<String>?
    ): FilterModel.MultiSelectable {
        // Options follow the iteration order of the languages map. Locale(key).displayName gives
        // the name in the device's default locale; with an English default, "en" becomes
        // "English". A null map gives no options.
        return FilterModel.MultiSelectable(filterId = "language",
            filterTitle = resourcesProvider.getString(R.string.all_filter_language),
            selectableFilter = languages?.map { (key, value) ->
                FilterInfoModel.WithItemAmount(
                    filterKey = key,
                    labelName = Locale(key).displayName,
                    numberOfItem = value
                )
            }.orEmpty(),
            selectedFilter = selectedFilter,
            defaultFilter = defaultSelectedFilter)
    }

    /**
     * Creates the 'Formats' filter from the format facet counts. Articles are left out, playlists
     * get their expert, public and enterprise children and courses get their on-demand and live
     * children.
     *
     * @param [contentTypeInfo] Format facet counts.
     * @param [defaultSelectedFilter] Formats selected by default.
     * @param [selectedFilter] Formats currently selected.
     */
    private fun createContentTypeFilter(
        contentTypeInfo: FilterContentTypeInfoModel,
        defaultSelectedFilter: Set<String>?,
        selectedFilter: Set<String>?,
    ): FilterModel.MultiSelectable {
        // Parents and their child entries are collected here in insertion order, then sorted by
        // sortedFormats at the end.
        val contentTypeFilterData = mutableListOf<FilterInfoModel>()
        // Articles and "course" are removed here because course and its two children are always
        // appended further down, even when the facets have no course entry.
        contentTypeInfo.contentFilterList.filterNot { (key, _) ->
            key == EXCLUDE_ARTICLE_CONTENT_TYPE_KEY || key == "course"
        }.forEach { (key, value) ->
            ContentTypeKeyToNameMap[key]?.let { labelResId ->
                val labelName = resourcesProvider.getString(labelResId)
                // A format gets an option only if its key is in ContentTypeKeyToNameMap. Any other
                // facet key is dropped without an entry.
                contentTypeFilterData.add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = key,
                        labelName = labelName,
                        value
                    )
                )
                // The three playlist children are added only when the facets contain "playlist".
                // Their counts are read from contentFilterList under the expert_playlist,
                // public_playlist and enterprise_playlist keys, and a missing key gives 0.
                if (key == "playlist") {
                    val expertLabel = resourcesProvider.getString(R.string.search_content_type_playlist_expert)
                    contentTypeFilterData.add(
                        FilterInfoModel.FilterInfoModelChild(
                            parentKey = key,
                            filterInfoModel = FilterInfoModel.WithItemAmount(
                                filterKey = "expert",
                                labelName = expertLabel,
                                numberOfItem = contentTypeInfo.contentFilterList[expertPlaylist] ?: 0
                            ),
                            1
                        )
                    )
                    val expertPublic = resourcesProvider.getString(R.string.search_content_type_playlist_public)
                    contentTypeFilterData.add(
                        FilterInfoModel.FilterInfoModelChild(
                            parentKey = key,
                            filterInfoModel = FilterInfoModel.WithItemAmount(
                                filterKey = "public",
                                labelName = expertPublic,
                                numberOfItem = contentTypeInfo.contentFilterList[publicPlaylist] ?: 0
                            ),
                            1
                        )
                    )
                    val playlistEnterprise = resourcesProvider.getString(R.string.search_content_type_playlist_enterprise)
                    contentTypeFilterData.add(
                        FilterInfoModel.FilterInfoModelChild(
                            parentKey = key,
                            filterInfoModel = FilterInfoModel.WithItemAmount(
                                filterKey = "enterprise",
                                labelName = playlistEnterprise,
                                numberOfItem = contentTypeInfo.contentFilterList[enterprisePlaylist] ?: 0
                            ),
                            1
                        )
                    )
                }
            }
        }
        // Course is always offered. For example, facets without "course" still give a course
        // option with a count of 0, together with on-demand and live children whose counts are
        // also 0.
        val course = resourcesProvider.getString(R.string.search_content_type_course)
        contentTypeFilterData.add(
            FilterInfoModel.WithItemAmount(
                filterKey = "course",
                labelName = course,
                numberOfItem = contentTypeInfo.contentFilterList["course"] ?: 0
            )
        )
        val couseOnDemand = resourcesProvider.getString(R.string.search_content_type_on_demand)
        contentTypeFilterData.add(
            FilterInfoModel.FilterInfoModelChild(
                parentKey = "course",
                filterInfoModel = FilterInfoModel.WithItemAmount(
                    filterKey = "on-demand-course",
                    labelName = couseOnDemand,
                    numberOfItem = contentTypeInfo.contentFilterList["on-demand-course"] ?: 0
                ),
                1
            )
        )
        val courseLive = resourcesProvider.getString(R.string.search_content_type_live_courses)
        contentTypeFilterData.add(
            FilterInfoModel.FilterInfoModelChild(
                parentKey = "course",
                filterInfoModel = FilterInfoModel.WithItemAmount(
                    filterKey = "live-course",
                    labelName = courseLive,
                    numberOfItem = contentTypeInfo.contentFilterList["live-course"] ?: 0
                ),
                1
            )
        )
        // toList copies the mutable list before sorting it. The selections passed in are kept as
        // given, even if a selected key no longer has an option.
        return FilterModel.MultiSelectable(filterId = "contentType",
            filterTitle = resourcesProvider.getString(R.string.filter_chip_formats),
            selectableFilter = contentTypeFilterData.toList().sortedFormats(),
            selectedFilter = selectedFilter,
            defaultFilter = defaultSelectedFilter
        )
    }

    /**
     * Orders formats by their position in a fixed list. indexOf returns -1 for any key that is not
     * listed, so those entries sort ahead of "book". sortedBy is stable, so entries with equal
     * indexes keep their insertion order.
     */
    private fun List<FilterInfoModel>.sortedFormats(): List<FilterInfoModel> {
        val format = listOf(
            "book",
            "course",
            "live-event-series",
            "video",
            "audiobook",
            "playlist",
        )
        return sortedBy { format.indexOf(it.key) }
    }

    /**
     * Creates the 'Ratings' filter from the rating facet counts.
     *
     * @param [ratingInfoModel] Rating facet counts, none gives zero counts.
     * @param [selectedFilter] Rating currently selected.
     */
    private fun createRatingFilter(
        ratingInfoModel: RatingsInfoModel? = null, selectedFilter: String? = null
    ): FilterModel.SingleSelectable {
        // The four options always appear, in order from 4 stars down to 1. A null ratingInfoModel,
        // as used for the initial state, gives all counts as 0, and no rating is selected by
        // default.
        return FilterModel.SingleSelectable(filterId = "ratings",
            filterTitle = resourcesProvider.getString(R.string.filter_chip_ratings),
            selectableFilter = buildList {
                // The key is the rating digit as a string. getSingleSelectionFilter later sends it
                // as it is.
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "4",
                        labelName = resourcesProvider.getString(R.string.filter_rating_4),
                        numberOfItem = ratingInfoModel?.fourStars ?: 0
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "3",
                        labelName = resourcesProvider.getString(R.string.filter_rating_3),
                        numberOfItem = ratingInfoModel?.threeStars ?: 0
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "2",
                        labelName = resourcesProvider.getString(R.string.filter_rating_2),
                        numberOfItem = ratingInfoModel?.twoStars ?: 0
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "1",
                        labelName = resourcesProvider.getString(R.string.filter_rating_1),
                        numberOfItem = ratingInfoModel?.oneStar ?: 0
                    )
                )
            },
            defaultFilter = null,
            selectedFilter = selectedFilter)
    }

    /**
     * Creates the 'Level' filter from the content level facet counts. The last entry with an
     * empty key holds the count of all levels.
     *
     * @param [selectedFilter] Level currently selected.
     * @param [contentLevelInfoModel] Content level facet counts.
     */
    private fun createContentLevelFilter(
        selectedFilter: String? = null, contentLevelInfoModel: ContentLevelModel
    ): FilterModel.SingleSelectable {
        // The levels are listed from single levels to combined ones, and getContentLevelsFilter
        // depends on that order. The empty-key entry is the default.
        return FilterModel.SingleSelectable(filterId = "contentLevel",
            filterTitle = resourcesProvider.getString(R.string.all_filter_level),
            selectableFilter = buildList {
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "beginner",
                        labelName = "",
                        numberOfItem = contentLevelInfoModel.beginner
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "intermediate",
                        labelName = "",
                        numberOfItem = contentLevelInfoModel.intermediate
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "advanced",
                        labelName = "",
                        numberOfItem = contentLevelInfoModel.advanced
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "beginner-intermediate",
                        labelName = "",
                        numberOfItem = contentLevelInfoModel.beginnerToIntermediate
                    )
                )
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "intermediate-advanced",
                        labelName = "",
                        numberOfItem = contentLevelInfoModel.intermediateToAdvanced
                    )
                )
                // The count of this entry comes from allCount() on the model.
                // getContentLevelsFilter never sends this key because it has an empty key.
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "",
                        labelName = "",
                        numberOfItem = contentLevelInfoModel.allCount()
                    )
                )
            },
            defaultFilter = "",
            selectedFilter = selectedFilter)
    }

    /**
     * Creates the 'Publication date' filter from the publication date facet counts. The first
     * entry with an empty key shows all content.
     *
     * @param [publicationDate] Publication date facet counts, none gives zero counts.
     * @param [selectedFilter] Publication date currently selected.
     */
    private fun createPublicationDateFilter(
        publicationDate: PublicationDateModel? = null, selectedFilter: String? = null
    ) = FilterModel.SingleSelectable(filterId = "publicationDate",
        filterTitle = resourcesProvider.getString(R.string.all_filter_publication_date),
        selectableFilter = buildList {
            // The empty-key entry comes first and has no count. getPublicationDateFilter leaves it
            // out, so choosing it means no date restriction is sent.
            add(
                FilterInfoModel.WithOutItemAmount(
                    filterKey = "",
                    labelName = resourcesProvider.getString(R.string.filter_publication_view_all)
                )
            )
            add(
                FilterInfoModel.WithItemAmount(
                    filterKey = "early-release",
                    labelName = resourcesProvider.getString(R.string.filter_publication_date_early_release),
                    numberOfItem = publicationDate?.earlyRelease ?: 0
                )
            )
            add(
                FilterInfoModel.WithItemAmount(
                    filterKey = "last-6-months",
                    labelName = resourcesProvider.getString(R.string.filter_publication_date_last_6_months),
                    numberOfItem = publicationDate?.last6Months ?: 0
                )
            )
            add(
                FilterInfoModel.WithItemAmount(
                    filterKey = "last-year",
                    labelName = resourcesProvider.getString(R.string.filter_publication_date_last_year),
                    numberOfItem = publicationDate?.lastYear ?: 0
                )
            )
            add(
                FilterInfoModel.WithItemAmount(
                    filterKey = "last-2-years",
                    labelName = resourcesProvider.getString(R.string.filter_publication_date_last_2_years),
                    numberOfItem = publicationDate?.last2Years ?: 0
                )
            )
        },
        defaultFilter = "",
        selectedFilter = selectedFilter)

    /**
     * Creates the 'Publishers' filter from the publisher facet counts.
     *
     * @param [publishers] A map of publisher names and their item counts.
     */
    private fun createPublishersFilter(
        publishers: Map<String, Int>?,
        defaultSelectedFilter: Set<String>?,
        selectedFilter: Set<String>?,
    ): FilterModel.MultiSelectable {
        // Each publisher becomes an option whose key and label are both the publisher name.
        // Options follow the map's iteration order, and a null map gives no options.
        return FilterModel.MultiSelectable(filterId = "publishers",
            filterTitle = resourcesProvider.getString(R.string.filters_publishers),
            selectableFilter = buildList {
                // The count shown is the facet value, and the option keeps the name as returned by
                // the facets.
                publishers?.forEach { (publisherName, value) ->
                    add(
                        FilterInfoModel.WithItemAmount(
                            filterKey = publisherName,
                            labelName = publisherName,
                            numberOfItem = value
                        )
                    )
                }
            },
            selectedFilter = selectedFilter,
            defaultFilter = defaultSelectedFilter)
    }

    /**
     * Creates the 'Skills' filter from the topic facet counts.
     *
     * @param [topicIds] A map of topic names and their item counts.
     */
    private fun createTopicFilter(
        topicIds: Map<String, Int>?,
        defaultSelectedFilter: Set<String>?,
        selectedFilter: Set<String>?,
    ): FilterModel.MultiSelectable {
        // Built the same way as the publishers filter: the skill name is used as both key and
        // label, and a null map gives no options.
        return FilterModel.MultiSelectable(filterId = "topics",
            filterTitle = resourcesProvider.getString(R.string.all_filter_skills),
            selectableFilter = buildList {
                topicIds?.forEach { (skillName, skillValue) ->
                    add(
                        FilterInfoModel.WithItemAmount(
                            filterKey = skillName,
                            labelName = skillName,
                            numberOfItem = skillValue
                        )
                    )
                }
            },
            selectedFilter = selectedFilter,
            defaultFilter = defaultSelectedFilter)
    }

    /**
     * Creates the 'Start time' filter from the time range facet counts.
     *
     *@param [startTime] Time range facet counts, none gives zero counts.
     */
    private fun createStartTimeFilter(
        startTime: StartTimeModel? = null,
        defaultSelectedFilter: Set<String>?,
        selectedFilter: Set<String>?,
    ): FilterModel.MultiSelectable {
        // Six fixed time slots, always present and always in the same order. A null startTime
        // gives a count of 0 for each slot.
        return FilterModel.MultiSelectable(filterId = "startTime",
            filterTitle = resourcesProvider.getString(R.string.all_filter_start_time),
            selectableFilter = buildList {
                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "earlyMorning",
                        labelName = resourcesProvider.getString(R.string.filter_start_time_early_morning),
                        numberOfItem = startTime?.earlyMorning ?: 0
                    )
                )

                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "morning",
                        labelName = resourcesProvider.getString(R.string.filter_start_time_morning),
                        numberOfItem = startTime?.morning ?: 0
                    )
                )

                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "midday",
                        labelName = resourcesProvider.getString(R.string.filter_start_time_midday),
                        numberOfItem = startTime?.midday ?: 0
                    )
                )

                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "afternoon",
                        labelName = resourcesProvider.getString(R.string.filter_start_time_afternoon),
                        numberOfItem = startTime?.afternoon ?: 0
                    )
                )

                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "evening",
                        labelName = resourcesProvider.getString(R.string.filter_start_time_evening),
                        numberOfItem = startTime?.evening ?: 0
                    )
                )

                add(
                    FilterInfoModel.WithItemAmount(
                        filterKey = "night",
                        labelName = resourcesProvider.getString(R.string.filter_start_time_night),
                        numberOfItem = startTime?.night ?: 0
                    )
                )
            },
            selectedFilter = selectedFilter,
            defaultFilter = defaultSelectedFilter)
    }

    /**
     * Creates the 'Sort by' filter. 'relevance' is used when no value is given.
     *
     * @param [selectedFilter] Sort key currently selected.
     * @return A [FilterModel] for 'Sort by'.
     */
    private fun createSortByFilter(defaultFilter: String? = null, selectedFilter: String?) =
        FilterModel.SingleSelectable(
            filterId = "sortBy",
            filterTitle = resourcesProvider.getString(R.string.filters_sort_by),
            selectableFilter = buildList {
                // The six sort keys are shown without counts. The selected key is sent as the sort
                // param through getSelectedSortByFilter.
                add(
                    FilterInfoModel.WithOutItemAmount(
                        filterKey = "relevance",
                        labelName = resourcesProvider.getString(R.string.filters_sort_by_relevance)
                    )
                )
                add(
                    FilterInfoModel.WithOutItemAmount(
                        filterKey = "popularity",
                        labelName = resourcesProvider.getString(R.string.filters_sort_by_popularity)
                    )
                )
                add(
                    FilterInfoModel.WithOutItemAmount(
                        filterKey = "average_rating",
                        labelName = resourcesProvider.getString(R.string.filters_rating)
                    )
                )
                add(
                    FilterInfoModel.WithOutItemAmount(
                        filterKey = "date_added",
                        labelName = resourcesProvider.getString(R.string.filters_sort_by_date_added)
                    )
                )
                add(
                    FilterInfoModel.WithOutItemAmount(
                        filterKey = "publication_date",
                        labelName = resourcesProvider.getString(R.string.filters_sort_by_date_published)
                    )
                )
                add(
                    FilterInfoModel.WithOutItemAmount(
                        filterKey = "last_updated",
                        labelName = resourcesProvider.getString(R.string.filter_last_updated)
                    )
                )
            },
            selectedFilter = selectedFilter ?: "relevance",
            defaultFilter = defaultFilter ?: "relevance")


    /**
     * Returns one level key or null. With a string selection, contains is a substring test, so a
     * selection of "beginner-intermediate" matches "beginner", "intermediate" and
     * "beginner-intermediate". lastOrNull then picks the combined key because it is listed after
     * the single levels.
     */
    private fun getContentLevelsFilter(
        contentLevels: FilterModel.SingleSelectable
    ) = contentLevels.selectableFilter.mapNotNull { filter ->
        filter.key.takeIf {
            // The empty key is excluded, so the all-levels entry never reaches the query.
            contentLevels.selectedFilter?.contains(filter.key) == true && filter.key.isNotEmpty()
        }
    }.lastOrNull()


    /**
     * Returns the matching keys, or null when there are none. A null result sends no date
     * restriction, whereas a single-selection filter such as ratings sends an empty list instead.
     */
    private fun getPublicationDateFilter(
        singleSelectionFilter: FilterModel.SingleSelectable
    ) = singleSelectionFilter.selectableFilter.mapNotNull { filter ->
        filter.key.takeIf {
            // Leaves out the "view all" entry, so selecting it produces null.
            singleSelectionFilter.selectedFilter?.contains(filter.key) == true && filter.key != ""
        }
    }.ifEmpty { null }

    /**
     * Get the selected 'Sort by' key as String.
     */
    private fun getSelectedSortByFilter() = when (
        val filter = (_uiState.value.sortByFilter as FilterModel).selectedFilter
    ) {
        is String -> {
            // Any selection that is not a String falls through to "relevance".
            filter
        }

        else -> {
            // Defaults to relevance
            "relevance"
        }
    }


    /**
     * Get the selected 'Duration' keys as List<String>, with their words joined by dashes.
     */
    private fun getSelectedDurationFilter(
        durationFilter: FilterModel.MultiSelectable
    ) = durationFilter.selectableFilter.mapNotNull { filter ->
        filter.key.split(" ").joinToString("-").takeIf {
            // Only options present in selectableFilter can be sent. A selection made before the
            // first facets arrive therefore sends nothing. Each selected key is sent with its
            // spaces replaced by dashes, so "1 to 3 hours" becomes "1-to-3-hours".
            durationFilter.selectedFilter?.contains(filter.key) == true
        }
    }.toList()

    /**
     * Get all the filters named as 'Languages' as List<String>.
     */
    private fun getSelectedLanguageFilter(
        languageFilter: FilterModel.MultiSelectable
    ) = languageFilter.selectableFilter.mapNotNull { filter ->
        filter.key.takeIf {
            // Walks the options rather than the selection. The languages preselected from user
            // preferences are sent only after createLanguageFilter has built options that contain
            // them.
            languageFilter.selectedFilter?.contains(filter.key) == true
        }
    }.toList()

    /**
     * Splits the selected 'Formats' into content types, playlist types and playlist sharing.
     */
    private fun getSelectedContentTypeFilter(
        filterInfo: FilterModel
    ): ContentTypeRemoteQueryInfoModel {
        // Four lists that are passed to ContentTypeRemoteQueryInfoModel in positional order.
        // videoClassification is never filled here and always goes out empty.
        val contentType: MutableList<String> = mutableListOf()
        val expertPlaylist: MutableList<String> = mutableListOf()
        val sharingType: MutableList<String> = mutableListOf()
        val videoClassification: MutableList<String> = mutableListOf()
        // A SingleSelectable, or any other non-multi filter, gives four empty lists.
        if (filterInfo is FilterModel.MultiSelectable) {
            // Routes each selected key by its value. For example, {"book", "expert", "public",
            // "course", "live-course"} gives the content types [book, live-course], the expert
            // list [expert] and the sharing list [public].
            filterInfo.selectedFilter?.forEach { filterInfo ->
                when (filterInfo) {
                    "expert" -> {
                        expertPlaylist.add(filterInfo.lowercase())
                    }

                    "public", "enterprise" -> {
                        sharingType.add(filterInfo.lowercase())
                    }

                    "course", "live-course", "on-demand-course" -> {
                        // The parent "course" adds nothing by itself. Only the on-demand and live
                        // children become content types.
                        if (filterInfo != "course") contentType.add(filterInfo.lowercase())
                    }

                    "playlists" -> {
                        // "playlists", the preset used on the organization screen, is sent as the
                        // content type "collection".
                        contentType.add("collection")
                    }

                    else -> {
                        // Every other key, such as "book" or "playlist", is sent lowercased as a
                        // content type.
                        contentType.add(filterInfo.lowercase())
                    }
                }
            }
        }
        return ContentTypeRemoteQueryInfoModel(
            contentType,
            expertPlaylist,
            sharingType,
            videoClassification
        )
    }

    /**
     * Get all the filters named as 'Publishers' as List<String> that are selected.
     */
    private fun getSelectedPublisherFilter(
        publishersFilter: FilterModel.MultiSelectable
    ) = publishersFilter.selectableFilter.mapNotNull { filter ->
        filter.defaultLabelName.takeIf {
            // Sends the defaultLabelName of each entry whose key is selected, not the key itself.
            publishersFilter.selectedFilter?.contains(filter.key) == true
        }
    }.toList()


    /**
     * Get all the filters named as 'Topic' as List<String> that are selected.
     */
    private fun getSelectedTopicFilter(
        topicFilter: FilterModel.MultiSelectable
    ) = topicFilter.selectableFilter.mapNotNull { filter ->
        filter.defaultLabelName.takeIf {
            // Sends the defaultLabelName of each selected topic entry, matched by key, as for
            // publishers.
            topicFilter.selectedFilter?.contains(filter.key) == true
        }
    }.toList()

    /**
     * Get all the filters named as 'Start Time' as List<String>.
     */
    private fun getStartTimeFilter(
        startTimeFilter: FilterModel.MultiSelectable
    ) = startTimeFilter.selectableFilter.mapNotNull { filter ->
        filter.key.takeIf {
            // Sends the raw slot keys, such as "morning", for every slot that is selected.
            startTimeFilter.selectedFilter?.contains(filter.key) == true
        }
    }.toList()

    /**
     * Queries the API with the current search parameters and rebuilds the filters from the
     * returned facets.
     */
    private fun search(forceRefresh: Boolean = false) {
        // Cancelling first means that a slower earlier search cannot overwrite the state or params
        // of a newer one.
        searchResultJob?.cancel()
        searchResultJob = viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            // When offline, the offline view is shown and no request is made. The error flags and
            // searchParams stay unchanged.
            if (uiState.value.hasInternetConnection.not()) {
                _uiState.update { state ->
                    state.copy(
                        isOfflineViewVisible = true,
                        isLoading = false
                    )
                }
                return@launch
            }
            // Resets both completion flags. The steps that follow turn them back on one at a time.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    isSearchInfoLoaded = false,
                    isContentLoaded = false,
                    isError = false,
                    errMessage = null
                )
            }
            // The params are computed from the filter state at this moment. Filter changes must
            // therefore already be committed to _uiState before search is called.
            val queryParams = updateSearchQueryParams()
            // Do not query again if search term and copy of search parameters are same.
            // Do recall if forceRefresh is true.
            if (queryParams == searchParams.value && forceRefresh.not()) {
                // Nothing new to fetch, so only the spinner is cleared. The existing facets,
                // results and completion flags stay as they were.
                _uiState.update { state ->
                    state.copy(
                        isLoading = false
                    )
                }
                return@launch
            }
            // A copy is passed so that the repository gets an instance separate from queryParams,
            // which is compared and copied into searchParams afterwards. The result exposes
            // getOrNull and exceptionOrNull, and only one of the two branches below does any work.
            searchRepository.search(queryParams.copy()).also { result ->
                result.getOrNull()?.let { response ->
                    contentItemToListPosition.clear()
                    // When the response has no facets, the filters are not rebuilt and
                    // contentLoaded is not called. searchParams and analytics still update.
                    response.facets?.let {
                        // Takes a snapshot of the current filters so that their selections and
                        // defaults can be carried into filters rebuilt from the new facets.
                        with(uiState.value) {
                            val contentTypeInfoFilter = contentTypeFilter
                            val publisherInfoFilter = publishersFilter
                            val topicInfoFilter = topicFilter
                            val durationFilter = this.duration
                            val languageInfoFilter = languageFilter
                            val startTimeFilter = startTimeFilter
                            val ratingInfoFilter = ratingFilter
                            val levelsInfoFilter = levelsFilter
                            val publicationDateFilter = publicationDateFilter

                            // Trace: after the reset above, isLoading is true and neither flag is
                            // set. contentLoaded sets isContentLoaded and keeps isLoading true
                            // because search info is not loaded. The update below sets
                            // isSearchInfoLoaded and turns isLoading false.
                            contentLoaded()
                            // Inside this lambda, it still names the facets object and state names
                            // the UI state. The selections come from the snapshot taken above, not
                            // from state.
                            _uiState.update { state ->
                                state.copy(
                                    ratingFilter = createRatingFilter(
                                        RatingsInfoModel(
                                            ratingFilterList = it.averageRatingFacets ?: emptyMap(),
                                            oneStar = it.averageRatingFacets?.get("1") ?: 0,
                                            twoStars = it.averageRatingFacets?.get("2") ?: 0,
                                            threeStars = it.averageRatingFacets?.get("3") ?: 0,
                                            fourStars = it.averageRatingFacets?.get("4") ?: 0
                                        ), selectedFilter = ratingInfoFilter.selectedFilter
                                    ),
                                    levelsFilter = createContentLevelFilter(
                                        selectedFilter = levelsInfoFilter.selectedFilter,
                                        contentLevelInfoModel = ContentLevelModel(
                                            contentLevelList = it.contentLevelFacets ?: emptyMap(),
                                            beginnerToIntermediate = it.contentLevelFacets?.get("beginner-intermediate") ?: 0,
                                            intermediateToAdvanced = it.contentLevelFacets?.get("intermediate-advanced") ?: 0,
                                            intermediate = it.contentLevelFacets?.get("intermediate") ?: 0,
                                            beginner = it.contentLevelFacets?.get("beginner") ?: 0,
                                            advanced = it.contentLevelFacets?.get("advanced") ?: 0
                                        )
                                    ),
                                    startTimeFilter = createStartTimeFilter(
                                        StartTimeModel(
                                            startTimeList = (it.timeRangeFacets ?: emptyMap()).toMutableMap(),
                                            earlyMorning = it.timeRangeFacets?.get("earlyMorning") ?: 0,
                                            morning = it.timeRangeFacets?.get("morning") ?: 0,
                                            midday = it.timeRangeFacets?.get("midday") ?: 0,
                                            afternoon = it.timeRangeFacets?.get("afternoon") ?: 0,
                                            evening = it.timeRangeFacets?.get("evening") ?: 0,
                                            night = it.timeRangeFacets?.get("night") ?: 0
                                        ), defaultSelectedFilter = startTimeFilter.defaultFilter, selectedFilter = startTimeFilter.selectedFilter
                                    ),
                                    languageFilter = createLanguageFilter(
                                        languages = it.languagesFacets ?: emptyMap(),
                                        selectedFilter = languageInfoFilter.selectedFilter, defaultSelectedFilter = languageInfoFilter.defaultFilter
                                    ),
                                    duration = createDurationFilter(
                                        durations = it.durationFacets ?: emptyMap(),
                                        selectedFilter = this@with.duration.selectedFilter, defaultSelectedFilter = this@with.duration.defaultFilter
                                    ),
                                    contentTypeFilter = createContentTypeFilter(
                                            FilterContentTypeInfoModel(
                                                contentFilterList = it.formatsFacets ?: emptyMap(),
                                                numOfExpertPlaylist = it.playlistTypesFacets?.get("expert") ?: 0,
                                                numOfPublicPlaylist = it.playlistTypesFacets?.get("public") ?: 0,
                                                numOfEnterPrisePlaylist = it.playlistTypesFacets?.get("enterprise") ?: 0,
                                                numOfCourse = it.videoClassificationsFacets?.get("structured-learning") ?: 0
                                            ), selectedFilter = contentTypeInfoFilter.selectedFilter, defaultSelectedFilter = contentTypeInfoFilter.defaultFilter
                                        ),
                                    topicFilter = createTopicFilter(
                                        selectedFilter = topicInfoFilter.selectedFilter,
                                        defaultSelectedFilter = topicInfoFilter.defaultFilter,
                                        topicIds = it.topicsFacets
                                    ),
                                    publishersFilter = createPublishersFilter(
                                        selectedFilter = publisherInfoFilter.selectedFilter,
                                        defaultSelectedFilter = publisherInfoFilter.defaultFilter,
                                        publishers = it.publishersFacets
                                    ),
                                    publicationDateFilter = createPublicationDateFilter(
                                        selectedFilter = publicationDateFilter.selectedFilter,
                                        publicationDate = PublicationDateModel(
                                            publicationDateList = it.publicationDateFacets ?: emptyMap(),
                                            earlyRelease = it.publicationDateFacets?.get("early-release") ?: 0,
                                            last6Months = it.publicationDateFacets?.get("last-6-months") ?: 0,
                                            lastYear = it.publicationDateFacets?.get("last-year") ?: 0,
                                            last2Years = it.publicationDateFacets?.get("last-2-years") ?: 0
                                        )
                                    ),
                                    totalContentAmount = response.total ?: 0,
                                    isOfflineViewVisible = false,
                                    isLoading = !state.isContentLoaded,
                                    isSearchInfoLoaded = true
                                )
                            }
                        }
                    }
                    // This is the only write that restarts the pager. MutableStateFlow ignores a
                    // value equal to its current one, so a forced refresh with unchanged params
                    // reloads the facets but not the paged list. The page is taken from the
                    // response and defaults to 1.
                    searchParams.update { param ->
                        param.copy(
                            searchQuery = queryParams.searchQuery,
                            page = response.page ?: 1,
                            limit = queryParams.limit,
                            sort = queryParams.sort,
                            contentType = queryParams.contentType,
                            publishers = queryParams.publishers,
                            topics = queryParams.topics,
                            collectionType = queryParams.collectionType,
                            collectionSharing = queryParams.collectionSharing,
                            ratings = queryParams.ratings,
                            languages = queryParams.languages,
                            duration = queryParams.duration,
                            startTime = queryParams.startTime,
                            contentLevels = queryParams.contentLevels,
                            publicationDate = queryParams.publicationDate,
                            videoClassification = queryParams.videoClassification
                        )
                    }
                    // Both analytics calls run only on success, after the state and params have
                    // been updated, so they see the new values.
                    analytics.searchExecute(searchUiState = uiState)
                    analytics.searchExecuteFirebase(searchParams = queryParams)
                }
                // Any failure replaces the loading state with an error. searchParams keeps its
                // previous value, so the next search compares against the last successful params.
                result.exceptionOrNull()?.let {
                    handleError(err = it)
                }
            }
        }
    }


    /**
     * Stores the typed term and starts a new suggestions load. It does not run a search.
     */
    fun getSuggestions(suggestSearchQuery: String?) {
        // Cancels before the equality check, so a call with an unchanged term still stops any
        // loader that is running, then returns.
        textSearchJob?.cancel()
        if (suggestSearchQuery == uiState.value.searchTerm) {
            return
        }
        // The term is stored before loading starts. A repeat of it on the next call is then caught
        // by the check above.
        _uiState.update { state ->
            state.copy(searchTerm = suggestSearchQuery)
        }
        textSearchJob = viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            // SuggestionsLoader receives this view model and the query, and is run through its
            // invoke operator inside the new job.
            SuggestionsLoader(this@SearchViewModel, suggestSearchQuery)()
        }
    }

    /**
     * Stores the user's search term in the UI state when it changed.
     *
     * @param [searchTerm] User input for search.
     */
    fun updateSearchTerm(searchTerm: String) {
        // takeIf reads the current term only once. A concurrent writer between the check and the
        // update is not detected. No search is triggered here.
        _uiState.takeIf {
            searchTerm != it.value.searchTerm
        }?.let { state ->
            state.update {
                it.copy(searchTerm = searchTerm)
            }
        }
    }

    /**
     * Applies the filters chosen by the user, reports the changed ones to analytics and runs a new
     * search.
     *
     * @param [newFilterInfo] New filters keyed by filter name.
     */
    fun applyFilter(newFilterInfo: Map<String, FilterModel>) {
        // The current state is captured before the update below, so the analytics calls report the
        // values as they were before this change.
        val currentState = _uiState.value
        // Each of the four filters is reported only when the incoming filter's hash differs from
        // the current one and the current selection has the type checked here. Filters whose
        // selection is of another type are not reported.
        if (newFilterInfo["sortBy"].hashCode() != currentState.sortByFilter.hashCode() &&
            (currentState.sortByFilter as FilterModel).selectedFilter is FilterInfoModel
        ) {
            analytics.filter(
                ((currentState.sortByFilter as FilterModel).selectedFilter as FilterInfoModel).defaultLabelName,
                null,
                uiState.value.hasInternetConnection
            )
        }
        if (newFilterInfo["contentType"].hashCode() != currentState.contentTypeFilter.hashCode() &&
            (currentState.contentTypeFilter as FilterModel).selectedFilter is List<*>
        ) {
            analytics.filter(
                "filter_by_content_type",
                (currentState.contentTypeFilter as FilterModel).selectedFilter as List<*>,
                uiState.value.hasInternetConnection
            )
        }
        if (newFilterInfo["publishers"].hashCode() != currentState.publishersFilter.hashCode() &&
            (currentState.publishersFilter as FilterModel).selectedFilter is List<*>
        ) {
            analytics.filter(
                "filter_by_publisher",
                (currentState.contentTypeFilter as FilterModel).selectedFilter as List<*>,
                uiState.value.hasInternetConnection
            )
        }
        if (newFilterInfo["topics"].hashCode() != currentState.topicFilter.hashCode() &&
            (currentState.topicFilter as FilterModel).selectedFilter is List<*>
        ) {
            analytics.filter(
                "filter_by_topics",
                (currentState.contentTypeFilter as FilterModel).selectedFilter as List<*>,
                uiState.value.hasInternetConnection
            )
        }
        // Keys missing from newFilterInfo keep the current filter. A value of the wrong
        // FilterModel subtype makes the cast throw ClassCastException. isSuggested is cleared
        // because the results now follow the user's filters.
        _uiState.update { state ->
            state.copy(
                sortByFilter = (newFilterInfo["sortBy"] ?: state.sortByFilter) as FilterModel.SingleSelectable,
                contentTypeFilter = (newFilterInfo["contentType"] ?: state.contentTypeFilter) as FilterModel.MultiSelectable,
                publishersFilter = (newFilterInfo["publishers"] ?: state.publishersFilter) as FilterModel.MultiSelectable,
                levelsFilter = (newFilterInfo["contentLevel"] ?: state.levelsFilter) as FilterModel.SingleSelectable,
                publicationDateFilter = (newFilterInfo["publicationDate"] ?: state.publicationDateFilter) as FilterModel.SingleSelectable,
                ratingFilter = (newFilterInfo["ratings"] ?: state.ratingFilter) as FilterModel.SingleSelectable,
                duration = (newFilterInfo["duration"] ?: state.duration) as FilterModel.MultiSelectable,
                languageFilter = (newFilterInfo["language"] ?: state.languageFilter) as FilterModel.MultiSelectable,
                startTimeFilter = (newFilterInfo["startTime"] ?: state.startTimeFilter) as FilterModel.MultiSelectable,
                topicFilter = (newFilterInfo["topics"] ?: state.topicFilter) as FilterModel.MultiSelectable,
                isSuggested = false
            )
        }
        // Receives the map passed in and the live state flow, which already holds the applied
        // filters.
        analytics.refineSearchResults(newFilterInfo, uiState)
        // Runs without forceRefresh, so selections that leave the computed params unchanged send
        // no new request.
        search()
    }

    /**
     * Updates the filters of the UI state with [newFilterInfo].
     *
     * @param [newFilterInfo] New filter info to update with previous state.
     */
    fun updateFilter(newFilterInfo: Map<String, Any>) {
        // Updates the filters without analytics and without searching, and leaves isSuggested as
        // it is. Because it is launched, the change lands asynchronously, so a search called right
        // after this may still read the old filters.
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            _uiState.update { oldState ->
                oldState.copy(
                    sortByFilter = (newFilterInfo["sortBy"] ?: oldState.sortByFilter) as FilterModel.SingleSelectable,
                    contentTypeFilter = (newFilterInfo["contentType"] ?: oldState.contentTypeFilter) as FilterModel.MultiSelectable,
                    publishersFilter = (newFilterInfo["publishers"] ?: oldState.publishersFilter) as FilterModel.MultiSelectable,
                    topicFilter = (newFilterInfo["topics"] ?: oldState.topicFilter) as FilterModel.MultiSelectable,
                    languageFilter = (newFilterInfo["language"] ?: oldState.languageFilter) as FilterModel.MultiSelectable,
                    publicationDateFilter = (newFilterInfo["publicationDate"] ?: oldState.publicationDateFilter) as FilterModel.SingleSelectable,
                    levelsFilter = (newFilterInfo["contentLevel"] ?: oldState.levelsFilter) as FilterModel.SingleSelectable,
                    startTimeFilter = (newFilterInfo["startTime"] ?: oldState.startTimeFilter) as FilterModel.MultiSelectable,
                    ratingFilter = (newFilterInfo["ratings"] ?: oldState.ratingFilter) as FilterModel.SingleSelectable,
                    duration = (newFilterInfo["duration"] ?: oldState.duration) as FilterModel.MultiSelectable
                )
            }
        }
    }


    /**
     * Maps the failure to a message resource and ends loading.
     */
    private fun handleError(err: Throwable) {
        _uiState.update {
            val error = when (err) {
                is HttpException -> {
                    // An HttpException, meaning the server answered with an error status, gets the
                    // server or network message. Every other throwable gets the generic unknown
                    // error.
                    UiContent.StringResource(R.string.error_server_network)
                }

                else -> {
                    UiContent.StringResource(R.string.unknown_error)
                }
            }
            // hasInternetConnection is copied unchanged. isContentLoaded and isSearchInfoLoaded
            // are left as they were.
            it.copy(
                isLoading = false,
                isError = true,
                hasInternetConnection = it.hasInternetConnection,
                errMessage = error
            )
        }
    }

    /**
     * Marks the result content as loaded. Loading ends only if the search info is already loaded;
     * with isSearchInfoLoaded false it keeps isLoading true and clears any error.
     */
    fun contentLoaded() {
        _uiState.update {
            it.copy(
                isLoading = it.isSearchInfoLoaded.not(),
                isContentLoaded = true,
                isError = false,
                errMessage = null
            )
        }
    }

    /**
     * Sends the analytics for the current state without running a search.
     */
    fun sendAmplitudeSearchExecuteAnalytics() {
        analytics.searchExecute(searchUiState = uiState)
    }

    /**
     * The page number comes from _queryParams, the params built for the screen at construction,
     * not from searchParams.
     */
    fun sendAmplitudeClickSearchContentAnalytics(contentElement: ContentElement) {
        analytics.onClickSearchContentAnalytics(
            contentElement = contentElement,
            uiState = uiState,
            pageNumber = _queryParams.page
        )
    }

    /**
     * Sends the position supplied by the caller, and uses the element's misoId as the query
     * identifier.
     */
    fun sendAmplitudeAnalytics(contentElement: ContentElement, position: Int) {
        analytics.itemClick(
            contentElement = contentElement,
            position = position,
            queryIdentifier = contentElement.misoId,
            searchQuery = uiState.value.searchQuery,
            screenName = uiState.value.screenName
        )
    }

    /**
     * The default searchQuery is read from the state when the call is made. It is written into
     * searchTerm together with the suggestion details.
     */
    fun updateSuggestedAnalytics(
        isSuggested: Boolean,
        suggestionType: String?,
        originalSearchQuery: String?,
        searchQuery: String = uiState.value.searchQuery
    ) {
        _uiState.update { state ->
            state.copy(
                isSuggested = isSuggested,
                suggestionType = suggestionType,
                originalSearchQuery = originalSearchQuery,
                searchTerm = searchQuery
            )
        }
    }

    /**
     * Changes only the suggested flag. The suggestion type and original query keep their previous
     * values.
     */
    fun updateIsSuggested(isSuggested: Boolean) {
        _uiState.update { state ->
            state.copy(
                isSuggested = isSuggested
            )
        }
    }

    /**
     * Builds the next query from _queryParams and the current filter state. Only the fields listed
     * are replaced; every other field keeps the value from the screen's factory.
     */
    private fun updateSearchQueryParams(): SearchQueryParamsModel {
        val contentTypeQueryInfoModel = getSelectedContentTypeFilter(uiState.value.contentTypeFilter)
        return _queryParams.copy(
            searchQuery = _uiState.value.searchQuery,
            limit = when (_uiState.value.hasInternetConnection) {
                // Online, each facet request asks for one page of 25 results.
                true -> {
                    SEARCH_RESULT_PAGING_PAGE_SIZE
                }
                // A limit of 0 is used when the state says offline.
                false -> {
                    0
                }
            },
            sort = getSelectedSortByFilter(),
            contentType = contentTypeQueryInfoModel.contentType,
            publishers = getSelectedPublisherFilter(_uiState.value.publishersFilter),
            topics = getSelectedTopicFilter(_uiState.value.topicFilter),
            collectionType = contentTypeQueryInfoModel.collectionType,
            collectionSharing = contentTypeQueryInfoModel.collectionSharing,
            ratings = getSingleSelectionFilter(_uiState.value.ratingFilter),
            languages = getSelectedLanguageFilter(_uiState.value.languageFilter),
            duration = getSelectedDurationFilter(_uiState.value.duration),
            startTime = getStartTimeFilter(_uiState.value.startTimeFilter),
            contentLevels = getContentLevelsFilter(_uiState.value.levelsFilter),
            publicationDate = getPublicationDateFilter(_uiState.value.publicationDateFilter),
            videoClassification = contentTypeQueryInfoModel.videoClassification
        )
    }

    /**
     * Returns the selected keys as a list, empty when nothing is selected. For ratings, a
     * selection of "4" gives ["4"].
     */
    private fun getSingleSelectionFilter(
        singleSelectionFilter: FilterModel.SingleSelectable
    ) = singleSelectionFilter.selectableFilter.mapNotNull { filter ->
        filter.key.takeIf {
            singleSelectionFilter.selectedFilter?.contains(filter.key) == true
        }
    }.toList()

    /**
     * Updates the screen name and emits an [SearchEvent.UpdateAnalyticScreenName] event when it
     * differs from the current one.
     *
     * @param [newScreenName] New screen name for update.
     */
    fun updateAnalyticScreenName(newScreenName: SearchScreenName) {
        // The comparison and the update run in the launched coroutine, so the new screen name is
        // applied asynchronously.
        viewModelScope.launch(dispatcherFacade.defaultDispatcher) {
            // An unchanged screen name sends no event.
            if (uiState.value.screenName != newScreenName) {
                _uiState.update { oldUiState ->
                    oldUiState.copy(screenName = newScreenName)
                }
                // The event carries the enum's toString() text and waits for a collector, as in
                // init.
                _searchEvent.send(SearchEvent.UpdateAnalyticScreenName(screenName = newScreenName.toString()))
            }
        }
    }


    /**
     * The four discovery screens get the discover title. Every other value, including null, gets
     * the search title.
     */
    private fun getActionBarTitleFromScreenName(screenName: SearchScreenName?): Int {
        return when (screenName) {
            SearchScreenName.EXPERT,
            SearchScreenName.YOUR_ORGANIZATION,
            SearchScreenName.RECENTLY_ADDED,
            SearchScreenName.TRENDING,
            -> {
                R.string.discover_title
            }
            else -> {
                R.string.search_title
            }
        }
    }

    /**
     * Chooses the base params for each screen name. A null or any other screen name uses the
     * default params.
     */
    private fun createSearchQueryParam(screenName: SearchScreenName?): SearchQueryParamsModel {
        return when (screenName) {
            SearchScreenName.EXPERT -> {
                createExpertPlaylistSearchQueryParam()
            }
            SearchScreenName.YOUR_ORGANIZATION -> {
                createYourOrganizationPlaylistQueryParam()
            }
            SearchScreenName.RECENTLY_ADDED -> {
                createRecentlyAddedSearchQueryParam()
            }
            SearchScreenName.TRENDING -> {
                createTrendingSearchQueryParam()
            }

            else -> {
                createDefaultSearchQueryParam()
            }
        }
    }
}
