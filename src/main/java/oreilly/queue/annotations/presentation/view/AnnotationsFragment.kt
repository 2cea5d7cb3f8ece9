/*
 * Lists a user's annotations from the view model's UI state, lets the user narrow the list to
 * chosen books through a multi-choice dialog, and starts TotriActivity for a tapped annotation.
 * Each UI state with annotations replaces the adapter items, rebuilds the filtered rows and
 * rebuilds the book list from the items' epub identifiers and titles. The dialog edits a pending
 * copy of the selected identifiers. Accept copies that copy into the selection and then adds or
 * removes the adapter predicate, which also sets the checked state of the toolbar filter item.
 */
package oreilly.queue.annotations.presentation.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.annotations.AnnotationsAdapter
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.presentation.viewmodel.AnnotationUiState
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.functional.Predicate
import oreilly.queue.logging.AppLogger
import oreilly.queue.totri.TotriActivity
import oreilly.queue.utils.Files
import oreilly.queue.view.Views

/**
 * Registers itself as the selection listener in onCreate, so taps on annotations reach onSelected.
 */
class AnnotationsFragment : BaseAnnotationsFragment(), BaseAnnotationsFragment.SelectedListener {

    private var annotationAdapter: AnnotationsAdapter? = null

    private val mChapterCollections = mutableListOf<ChapterCollection<*>>()
    /**
     * Declared nullable but starts non-null; an empty list means no title filter is applied.
     */
    private var mSelectedChapterCollectionIds: MutableList<String>? = mutableListOf<String>()
    /**
     * Replaced with a fresh copy each time the dialog opens; only Accept moves it into the
     * selection.
     */
    private var mPendingChapterCollectionIds = mutableListOf<String>()

    /**
     * The dialog's texts and checked flags are built by index from mChapterCollections, and the
     * click listener maps the index back to the same list. For example, annotations from books A,
     * B, A with selection [B] give rows A, B checked as false, true.
     */
    private fun displayTitleFilterDialog(): AlertDialog {
        generateChapterCollections()
        // Copied so that toggling checkboxes does not change the active selection before Accept; a
        // null selection starts the copy empty.
        mPendingChapterCollectionIds = mSelectedChapterCollectionIds?.toMutableList() ?: mutableListOf()

        val titles = mChapterCollections.size
        val selectedItems = BooleanArray(titles)
        val texts = arrayOfNulls<CharSequence>(titles)

        for (i in 0 until titles) {
            val chapterCollection = mChapterCollections[i]
            selectedItems[i] =
                mSelectedChapterCollectionIds?.contains(chapterCollection.identifier) == true
            texts[i] = chapterCollection.title
        }

        val queueApplication =
            QueueApplication.from(QueueApplication.instance)

        val dialog = queueApplication.dialogProvider.builder
            .setTitle(R.string.annotations_filters_title_dialog)
            .setMultiChoiceItems(texts, selectedItems, mOnMultiChoiceClickListener)
            .setPositiveButton(R.string.accept, mOnPositiveButtonClickListener)
            .setNegativeButton(R.string.cancel, null)
            .create()

        queueApplication.dialogProvider.show(dialog)

        return dialog
    }

    /**
     * Keeps one placeholder Book per distinct epub identifier, in first-seen order. The identifier
     * is recorded before the title check, so if its first annotation has an invalid title, that
     * book gets no row even when later annotations carry a valid title.
     */
    private fun generateChapterCollections() {
        mChapterCollections.clear()
        val epubIdentifiers = ArrayList<String>()
        annotationAdapter?.items?.let { items ->
            for (annotation in items) {
                annotation.epubIdentifier?.let {
                    if (!epubIdentifiers.contains(it)) {
                        epubIdentifiers.add(it)
                        if (Strings.validate(annotation.epubTitle)) {
                            val bookPlaceholder = Book().apply {
                                identifier = annotation.epubIdentifier
                                title = annotation.epubTitle
                            }
                            mChapterCollections.add(
                                bookPlaceholder
                            )
                        } else {
                            Log.d("1337", "annotation.epubTitle is null")
                        }
                    } else {
                        Log.d(
                            "1337",
                            annotation.epubIdentifier + " already in chapterCollectionIds"
                        )
                    }
                } ?: Log.d("1337", "$annotation, epubIdentifier is null")
            }
        }
    }

    /**
     * A non-empty selection turns the predicate on and checks the menu item; an empty or null
     * selection turns both off.
     */
    private fun updateTitleFilterSelection() {
        if (mSelectedChapterCollectionIds != null && !mSelectedChapterCollectionIds!!.isEmpty()) {
            annotationAdapter?.addPredicate(mTitleFilterPredicate)
            toolbar.menu
                .findItem(R.id.menu_item_annotations_filter_title).isChecked = true
        } else {
            annotationAdapter?.removePredicate(mTitleFilterPredicate)
            toolbar.menu
                .findItem(R.id.menu_item_annotations_filter_title).isChecked = false
        }
    }

