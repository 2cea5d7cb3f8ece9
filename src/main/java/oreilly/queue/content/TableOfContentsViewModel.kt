/*
 * Drives a table-of-contents screen for one work whose format, identifiers and selected index come
 * from saved navigation arguments. On creation it records the current online status, keeps
 * updating it from a connectivity flow, and starts loading the contents. The work is built for its
 * format, given its most recent progress, then fetched as a media or epub contents list depending
 * on its type. Every result lands in one TocUiState flow that the UI observes. After loading, the
 * active index is either the saved argument or, when that is negative, the item matching the last
 * progress.
 */
package oreilly.queue.content

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.currentlyOnline
import oreilly.queue.utils.connection.ConnectivityFlow

@HiltViewModel
class TableOfContentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatcherFacade: DispatcherFacade,
    private val tableOfContentsRepository: TableOfContentsRepository,
    private val progressRepository: ProgressRepository,
    private val connectivityFlow: ConnectivityFlow,
    @ApplicationContext context: Context
) : ViewModel() {

    val format: String = savedStateHandle["ARG_TOC_FORMAT"] ?: ""

    private val _uiState = MutableStateFlow(TocUiState())
    val uiState: StateFlow<TocUiState> = _uiState.asStateFlow()

    private val workOurn: String = savedStateHandle["ARG_TOC_OURN"] ?: ""
    private val workIdentifier: String = savedStateHandle["ARG_TOC_IDENTIFIER"] ?: ""
    /**
     * -1 means no index was passed, so the position is derived from last progress after loading.
     */
    private val activeIndex: Int = savedStateHandle["ARG_TOC_SELECTED_INDEX"] ?: -1

    init {
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            _uiState.update { tocState ->
                tocState.copy(
                    hasConnection = context.currentlyOnline()
                )
            }
            // Collection runs until the scope is cancelled; it is launched separately so loadToc
            // below does not wait on it.
            listenForConnection()
        }

        loadToc()
    }

    private fun getWorkFromBundle(): Work<*, *> {
        val work = getWorkClassForFormat(format)
        work.ournString = workOurn
        work.identifier = workIdentifier
        return work
    }

    /**
     * "epub" and any unmatched format, including the empty default, give a Book; "audio" and
     * "audiobook" both give an Audiobook.
     */
    private fun getWorkClassForFormat(format: String): Work<*, *> {
        return when (format) {
            "epub" -> Book()
            "audio",
            "audiobook" -> Audiobook()

            "video" -> VideoSeries()
            else -> Book()
        }
    }

    private suspend fun listenForConnection() {
        try {
            // If the flow throws, listening stops after logging and hasConnection keeps its last
            // value.
            connectivityFlow.emits().collectLatest { status ->
                _uiState.update { tocState -> tocState.copy(hasConnection = status == ConnectivityFlow.ConnectionStatus.NETWORK_AVAILABLE) }
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private suspend fun scrollToPosition(work: Work<*, *>) {
        if (workOurn.isEmpty() || workIdentifier.isEmpty()) {
            return
        }

        if (activeIndex < 0) {
            // A match is by reference id, or by normalized chapter API URL for items that have a
            // non-empty URL. With ids A, B, C and last progress B, the index is 1. With no match
            // it is -1.
            val index = _uiState.value.tocItems.indexOfFirst {
                it.section.referenceId == work.lastProgress?.referenceId ||
                        (!it.section.apiUrl.isNullOrEmpty() && Urls.normalizeChapterApiUrl(it.section.apiUrl) == Urls.normalizeChapterApiUrl(work.lastProgress?.apiUrl))
            }

            withContext(dispatcherFacade.mainDispatcher) {
                _uiState.update { tocState ->
                    tocState.copy(
                        work = work,
                        activeIndex = index
                    )
                }

            }
        }
    }

    fun getTocItems(): List<DirectoryItem> {
        return uiState.value.tocItems
    }

    fun hasConnection() = _uiState.value.hasConnection

    /**
     * Does nothing when either identifier argument is empty, leaving the default state. forceFetch
     * is passed on to the repository.
     */
    fun loadToc(forceFetch: Boolean = false) {
        if (workOurn.isEmpty() || workIdentifier.isEmpty()) {
            return
        }

        // Set on the current state instance; it is cleared through update when a Success or Fail
        // arrives.
        _uiState.value.isLoading = true

        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            // Progress is attached before fetching, so scrollToPosition can read lastProgress.
            val work = progressRepository.decorateMostRecentProgress(getWorkFromBundle())
            val result: Async<List<DirectoryItem>> =
                if (work is MediaChapterCollection) {
                    tableOfContentsRepository.getMediaToc(work.identifier, work.format, forceFetch)
                } else {
                    tableOfContentsRepository.getEpubToc(work.ournString, forceFetch)
                }

            withContext(dispatcherFacade.mainDispatcher) {
                if (result is Success) {
                    _uiState.update { tocState ->
                        tocState.copy(
                            work = work,
                            tocItems = result(),
                            isLoading = false,
                            hasError = false
                        )
                    }
                } else if (result is Fail) {
                    // On failure the previous work and items are kept. Results that are neither
                    // Success nor Fail change nothing here.
                    _uiState.update { tocState -> tocState.copy(isLoading = false, hasError = true) }
                }
            }

            // Runs after the update above, so the match is made against the items just loaded.
            if (activeIndex < 0) {
                scrollToPosition(work)
            } else {
                _uiState.update { tocState ->
                    tocState.copy(
                        work = work,
                        activeIndex = activeIndex
                    )
                }
            }
        }
    }
}
