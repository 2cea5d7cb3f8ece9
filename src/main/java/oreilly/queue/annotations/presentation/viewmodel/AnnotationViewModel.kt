/*
 * Keeps a user's annotations in LiveData UI state and reports the result of edits and deletes as
 * scheduled toast messages. Both fetch overloads set isLoading, fill the list either from the
 * local DAO cache or through the repository, and on an exception store the error message alongside
 * whatever the DAO holds. update and delete call the repository with the device's online status,
 * patch the list already in the UI state, and then pass the Async result to handleResponse on the
 * main dispatcher. sendAnalytics turns a sort label into the wording sent with a highlight-click
 * event.
 */
package oreilly.queue.annotations.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.annotations.AnalyticFacadeAnnotations
import oreilly.queue.annotations.data.dao.AnnotationDao
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.annotations.domain.AnnotationRetryError
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.currentlyOnline

@HiltViewModel
class AnnotationViewModel @Inject constructor(
    private val dispatcherFacade: DispatcherFacade,
    private val repository: AnnotationRepository,
    private val dao: AnnotationDao,
    private val analytic: AnalyticFacadeAnnotations,
    @ApplicationContext applicationContext: Context,
) :
    ViewModel() {

    /**
     * The application context is held through a WeakReference, so each caller must cope with it
     * being gone: handleResponse then shows nothing, update stops before calling the repository,
     * and delete treats the device as offline.
     */
    private val _applicationContext: WeakReference<Context> = WeakReference(applicationContext)

    private val _uiState: MutableLiveData<AnnotationUiState> =
        MutableLiveData(AnnotationUiState())

    /**
     * Returns the same MutableLiveData instance as _uiState, not a read-only view, so anything
     * holding it can also post state.
     */
    val uiState: MutableLiveData<AnnotationUiState>
        get() = _uiState

    /**
     * Only Success shows successMessage. A Fail caused by AnnotationRetryError shows the
     * pending-request no-connection message, and any other Fail or any other Async state shows
     * errorMessage.
     */
    internal fun handleResponse(response: Async<Boolean>, successMessage: Int, errorMessage: Int) {
        _applicationContext.get()?.let { mContext ->
            when (response) {
                is Success -> {
                    QueueApplication.from(mContext)
                        .scheduleToastMessage(successMessage)
                }

                is Fail -> {
                    if (response.error is AnnotationRetryError) {
                        QueueApplication.from(mContext)
                            .scheduleToastMessage(R.string.error_pending_request_no_connection)
                    } else {
                        QueueApplication.from(mContext)
                            .scheduleToastMessage(errorMessage)
                    }
                }

                else -> {
                    QueueApplication.from(mContext)
                        .scheduleToastMessage(errorMessage)
                }
            }
        }
    }

    /**
     * Loads all annotations of the user. The local cache is used unless [forceFetch] is set
     * or the cache is empty, in which case the annotations are fetched from the server.
     */
    fun fetch(
        userId: String,
        forceFetch: Boolean = false,
    ) {
        // Runs on the main dispatcher so that the direct _uiState.value assignments below are made
        // on the main thread.
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
            try {
                // _uiState starts with a default AnnotationUiState, so copy changes only isLoading
                // and keeps the current list and error.
                _uiState.value = uiState.value?.copy(isLoading = true)
                if (!forceFetch) {
                    val list = dao.getAll()
                    // A non-empty cache ends the call here, without a server request and without
                    // updating the stored fetch time.
                    if (list.isNotEmpty()) {
                        _uiState.value =
                            uiState.value?.copy(annotations = list, isLoading = false)
                        return@launch
                    }
                    // Reached only when the cache is empty and forceFetch is false; with
                    // forceFetch the stored last-fetch time is left as it is.
                    dao.deleteLastFetchDateTime(userId, null)
                }
                // collectLatest replaces the list on every emission and suspends until the flow
                // completes, so the fetch time is saved only after the flow finishes without
                // throwing.
                repository.getAllAnnotationsByUrl(
                    userId, 1
                ).collectLatest { fetchedAnnotations ->
                    withContext(dispatcherFacade.mainDispatcher) {
                        _uiState.value =
                            uiState.value?.copy(annotations = fetchedAnnotations, isLoading = false)
                    }
                }
                dao.saveLastFetchDateTime(userId)
            } catch (ex: Exception) {
                // On any failure the list falls back to the current DAO contents, and the
                // exception message is exposed through error.
                _uiState.value =
                    _uiState.value?.copy(
                        error = ex.message,
                        annotations = dao.getAll(),
                        isLoading = false
                    )
                AppLogger.e(
                    "AnnotationViewModel fetch call",
                    ex
                )
            }
        }
    }

    /**
     * Scopes the list to one book by keeping only annotations whose workOurn equals
     * book.ournString. Without forceFetch, cached matches are used when there are any. Otherwise
     * the repository call runs and the DAO is read and filtered again. The launch uses
     * viewModelScope's default main dispatcher, and the DAO work is moved to the IO dispatcher.
     */
    fun fetch(userId: String, book: Book, forceFetch: Boolean = false) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value?.copy(isLoading = true)
                val filteredAnnotations = withContext(dispatcherFacade.ioDispatcher) {
                    if (!forceFetch) {
                        val annotations =
                            dao.getAll().filter { it.workOurn == book.ournString }
                        if (annotations.isNotEmpty()) return@withContext annotations
                    }
                    repository.getAllAnnotationsForBook(userId, book)

                    dao.getAll().filter { it.workOurn == book.ournString }
                }
                _uiState.value = _uiState.value?.copy(
                    annotations = filteredAnnotations,
                    isLoading = false
                )
            } catch (ex: Exception) {
                // The error path filters the DAO contents the same way, so the screen still shows
                // this book's cached annotations.
                val filteredAnnotations =
                    dao.getAll().filter { it.workOurn == book.ournString }
                _uiState.value = _uiState.value?.copy(
                    annotations = filteredAnnotations,
                    error = ex.message,
                    isLoading = false
                )
            }
        }
    }

    fun sendAnalytics(
        annotation: Annotation,
        clickType: String,
        sortBy: String? = "",
    ) {
        // Mapping examples: null or "" gives "", "Section" gives "by chapter", and any other
        // label, such as "Date", gives "last created".
        val sortedBy: String = if (sortBy.isNullOrEmpty()) {
            ""
        } else {
            if (sortBy == "Section") {
                "by chapter"
            } else {
                "last created"
            }
        }
        analytic.sendHighlightClick(
            annotation, clickType, "highlight page", sortedBy
        )
    }

    /**
     * Returns the number of annotations in the current UI state.
     */
    fun totalAnnotations(): Int {
        // Yields 0 when either the state or its list is null.
        return _uiState.value?.annotations?.size ?: 0
    }

    fun update(userId: String, annotation: Annotation, position: Int): Job {
        return viewModelScope.launch {
            withContext(dispatcherFacade.ioDispatcher) {
                // If the context is gone, the whole update is skipped, including the repository
                // call.
                val currentContext: Context = _applicationContext.get() ?: return@withContext

                val response: Async<Boolean> =
                    repository.updateAnnotations(listOf(annotation), currentContext.currentlyOnline())

                // Nothing more to do when the annotation is not stored locally
                val storedAnnotation: Annotation = dao.get(annotation.identifier) ?: return@withContext

                // Items whose identifier matches take their text from the stored copy. map returns
                // the same item objects, so this also changes the instances held by the previous
                // state.
                if (!_uiState.value?.annotations.isNullOrEmpty()) {
                    _uiState.value?.annotations?.toMutableList()?.let { annotations ->
                        val updatedList: List<Annotation> = annotations.map { item ->
                            if (item.identifier == storedAnnotation.identifier) {
                                item.text = storedAnnotation.text
                            }
                            item
                        }
                        withContext(dispatcherFacade.mainDispatcher) {
                            _uiState.value = _uiState.value?.copy(annotations = updatedList)
                        }
                    }
                }

                // Reached only when the annotation was found in the DAO, so only then is a toast
                // scheduled.
                withContext(dispatcherFacade.mainDispatcher) {
                    handleResponse(response, R.string.annotations_updated_successfully, R.string.annotations_error_failed_to_update)
                }
            }
        }
    }

    fun delete(userId: String, annotation: Annotation, position: Int): Job {
        return viewModelScope.launch {
            withContext(dispatcherFacade.ioDispatcher) {
                val currentContext: Context? = _applicationContext.get()
                // A cleared context counts as offline, and the repository still receives the
                // delete request.
                val isOnline: Boolean = currentContext?.currentlyOnline() == true

                val response: Async<Boolean> = repository.deleteAnnotations(listOf(annotation.identifier), isOnline)

                if (!_uiState.value?.annotations.isNullOrEmpty()) {
                    _uiState.value?.annotations?.let { annotations ->
                        val modValues: MutableList<Annotation> = annotations.toMutableList()
                        // Removes by position, not by identifier, so position must be a valid
                        // index into the list currently in the UI state; otherwise removeAt
                        // throws.
                        modValues.removeAt(position)
                        withContext(dispatcherFacade.mainDispatcher) {
                            _uiState.value = _uiState.value?.copy(annotations = modValues)
                        }
                    }
                }

                // The analytics payload uses the annotation's chapter title, with chapterApiUrl as
                // the element identifier. The event is recorded whatever the repository response
                // was.
                val element = ContentElement()
                element.title = annotation.chapterTitle
                element.identifier = annotation.chapterApiUrl
                AnalyticsEvent.Builder()
                    .addEventName("annotationDeleted")
                    .addPayload(AnalyticsHelper.createContentElementAttributes(element))
                    .build()
                    .recordEvent(QueueApplication.instance)

                // The toast reports the repository result even though the list above has already
                // dropped the item.
                withContext(dispatcherFacade.mainDispatcher) {
                    handleResponse(response, R.string.annotations_delete_successfully, R.string.annotations_error_failed_to_delete)
                }
            }
        }
    }
}