    private val mOnMultiChoiceClickListener =
        DialogInterface.OnMultiChoiceClickListener { dialog, which, checked ->
            val identifier = mChapterCollections[which].identifier
            // Unchecking a row removes its identifier from the pending list.
            if (checked && !mPendingChapterCollectionIds.contains(identifier)) {
                // Identifiers here come from non-null epubIdentifier values captured in
                // generateChapterCollections.
                mPendingChapterCollectionIds.add(identifier!!)
            } else {
                mPendingChapterCollectionIds.remove(identifier)
            }
        }

    /**
     * Toggles go to a pending list; Accept copies them into the selection list and the adapter
     * predicate, and cancelling discards them.
     */
    private val mOnPositiveButtonClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            mSelectedChapterCollectionIds?.run { clear(); addAll(mPendingChapterCollectionIds) }
            updateTitleFilterSelection()
        }

    /**
     * Keeps an annotation only when its epubIdentifier is in the selection; an annotation without
     * an identifier never matches.
     */
    private val mTitleFilterPredicate = Predicate<Annotation> { model ->
        mSelectedChapterCollectionIds != null && mSelectedChapterCollectionIds!!.contains(
            model.epubIdentifier
        )
    }

    /**
     * Creates the adapter on first access. Before that, the nullable field is null, and the safe
     * calls on it elsewhere do nothing.
     */
    override val annotationsAdapter: AnnotationsAdapter get() {
        if (annotationAdapter == null) {
            annotationAdapter = AnnotationsAdapter(context)
        }
        return annotationAdapter!!
    }

    override val modalViewParent: ViewGroup get() {
        return Views.getParent(binding.getRoot())!!
    }

    override val toolbar: Toolbar get() {
        return binding.toolbarAnnotations
    }

    override fun isLoadingAnnotations(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Called after the base class detaches so that its toolbar changes are undone.
        resetToolbar()
    }

    /**
     * The base class handles the item first. This fragment only handles the title-filter item and
     * returns false for any other item the base class leaves.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val handled = super.onMenuItemClick(item)

        if (!handled) {
            when (item?.itemId) {
                R.id.menu_item_annotations_filter_title -> {
                    displayTitleFilterDialog()
                    return true
                }
            }
        }

        return false
    }

    /**
     * Shows a progress dialog that this method never dismisses. It then passes the annotation as
     * compressed Gson JSON in the intent, and stores a placeholder book in the app data store
     * under the transfer key.
     */
    override fun onSelected(annotation: Annotation?) {
        AppLogger.d("1542", "onSelected (Annotation)")
        val queueApplication =
            QueueApplication.from(QueueApplication.instance)

        queueApplication.dialogProvider.showProgress()

        // Only the identifier is set; a null annotation gives a placeholder with a null
        // identifier.
        val placeholderCC = Book().apply {
            identifier = annotation?.epubIdentifier
        }

        val intent = Intent(activity, TotriActivity::class.java)

        queueApplication.dataStore.put(
            "chapter_collection_transfer_key",
            placeholderCC
        )
        // This flag travels with the intent, while the placeholder itself stays in the data store.
        intent.putExtra("clear_chapter_collection_on_destroy_key", true)

        // Transfer the annotation
        val annotationJson = ServiceGenerator.getGson().toJson(annotation)
        AppLogger.d("1542", "annotation json:$annotationJson")
        intent.putExtra(
            "annotation_transfer_key",
            Files.compress(annotationJson)
        )

        activity?.startActivity(intent)

    }

    override fun onStart() {
        super.onStart()
        // Also called from onViewCreated, so the first display calls fetch twice. Nothing is
        // fetched without a user id.
        userId?.let { annotationViewModel.fetch(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId?.let { annotationViewModel.fetch(it) }

        binding.toolbarAnnotations.setNavigationOnClickListener { _ ->
            findNavController().popBackStack()
        }

        // A state with null annotations is ignored completely, including its loading flag.
        val annotationsObserver = Observer<AnnotationUiState> { uiState ->
            uiState.annotations?.let { annotations ->
                binding.swiperefreshlayoutAnnotations.isRefreshing = uiState.isLoading
                annotationAdapter?.items?.clear()
                annotationAdapter?.items?.addAll(annotations)

                // The filtered rows are rebuilt from the new items and the whole list redrawn.
                annotationAdapter?.updateFilteredItems()
                // Keeps the book list in step with the new items; the dialog also rebuilds it when
                // it opens.
                generateChapterCollections()
            }
        }
        annotationViewModel.uiState.observe(viewLifecycleOwner, annotationsObserver)
    }

    override fun refresh() {
        // Unlike onStart and onViewCreated, this passes true as the second argument to fetch.
        userId?.let { annotationViewModel.fetch(it, true) }
    }

    override fun resetFilters() {
        super.resetFilters()
        // Clears the selection list itself; a filter dialog opened later starts with nothing
        // checked.
        mSelectedChapterCollectionIds?.clear()
    }

    companion object {

        /**
         * Create a new instance of this fragment
         *
         * @return A new instance of this fragment
         */
        fun newInstance() = AnnotationsFragment()
    }

}
