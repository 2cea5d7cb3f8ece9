/*
 * Connects a chapter's web view with the annotation view model in both directions. It registers
 * itself as a JavaScript interface on the ChapterView and sends selection commands into the page.
 * It also turns JSON callbacks from the page into domain Annotation objects, which it hands to an
 * Editor or to the view model. The full constructor resolves the repository through a Hilt entry
 * point and observes the view model's UI state, pushing only the current chapter's annotations to
 * the page. Android calls JavaScript interface methods on a background thread, so editor and view
 * updates are relaunched on Dispatchers.Main and annotation creation runs on Dispatchers.IO.
 */
package oreilly.queue.annotations

import android.content.Context
import android.webkit.JavascriptInterface

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.annotations.data.dto.AnnotationDto
import oreilly.queue.annotations.data.repository.AnnotationDtoToAnnotationMapper
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel
import oreilly.queue.data.entities.content.Section
import oreilly.queue.totri.widget.ChapterView

import com.quadalor.queue.R

class ChapterAnnotationManager {

    private var mChapterView: ChapterView? = null
    var chapter: Section? = null

    /**
     * Assigned only by the full constructor, and only when a non-null chapter view was given.
     */
    private lateinit var annotationsRepository: AnnotationRepository

    /**
     * The exists flag is false for a newly selected note from processAnnotationForNote and true
     * for annotations from startEditingExistingAnnotations.
     */
    interface Editor {
        fun editAnnotations(annotations: List<Annotation>, manager: ChapterAnnotationManager, exists: Boolean)
    }

    var editor: Editor? = null
    private var annotationsViewModel: TotriAnnotationViewModel? = null

    fun addSelectedAnnotation(hasNote: Boolean) {
        // Passes the ADD_SELECTED_ANNOTATION template and hasNote as "true" or "false" to the
        // page. The chapter view must already be set, or the !! throws.
        mChapterView!!.invokeJsMethod(
            ChapterView.getFullMethodName(
                ADD_SELECTED_ANNOTATION
            ), hasNote.toString()
        )
    }

    var chapterView: ChapterView?
        get() = mChapterView
        set(chapterView) {
        mChapterView = chapterView
        // Registering under JAVASCRIPT_INTERFACE_NAME is what lets page scripts reach the
        // @JavascriptInterface methods below. Assigning null throws here after the backing field
        // is already cleared.
        chapterView!!.addJavascriptInterface(this, JAVASCRIPT_INTERFACE_NAME)
    }

    private fun getAnnotationRepository(context: Context): AnnotationRepository {
        return getInjector(context).annotationRepository()
    }

