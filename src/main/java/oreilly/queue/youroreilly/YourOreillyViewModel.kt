/*
 * Holds the lists of downloaded and history content for this screen, loading both off the main
 * thread and publishing results on the main dispatcher. History is fetched through the use case
 * once at construction and again on request, and a stored preference can force a fresh fetch
 * regardless of the caller's flag. If the history load throws, the shared handler logs the error
 * and resets history to an empty list. Downloaded content is read only when requested. A separate
 * call prunes stored usage events unless one belongs to the given user.
 */
package oreilly.queue.youroreilly

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Works
import oreilly.queue.data.sources.local.transacter.readers.GetUsageEventsReader
import oreilly.queue.data.sources.local.transacter.writers.DeleteUsageEventsWriter
import oreilly.queue.history.domain.use_case.GetHistoryUseCase
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.SingleEvent
import oreilly.queue.utils.currentlyOnline

@HiltViewModel
class YourOreillyViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val getHistoryUseCase: GetHistoryUseCase,
    val dispatcherFacade: DispatcherFacade
): ViewModel() {
    val application = QueueApplication.from(context)

    private val _downloadedContent: MutableLiveData<List<ContentElement>> = MutableLiveData(emptyList())
    val downloadedContent: LiveData<List<ContentElement>>
        get() = _downloadedContent

    private val _historyContent = SingleEvent<List<ContentElement>>()
    val historyContent: SingleEvent<List<ContentElement>>
        get() = _historyContent

    /**
     * Attached only to the history launch, so a failed fetch still publishes an empty list rather
     * than leaving history without an update.
     */
    val handler: CoroutineExceptionHandler =  object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.d("2889", exception.message)
            _historyContent.value = emptyList()
        }
    }

    init {
        // History starts empty before the first load, which runs without forcing a fetch.
        _historyContent.value = emptyList()
        populateHistoryContent(false)
    }

    private suspend fun readDownloadedContent(): List<ContentElement> {
        return withContext(Dispatchers.IO) {
            val userId = application.user.identifier
            AppLogger.d("3384", "About to read elements")

            // Only collections whose status is complete or partially downloaded are read; a null
            // result becomes an empty list.
            Works.readChapterCollectionsSync(userId, -1, Downloadable.Status.COMPLETE, Downloadable.Status.PARTIALLY_DOWNLOADED) ?: emptyList()
        }
    }

    fun cleanUsageEvents(user: User) {
        viewModelScope.launch {
            val usageEvents = QueueApplication.from(application).transacter.read(GetUsageEventsReader())
            // A null or empty result leaves nothing to delete.
            if (usageEvents?.isNotEmpty() == true) {
                // Events of the given user are kept; otherwise all stored events are deleted
                for (event in usageEvents) {
                    // The match ignores case, so an identifier differing only in letter case still
                    // counts as this user's and cancels deletion.
                    if (event.userIdentifier.equals(user.identifier, ignoreCase = true)) {
                        return@launch
                    }
                }
                QueueApplication.from(application).transacter.write(DeleteUsageEventsWriter(usageEvents.map { it.identifier }))
            }
        }
    }

    fun populateDownloadedContent() {
        AppLogger.d("3384", "populateDownloadedContent()")
        // readDownloadedContent switches to the IO dispatcher itself, so only the assignment runs
        // here.
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            _downloadedContent.value = readDownloadedContent()
        }
    }

    fun populateHistoryContent(forceFetch: Boolean) {
        AppLogger.d("3384", "populateHistoryContent()")
        viewModelScope.launch(dispatcherFacade.ioDispatcher + handler) {
            val content =
                if (!application.preferences.shouldHistoryForceReload) {
                    getHistoryUseCase.getHistory(forceFetch, application.currentlyOnline())
                } else {
                    getHistoryUseCase.getHistory(true, application.currentlyOnline())
                }
            // The fetch ran on the IO dispatcher, so the result is handed back on the main
            // dispatcher.
            withContext(dispatcherFacade.mainDispatcher) {
                _historyContent.value = content
            }
        }
    }



}
