package oreilly.queue.sitb

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.search.kotlin.domain.model.SearchSelectModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectionScopeModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectionTypeModel
import oreilly.queue.search.kotlin.domain.repository.SearchRepository
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent

@HiltViewModel
class SitbViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val dispatcherFacade: DispatcherFacade,
) : ViewModel() {
    /**
     * The current book that is being searched in
     */
    var book: Book? = null

    /**
     * The tracking Id of Miso
     */
    var currMisoId: String? = null
    private var searchJob: Job? = null

    private var _sitbResults: MutableList<SitbResult> = mutableListOf()
    val sitbResults: List<SitbResult>
        get() = _sitbResults

    /**
     * The latest results
     */
    private var _sitbResultsLiveData: MutableLiveData<List<SitbResult>> = MutableLiveData<List<SitbResult>>()
    val sitbResultsLiveData: LiveData<List<SitbResult>>
        get() = _sitbResultsLiveData

    private val _isSearching = MutableLiveData<Boolean>()
    val isSearching: LiveData<Boolean> = _isSearching

    private val _hasError = MutableLiveData<Boolean>()
    val hasError: LiveData<Boolean> = _hasError

    /**
     * TODO References the Sitb progress status
     */
    private val _statusMessage = MutableLiveData<UiContent>()
    val statusMessage: LiveData<UiContent> = _statusMessage

    /**
     * Represents the index of the chapter from the start of the search operation
     * This is equal to the number of chapters already searched
     */
    private val _progressBar = MutableLiveData<Int>()
    val progressBar: LiveData<Int> = _progressBar

    private val _searchSuccessful = MutableLiveData<Boolean>()
    val searchSuccessful: LiveData<Boolean> = _searchSuccessful

    var currQuery: String = ""

    init {
        // Initial values give observers a defined non-searching, error-free state before any
        // search runs.
        _isSearching.value = false
        _hasError.value = false
    }

    fun search(context: Context, book: Book?, query: String) {
        currQuery = query
        try {
            searchJob = viewModelScope.launch {
                if (book == null) return@launch

                val identifier = book.identifier
                if (identifier.isEmpty()) return@launch

                // Start progress before search but do not dispatch throwable
                _isSearching.value = true
                // The list is cleared in place and the same instance is pushed, so observers see
                // an empty result before new batches arrive.
                _sitbResults.clear()
                _sitbResultsLiveData.value = _sitbResults

                try {
                    withContext(dispatcherFacade.ioDispatcher) {
                        // Streaming books are searched remotely. Downloaded or already read books
                        // are scanned chapter by chapter on the device.
                        if (book.isStreaming.not()) { // Local search if downloaded or read
                            localSearch(context, query)
                        } else { // Remote search if not downloaded
                            searchRepository
                                .searchInBookRemotePaging(book.identifier, query)
                                .collectLatest { misoIdResultPairModel ->
                                    // set misoId for user selection tracking analytics
                                    currMisoId = misoIdResultPairModel.first
                                    val items = misoIdResultPairModel.second

                                    items?.let {
                                        withContext(dispatcherFacade.mainDispatcher) {
                                            onAnyResult(items)
                                        }
                                    }
                                    // This only ends handling of the current emission. Collection
                                    // continues until the paging flow completes.
                                    return@collectLatest
                                }
                        } // end if
                    } // end withContext

                } catch (e: CancellationException) {
                    //TODO goto a processing state
                    _isSearching.value = false

                } finally {
                    // This runs on completion, failure and cancellation alike. LiveData value
                    // setters must run on the main thread.
                    withContext(dispatcherFacade.mainDispatcher) {
                        onAllResults()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    } // end fun

    private suspend fun localSearch(context: Context, query: String) {
        // This reads the book property, not the argument passed to search, so callers must set
        // both to the same book.
        book?.let { book ->
            var processed = 0
            book.chapterUrls.forEach {
                try {
                    // get chapter ready
                    val htmlChapter = HtmlChapter().apply {
                        apiUrl = it
                    }
                    book.decorateSection(htmlChapter)

                    // 1) search results from HTML
                    val results =
                        searchRepository.searchInBookLocal(htmlChapter, query)

                    // 2) Current chapter in search progress status
                    val message = if (!Strings.validate(htmlChapter.title))
                        UiContent.StringResource(R.string.sitb_searching_chapter_untitled_placeholder)
                    else UiContent.StringResource(
                        R.string.sitb_searching_chapter_placeholder, htmlChapter.title
                    )

                    // 3) Set the results to the VM and update the UI with observables
                    withContext(dispatcherFacade.mainDispatcher) {
                        // Setting the progressBar index as same as the number of chapter searched
                        onProgressChanged(++processed, message.asString(context))
                        onAnyResult(results)
                    }

                } catch (e: Exception) {
                    // A failing chapter is skipped so the remaining chapters are still searched.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The accumulated list grows with every batch, but observers receive only the newest batch and
     * must append it themselves.
     */
    private fun onAnyResult(results: List<SitbResult>) {
        // Adding the list of containing content to List<SitbContent>
        // to display for all the sections in a book
        _sitbResults.addAll(results)
        // Update the UI with the recent result
        _sitbResultsLiveData.postValue(results)
    }

    private fun onProgressChanged(progress: Int, status: String) {
        _progressBar.postValue(progress)
        _statusMessage.postValue(UiContent.DynamicContent(status))
    }

    /**
     * The status is assigned up to twice. The later assignment wins, so the finished message only
     * stands when nothing else replaces it.
     */
    fun onAllResults() {
        _isSearching.value = false
        _statusMessage.value = UiContent.StringResource(R.string.sitb_search_finished)
        if (_sitbResults.isEmpty()) {
            // No Results found
            _hasError.value = true
            _statusMessage.value = UiContent.StringResource(R.string.sitb_no_result)
        } else {
            _hasError.value = false
            _searchSuccessful.value = true
            // Show progress status with search result and query type
            _statusMessage.value = UiContent.PluralContent(
                R.plurals.sitb_search_result_count_placeholder,
                _sitbResults.size,
                _sitbResults.size,
                currQuery
            )
        }
    }

    fun postItemSelectAnalytics(selectedPosition: Int) {
        // Only the remote search sets currMisoId. Without it, no selection event is sent.
        if (currMisoId == null) {
            return
        } else {
            val searchSelectModel = SearchSelectModel(
                book?.ournString,
                currQuery,
                selectedPosition,
                "Android",
                emptyList(),
                book?.marketingType,
                SearchSelectionTypeModel.BOOK,
                SearchSelectionScopeModel.TITLE,
                currMisoId ?: ""
            )
            // The nested launch runs the call as a child of the ViewModel scope, so it is
            // cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                launch {
                    searchRepository.searchSelect(searchSelectModel)
                }
            }
        }
    }

    fun cancel(context: Context) {
        // Cancellation runs the search's finally block on the main dispatcher afterwards.
        searchJob?.cancel()
        searchJob = null
        _statusMessage.value = UiContent.StringResource(R.string.sitb_cancelled)
    }
}
