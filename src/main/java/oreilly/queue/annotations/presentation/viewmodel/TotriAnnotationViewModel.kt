/*
 * A Hilt view model that loads, refreshes and creates reader annotations for a book and reports
 * the outcome to the UI. Loading calls loadAnnotations with the DAO and repository on the IO
 * dispatcher, then publishes a TotriAnnotationUiState on the main dispatcher. Creation decodes
 * JSON into a DTO, maps it to an Annotation and passes it to the repository with the current
 * connectivity flag. It then shows a toast and sends local broadcasts, or shows an error toast.
 * The refresh job runs in its own scope outside viewModelScope, and the topic set through setTopic
 * is attached to every analytics call.
 */
package oreilly.queue.annotations.presentation.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.annotations.AnalyticFacadeAnnotations
import oreilly.queue.annotations.data.dao.AnnotationDao
import oreilly.queue.annotations.data.dto.AnnotationDto
import oreilly.queue.annotations.data.repository.AnnotationDtoToAnnotationMapper
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.annotations.domain.AnnotationRetryError
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.Section
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.currentlyOnline

@HiltViewModel
class TotriAnnotationViewModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    private val repository: AnnotationRepository,
    private val dao: AnnotationDao,
    private val mapper: AnnotationDtoToAnnotationMapper,
    private val annotationMapper: AnnotationToAnnotationDtoMapper,
    private val dispatcherFacade: DispatcherFacade,
    private val analytics: AnalyticFacadeAnnotations
) : ViewModel() {
    /**
     * ignoreUnknownKeys lets createAnnotation decode JSON that carries fields AnnotationDto does
     * not declare, instead of throwing.
     */
    val jsonConfig = Json { ignoreUnknownKeys = true }
    val section = MutableLiveData<Section>()
    private var topic: String? = ""

    /**
     * Held weakly, so each coroutine reads it first and ends quietly if the context has been
     * collected.
     */
    private val _applicationContext: WeakReference<Context> = WeakReference(applicationContext)

    /**
     * At most one refresh job is kept, because startAnnotationsRefresh cancels the previous one
     * before replacing it.
     */
    private var repeatingJob: Job? = null

    var uiState: MutableLiveData<TotriAnnotationUiState> = MutableLiveData()
        private set

    fun setTopic(topic: String) {
        this.topic = topic
    }

    /**
     * The launched Job is returned so callers can join or cancel it; uiState stays unchanged if
     * the context is gone or the user has no identifier.
     */
    fun getAllAnnotationsForBook(book: Book, forceFetch: Boolean = false): Job {
        return viewModelScope.launch {
            val context = _applicationContext.get() ?: return@launch
            val accountId = QueueApplication.from(context).user.identifier ?: return@launch

            withContext(dispatcherFacade.ioDispatcher) {
                val allAnnotations = loadAnnotations(dao, repository, accountId, book, forceFetch)
                // LiveData values must be set on the main thread
                withContext(dispatcherFacade.mainDispatcher) {
                    // The state carries the loaded list, with its other two fields set to null and
                    // false.
                    uiState.value = TotriAnnotationUiState(allAnnotations, null, false)
                }
            }
        }
    }

    // Default interval is five minutes
    fun startAnnotationsRefresh(timeInterval: Long = 300000L) {
        AppLogger.d("Annotation Refresh Started")
        repeatingJob?.cancel()
        // This scope is not tied to the view model's lifecycle, so the job keeps running until it
        // is cancelled here, in cancelAnnotationRefresh, or from onCleared.
        val coroutineScope = CoroutineScope(dispatcherFacade.ioDispatcher)
        repeatingJob = coroutineScope.launch {
            refreshAnnotations(timeInterval, dao, repository)
        }
    }

    fun cancelAnnotationRefresh() {
        AppLogger.d("Annotation Refresh Stopping")
        repeatingJob?.cancel()
    }


    fun createAnnotation(annotationJson: String, chapter: Section) = viewModelScope.launch {
        val annotationDto =
            jsonConfig.decodeFromString(AnnotationDto.serializer(), annotationJson)

        val annotation = mapper.mapFrom(annotationDto)
        annotation.decorateFromChapter(chapter)
        // The analytics click is sent before the context check, so it goes out even when creation
        // stops early.
        analytics.sendHighlightClick(annotation, "add highlight", "reader", topic = topic)
        val context = _applicationContext.get() ?: return@launch
        // Connectivity is read once at call time and passed to the repository along with a
        // one-element list.
        val result =
                repository.createAnnotations(listOf(annotation), context.currentlyOnline())

        // Toasts, broadcasts and the analytics event all run on the main dispatcher.
        withContext(dispatcherFacade.mainDispatcher) {
            when (result) {
                is Success -> {
                    notifyUiSuccess(
                        context,
                        annotationJson
                    )
                    AnalyticsEvent.Builder()
                        .addEventName("highlight_text")
                        .build().recordFirebaseEvent(context)
                }

                is Fail -> {
                    // A retry error shows the pending, no-connection message, and any other
                    // Exception shows the failed-to-add message; an error that is neither shows no
                    // toast.
                    if (result.error is AnnotationRetryError) {
                        QueueApplication.from(context)
                            .scheduleToastMessage(R.string.error_pending_request_no_connection)
                    } else if (result.error is Exception) {
                        QueueApplication.from(context)
                            .scheduleToastMessage(R.string.annotations_error_failed_to_add)
                    }
                }

                else -> {
                    QueueApplication.from(context)
                        .scheduleToastMessage(R.string.annotations_error_failed_to_add)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Needed because the repeating job lives outside viewModelScope and would not be cancelled
        // with it.
        cancelAnnotationRefresh()
    }

    private fun notifyUiSuccess(context: Context, annotationJson: String) {
        QueueApplication.from(context).scheduleToastMessage(R.string.annotations_added_successfully)
        // Two broadcasts go out: the first carries the original JSON string, and the second has no
        // extras.
        val broadcastIntent = Intent("INTENT_ANNOTATION_ADDED")
        broadcastIntent.putExtra("EXTRA_ANNOTATION_JSON", annotationJson)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("INTENT_ANNOTATIONS_CHANGED"))
    }

    fun sendAnalytics(annotation: Annotation, clickType: String) {
        // Uses the same "reader" screen value and current topic as createAnnotation.
        analytics.sendHighlightClick(annotation, clickType, "reader", topic = topic)
    }
}
