/*
 * A full-screen dialog that lists annotations for editing and handles their save and delete
 * clicks. The caller hands it data through setters: the annotation list, an optional
 * ChapterAnnotationManager and a flag marking a newly created annotation. Deletes and updates of
 * existing annotations go to the activity-scoped AnnotationViewModel under the current user's
 * identifier. When a chapter manager is set, each change is also mapped to a DTO and pushed to the
 * chapter view's web UI. A list set before the view exists is shown once onViewCreated builds the
 * adapter.
 */
package oreilly.queue.annotations.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerAnnotationsEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.annotations.AnnotationsAdapter
import oreilly.queue.annotations.ChapterAnnotationManager
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.presentation.viewmodel.AnnotationViewModel
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.handleVisualOverlaps

@AndroidEntryPoint
class AnnotationsEditorDialogFragment : Hilt_AnnotationsEditorDialogFragment() {

    private var _binding: ViewcontrollerAnnotationsEditorBinding? = null
    /**
     * Non-null only after onCreateView assigns _binding; reading it before then throws.
     */
    private val binding get() = _binding!!

    private var annotationsAdapter: AnnotationsAdapter? = null
    private var mAnnotations: List<Annotation>? = null
    /**
     * Chooses the save path: true only tells the web UI about a creation, false updates the
     * annotation through the view model.
     */
    private var mIsEditingNewAnnotation = false
    private var mChapterAnnotationManager: ChapterAnnotationManager? = null

    /**
     * Scoped to the host activity, so the view model outlives this dialog and is shared with the
     * activity's other fragments.
     */
    private val viewModel: AnnotationViewModel by activityViewModels()

    private val mBackButtonClickListener =
        View.OnClickListener { dialog?.dismiss() }

    private val mAnnotationClickListener = object : AnnotationsAdapter.AnnotationClickListener {
        override fun onShowAnnotationClick(annotation: Annotation, position: Int) {
            // Not applicable
        }

        override fun onEditClick(annotation: Annotation, position: Int) {
            // Not applicable
        }

        // If the user has no identifier, the view model delete and analytics are skipped, but the
        // web UI update and dismiss below still run.
        override fun onDeleteClick(annotation: Annotation, position: Int) {
            AppLogger.d("1542", "onDeleteClick")
            QueueApplication.instance.user.identifier?.let {
                viewModel.delete(it, annotation, position)
                viewModel.sendAnalytics(annotation, "remove highlight")
                // A note sends a second analytics event, so deleting a note records two removals.
                if (annotation.isNote) {
                    viewModel.sendAnalytics(annotation, "remove note")
                }
            }
            if (isEditingLive) {
                val annotationDto = AnnotationToAnnotationDtoMapper().mapFrom(annotation)
                mChapterAnnotationManager?.chapterView?.updateWebUiOnAnnotationDeleted(annotationDto)
            }
            dialog?.dismiss()
        }

        override fun onSaveClick(annotation: Annotation, position: Int) {
            hideKeyboard()
            // A new annotation gets no view model call here; only the live chapter view hears of
            // it.
            if (mIsEditingNewAnnotation) {
                if (isEditingLive) {
                    val annotationDto = AnnotationToAnnotationDtoMapper().mapFrom(annotation)
                    mChapterAnnotationManager?.chapterView?.updateWebUiOnAnnotationCreated(
                        annotationDto
                    )
                }
            } else {
                // An IllegalStateException from the update or the DTO mapping is shown as a
                // message, and the dismiss-or-toast step below still runs.
                try {
                    QueueApplication.instance.user.identifier?.let {
                        viewModel.update(it, annotation, position)
                    }
                    if (isEditingLive) {
                        val annotationDto = AnnotationToAnnotationDtoMapper().mapFrom(annotation)
                        mChapterAnnotationManager?.chapterView?.updateWebUiOnAnnotationUpdated(
                            annotationDto
                        )
                    }
                } catch (error: IllegalStateException) {
                    QueueApplication.from(requireActivity()).dialogProvider.showMessage(
                        null,
                        error.message
                    )
                }
            }
            // With exactly one annotation the dialog closes after saving. With several, or with a
            // null list (null size is not 1), it stays open and shows a toast so editing can go
            // on.
            if (mAnnotations?.size == 1) {
                dialog?.dismiss()
            } else {
                Toast.makeText(activity, R.string.annotationseditor_saved_message, Toast.LENGTH_SHORT).show()
            }

            // Recorded on every save, whether the annotation is new, updated or failed.
            AnalyticsEvent.Builder()
                .addEventName("add_note_to_text")
                .build()
                .recordFirebaseEvent(context)
        }

        override fun onShareClick(annotation: Annotation, position: Int) {
            // Not applicable
        }
    }

    private fun displayAnnotations() {
        // Before onViewCreated the adapter is null, so the safe calls do nothing; onViewCreated
        // calls this again to fill the list.
        if (mAnnotations != null) {
            annotationsAdapter?.items?.clear()
            annotationsAdapter?.items?.addAll(mAnnotations!!)
            annotationsAdapter?.notifyDataSetChanged()
        }
    }

    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun getAnnotations(): List<Annotation>? {
        return mAnnotations
    }

    fun getChapterAnnotationManager(): ChapterAnnotationManager? {
        return mChapterAnnotationManager
    }

    /**
     * True once setChapterAnnotationManager has run; it gates every web UI notification in the
     * click listener.
     */
    val isEditingLive: Boolean
        get() = mChapterAnnotationManager != null

    fun isEditingNewAnnotation(): Boolean {
        return mIsEditingNewAnnotation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewcontrollerAnnotationsEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {

        super.onStart()
        // Set in onStart because the dialog's window is available by then.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.handleVisualOverlaps(gravity = Gravity.TOP)
        binding.toolbar.setNavigationOnClickListener(mBackButtonClickListener)
        binding.toolbar.setTitle(R.string.annotationseditor_title)
        annotationsAdapter = AnnotationsAdapter(activity).apply {
            setAnnotationClickListener(mAnnotationClickListener)
        }
        // Edit mode makes the adapter show the editing controls whose clicks reach
        // mAnnotationClickListener.
        annotationsAdapter?.setEditMode(true)
        binding.recyclerviewAnnotations.adapter = annotationsAdapter
        binding.recyclerviewAnnotations.layoutManager =
            LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false
            )
        displayAnnotations()
    }

    /**
     * Safe to call before or after the view is created, because displayAnnotations tolerates a
     * missing adapter.
     */
    fun setAnnotations(annotations: List<Annotation>) {
        mAnnotations = annotations
        displayAnnotations()
    }

    fun setChapterAnnotationManager(chapterAnnotationManager: ChapterAnnotationManager) {
        mChapterAnnotationManager = chapterAnnotationManager
    }

    fun setIsEditingNewAnnotation(isEditingNewAnnotation: Boolean) {
        mIsEditingNewAnnotation = isEditingNewAnnotation
    }

    /**
     * Makes the dialog use a full-screen dialog style.
     */
    override fun getTheme(): Int = R.style.OrmTheme_FullScreen_Dialog


    companion object {
        /**
         * Tag for finding this dialog in a FragmentManager.
         */
        const val TAG = "AnnotationsEditorDialogFragmentTag"
        fun newInstance(): AnnotationsEditorDialogFragment {
            return AnnotationsEditorDialogFragment()
        }
    }
}
