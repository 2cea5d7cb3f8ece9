/*
 * Loads four Discover feeds (expert playlists, recently added, trending and recommendations) and
 * exposes each one through a read-only LiveData backed by a private mutable one, with an error
 * string per feed and a loading flag for recommendations. The three search-backed feeds share one
 * path. Unless forced, each reads a gzip cache file synchronously on the calling thread and posts
 * it if it is non-empty. Otherwise each runs a search on the IO dispatcher, maps every result DTO,
 * writes the mapped list back to the same file and posts it. Recommendations use no file cache and
 * set their values on the main dispatcher.
 */
package oreilly.queue.discover

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.networking.Success
import oreilly.queue.recommendations.domain.repository.RecommendationsRepository
import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper
import oreilly.queue.search.kotlin.domain.model.createExpertPlaylistSearchQueryParam
import oreilly.queue.search.kotlin.domain.model.createRecentlyAddedSearchQueryParam
import oreilly.queue.search.kotlin.domain.model.createTrendingSearchQueryParam
import oreilly.queue.search.kotlin.domain.repository.SearchRepository
import oreilly.queue.utils.Caches
import oreilly.queue.utils.DispatcherFacade

@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val dispatcherFacade: DispatcherFacade,
    private val searchRepository: SearchRepository,
    private val searchConElementMapper: SearchContentElementMapper,
    private val recommendationsRepository: RecommendationsRepository,
    @ApplicationContext context: Context
) : ViewModel() {

    companion object {
        /**
         * This is the limit for every search query built at the bottom of the class, so each
         * search feed asks for at most 10 results.
         */
        const val MAX_SEARCH_RESULTS_DISPLAY = 10
    }

    /**
     * This is a WeakReference so the view model does not keep the context reachable. get() may
     * return null, and that null is handed straight to the Caches read and write calls.
     */
    private val _context: WeakReference<Context> = WeakReference(context)

    /**
     * Each feed pairs a content LiveData with an error LiveData. Only the private mutable side is
     * written, and the public getter exposes it read-only.
     */
    private val _trendingContent: MutableLiveData<List<ContentElement>> = MutableLiveData()
    val trendingContent: LiveData<List<ContentElement>> get() = _trendingContent
    private val _errorTrending: MutableLiveData<String> = MutableLiveData()
    val errorTrending: LiveData<String> get() = _errorTrending

    private val _expertPlaylistsContent: MutableLiveData<List<Playlist>> = MutableLiveData()
    val expertPlaylistsContent: LiveData<List<Playlist>> get() = _expertPlaylistsContent
    private val _errorExpertPlaylists: MutableLiveData<String> = MutableLiveData()
    val errorExpertPlaylists: LiveData<String> get() = _errorExpertPlaylists

    private val _recentlyAddedContent: MutableLiveData<List<ContentElement>> = MutableLiveData()
    val recentlyAddedContent: LiveData<List<ContentElement>> get() = _recentlyAddedContent
    private val _errorRecentlyAdded: MutableLiveData<String> = MutableLiveData()
    val errorRecentlyAdded: LiveData<String> get() = _errorRecentlyAdded

    private val _recommendations: MutableLiveData<List<ContentElement>> = MutableLiveData()
    val recommendations: LiveData<List<ContentElement>> get() = _recommendations
    /**
     * This is set true as getRecommendations starts and set false on both outcomes.
     */
    private val _loadingRecommendations: MutableLiveData<Boolean> = MutableLiveData()
    val loadingRecommendations: LiveData<Boolean> get() = _loadingRecommendations
    private val _errorRecommendations: MutableLiveData<String> = MutableLiveData()
    val errorRecommendations: LiveData<String> get() = _errorRecommendations

    /**
     * Cache first, then network: a non-empty cached list wins unless forceFetch is true. The
     * search runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun fetchExpertPlaylistsContent(forceFetch: Boolean = false) {
        if (!forceFetch) {
            // This read runs on the caller's thread before any coroutine starts. A null or empty
            // cache falls through to the search.
            val cachedContent = Caches.readCacheSync(
                _context.get(),
                "discover-playlists.gzip",
                object : TypeToken<List<ContentElement?>?>() {}.type
            ) as List<ContentElement>?
            if (cachedContent?.isNotEmpty() == true) {
                // The cached list is posted as playlists and the method returns, so no search runs
                // until a later call passes forceFetch.
                _expertPlaylistsContent.postValue(cachedContent as List<Playlist>)
                return
            }
        }

        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            val result = searchRepository.search(expertPlaylistsSearchQueryParamsModel)

            if (result.isSuccess) {
                val searchResultDto = result.getOrNull()
                val data = mutableListOf<Playlist>()
                searchResultDto?.result?.forEach { dto ->
                    val playlist = searchConElementMapper.mapFrom(dto)
                    // Only mapped elements that are Playlist instances are kept. For example, 10
                    // DTOs of which 7 map to playlists post a list of 7.
                    if (playlist != null && playlist is Playlist) {
                        data.add(playlist)
                    }
                }
                // The cache is written before posting. If the mapped list is empty, the next
                // non-forced call finds an empty cache and searches again.
                Caches.writeCacheSync(_context.get(), data, "discover-playlists.gzip")
                _expertPlaylistsContent.postValue(data)
            }
            // On failure a fixed message is posted and the content LiveData keeps whatever value
            // it held before.
            result.exceptionOrNull()?.let {
                _errorExpertPlaylists.postValue("An error occurred fetching expert playlists")
            }
        }
    }

    /**
     * This follows the same cache-then-search path as the playlists feed, but it keeps every
     * element type the mapper returns.
     */
    fun fetchRecentlyAddedContent(forceFetch: Boolean = false) {
        if (!forceFetch) {
            val cachedContent = Caches.readCacheSync(
                _context.get(),
                "discover-recents.gzip",
                object : TypeToken<List<ContentElement?>?>() {}.type
            ) as List<ContentElement>?
            if (cachedContent?.isNotEmpty() == true) {
                _recentlyAddedContent.postValue(cachedContent)
                return
            }
        }

        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            val result = searchRepository.search(recentlyAddedSearchQueryParamsModel)

            if (result.isSuccess) {
                val searchResultDto = result.getOrNull()
                val data = mutableListOf<ContentElement>()
                searchResultDto?.result?.forEach { dto ->
                    val element = searchConElementMapper.mapFrom(dto)
                    // DTOs the mapper turns into null are dropped, so the posted list can be
                    // shorter than the raw results.
                    if (element != null) {
                        data.add(element)
                    }
                }
                // This overwrites the recents cache file read above, so the next non-forced call
                // will serve this list.
                Caches.writeCacheSync(_context.get(), data, "discover-recents.gzip")
                _recentlyAddedContent.postValue(data)
            }
            result.exceptionOrNull()?.let {
                _errorRecentlyAdded.postValue("An error occurred fetching recently added content")
            }
        }
    }

    /**
     * This follows the same cache-then-search path, using its own cache file and the trending
     * query.
     */
    fun fetchTrendingContent(forceFetch: Boolean = false) {
        if (!forceFetch) {
            val cachedContent = Caches.readCacheSync(
                _context.get(),
                "discover-trending.gzip",
                object : TypeToken<List<ContentElement?>?>() {}.type
            ) as List<ContentElement>?
            if (cachedContent?.isNotEmpty() == true) {
                _trendingContent.postValue(cachedContent)
                return
            }
        }

        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            val result = searchRepository.search(trendingSearchQueryParamsModel)

            if (result.isSuccess) {
                val searchResultDto = result.getOrNull()
                val data = mutableListOf<ContentElement>()
                searchResultDto?.result?.forEach { dto ->
                    val element = searchConElementMapper.mapFrom(dto)
                    if (element != null) {
                        data.add(element)
                    }
                }
                // This overwrites the trending cache file that the non-forced branch reads.
                Caches.writeCacheSync(_context.get(), data, "discover-trending.gzip")
                _trendingContent.postValue(data)
            }
            result.exceptionOrNull()?.let {
                _errorTrending.postValue("An error occurred fetching trending content")
            }
        }
    }

    /**
     * The default limit of 100 is separate from MAX_SEARCH_RESULTS_DISPLAY. forceFetch is passed
     * through to the repository instead of skipping a local file read.
     */
    fun getRecommendations(forceFetch: Boolean, limit: Int = 100) {
        // Assigning value directly means LiveData requires this method to be called on the main
        // thread.
        _loadingRecommendations.value = true

        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            val recommendationsResponse = recommendationsRepository.getRecommendations(forceFetch, limit)

            // Success is matched by type, and invoking it as a function yields the list assigned
            // below.
            when (recommendationsResponse) {
                is Success -> {
                    // The code switches to the main dispatcher so the three LiveData values can be
                    // set with value rather than posted.
                    withContext(dispatcherFacade.mainDispatcher) {
                        _recommendations.value = recommendationsResponse()
                        _loadingRecommendations.value = false
                        _errorRecommendations.value = null
                    }
                }
                else -> {
                    // Any result that is not Success clears the loading flag and sets the error to
                    // null. The recommendations LiveData keeps its previous list.
                    withContext(dispatcherFacade.mainDispatcher) {
                        _loadingRecommendations.value = false
                        _errorRecommendations.value = null
                    }
                }
            }
        }
    }

    /**
     * Getters build a new params object on every access; all three queries use an empty query
     * string, page 1 and a limit of MAX_SEARCH_RESULTS_DISPLAY, differing only in sort and
     * filters, which come from the search's own query factories.
     */
    private val expertPlaylistsSearchQueryParamsModel
        get() = createExpertPlaylistSearchQueryParam().copy(searchQuery = "", limit = MAX_SEARCH_RESULTS_DISPLAY)

    /**
     * Each access calls the factory again and copies the result, so every fetch builds its query
     * from scratch.
     */
    private val recentlyAddedSearchQueryParamsModel
        get() = createRecentlyAddedSearchQueryParam().copy(searchQuery = "", limit = MAX_SEARCH_RESULTS_DISPLAY)

    private val trendingSearchQueryParamsModel
        get() = createTrendingSearchQueryParam().copy(searchQuery = "", limit = MAX_SEARCH_RESULTS_DISPLAY)
}