    /**
     * The entry point lets this class, which Hilt does not inject, fetch the singleton-scoped
     * repository from the application component.
     */
    private fun getInjector(context: Context): DownloadServiceDependencyInjector {
        return EntryPointAccessors.fromApplication(
            context,
            DownloadServiceDependencyInjector::class.java
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DownloadServiceDependencyInjector {
        fun annotationRepository(): AnnotationRepository
    }

    /**
     * Keeps the Editor so callers only supply the per-chapter view, section and view model. Each
     * created manager gets the same editor.
     */
    class Factory(private val mEditor: Editor) {
        fun create(
            chapterView: ChapterView?,
            chapter: Section?,
            annotationsViewModel: TotriAnnotationViewModel
        ): ChapterAnnotationManager {
            val annotationManager =
                ChapterAnnotationManager(chapterView, chapter, annotationsViewModel)
            annotationManager.editor = mEditor
            return annotationManager
        }
    }

    /**
     * Leaves the view, chapter, view model and repository unset and registers no JavaScript
     * interface.
     */
    constructor()

    constructor(chapterView: ChapterView?, chapter: Section?, annotationsViewModel: TotriAnnotationViewModel) {
        this.chapterView = chapterView
        this.chapter = chapter
        this.annotationsViewModel = annotationsViewModel

        if (mChapterView != null) {
            annotationsRepository = getAnnotationRepository(mChapterView!!.context)
            val queueApp = QueueApplication.from(mChapterView!!.context)
            // Observation is only set up when the current activity is a QueueBaseActivity, which
            // then owns the observer's lifetime. Otherwise the page never receives loaded
            // annotations from this manager.
            if (queueApp.currentActivity is QueueBaseActivity) {
                this.annotationsViewModel?.uiState?.observe(queueApp.currentActivity as QueueBaseActivity) {
                    // A null annotation list skips the web update entirely; an empty list still
                    // clears the chapter's highlights.
                    if (it.allAnnotations != null) {
                        // Only annotations whose chapterOurn equals this chapter's ournString are
                        // kept. For example, of three annotations where two match, only those two
                        // are sent. With a null chapter, only annotations with a null chapterOurn
                        // match.
                        val annotationsForChapter = it.allAnnotations?.let { allAnnotations ->
                            val filtered = ArrayList<AnnotationDto>()
                            allAnnotations.forEach { annotation ->
                                if (annotation.chapterOurn == this@ChapterAnnotationManager.chapter?.ournString) {
                                    filtered.add(annotation)
                                }
                            }
                            filtered
                        }
                        mChapterView?.updateWebUiOnAnnotationsLoaded(annotationsForChapter)
                    }

                }
            }

        }
    }

    /**
     * Called from JavaScript when an annotation is created.
     */
    @JavascriptInterface
    fun onAnnotationCreated(annotationJson: String?): Job = CoroutineScope(Dispatchers.IO).launch {
        // Creating an annotation needs both the JSON and a chapter. Otherwise a failure toast is
        // scheduled, and the chapter view must exist for that.
        if (annotationJson != null && chapter != null) {
            annotationsViewModel?.createAnnotation(annotationJson, chapter!!)
        } else {
            val app = QueueApplication.from(mChapterView!!.context)
            app.scheduleToastMessage(R.string.annotations_error_failed_to_add)
        }
    }

    /**
     * Called from JavaScript when an annotation is too large to save.
     */
    @JavascriptInterface
    fun onAnnotationTooLargeToSave() {
        val context: Context = chapterView!!.context
        val app = QueueApplication.from(context)
        val message = app.getString(R.string.annotation_text_too_long)
        // Falls back to a scheduled toast if no activity is current, for example when the page
        // calls back after the app went to the background.
        app.currentActivity?.runOnUiThread {
            app.dialogProvider.showMessage(
                null,
                message
            )
        } ?: app.scheduleToastMessage(R.string.annotation_text_too_long)
    }


    @JavascriptInterface
    fun onHighlightConflictDetected(annotationJson: String?, conflictsJson: String?) {
        // Conflicts are decoded on the calling thread. The view then receives the raw annotation
        // JSON with the parsed conflict list on the main thread.
        val conflictedAnnotations = parseAnnotationJson(conflictsJson)
        CoroutineScope(Dispatchers.Main).launch { mChapterView?.onHighlightConflictDetected(annotationJson, conflictedAnnotations) }
    }

    /**
     * Called from JavaScript with an annotation that should be processed as a new note.
     */
    @JavascriptInterface
    fun processAnnotationForNote(annotationJson: String?) {

        // A missing JSON string or missing jsonConfig yields null, and the whole callback then
        // does nothing. Malformed JSON makes decodeFromString throw.
        val annotation =
            if (annotationJson != null && annotationsViewModel?.jsonConfig != null) annotationsViewModel?.jsonConfig!!.decodeFromString(
                AnnotationDto.serializer(), annotationJson
            ) else null

        if (annotation != null) {
            val mapper = AnnotationDtoToAnnotationMapper()
            val annotationDomain = mapper.mapFrom(annotation)
            // Adds the current chapter's details to the mapped annotation before the editor sees
            // it.
            annotationDomain.decorateFromChapter(chapter)
            val list = listOf(annotationDomain)
            CoroutineScope(Dispatchers.Main).launch {
                editor?.editAnnotations(list, this@ChapterAnnotationManager, false)
            }
            // Runs on the calling thread without waiting for the main-thread launch, so analytics
            // may be sent before the editor opens.
            annotationsViewModel?.sendAnalytics(annotationDomain, "add note")
        }
    }

    /**
     * Called from JavaScript with the existing annotations to edit.
     */
    @JavascriptInterface
    fun startEditingExistingAnnotations(annotationsJson: String?) {
        // This may be an empty list, and the editor is still invoked with it.
        val annotations = parseAnnotationJson(annotationsJson)
        CoroutineScope(Dispatchers.Main).launch {
            editor?.editAnnotations(annotations, this@ChapterAnnotationManager, true)
        }
        // only send analytics if there is an annotation
        if (annotations.size > 0 && annotations[0].isNote) {
            annotationsViewModel?.sendAnalytics(annotations[0], "edit note")
        }
    }

    /**
     * Decodes a JSON array of annotation DTOs, maps each one to a domain Annotation and adds the
     * current chapter's details, keeping the input order. It returns an empty list when the JSON
     * or the view model's jsonConfig is missing.
     */
    private fun parseAnnotationJson(annotationsJson: String?): List<Annotation> {
        val annotationsDto = if (annotationsJson != null && annotationsViewModel?.jsonConfig != null) {
            annotationsViewModel?.jsonConfig!!.decodeFromString(
                ListSerializer(AnnotationDto.serializer()),
                annotationsJson
            )
        } else {
            null
        }
        if (annotationsDto != null) {
            val _annotations = ArrayList<Annotation>(annotationsDto.size)
            val mapper = AnnotationDtoToAnnotationMapper()
            for (dto in annotationsDto) {
                val annotation: Annotation = mapper.mapFrom(dto)
                annotation.decorateFromChapter(chapter)
                _annotations.add(annotation)
            }
            return _annotations
        }
        return emptyList()
    }


    companion object {
        /**
         * The %s placeholder receives the hasNote value from addSelectedAnnotation.
         */
        const val ADD_SELECTED_ANNOTATION = "addSelectedAnnotation(%s)"
        const val JAVASCRIPT_INTERFACE_NAME = "AnnotationsInterface"
    }


}
