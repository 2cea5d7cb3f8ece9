/*
 * A Hilt-injected annotations screen for one book. It builds a Book from BookArguments, either
 * directly in newInstance through setBook or from the arguments bundle in onAttach. It asks
 * annotationViewModel to fetch that book's annotations for the current user on attach, and again
 * with the refresh flag on refresh. It renders the view model's uiState into the recycler or the
 * empty view. Toolbar navigation, back and tapping an annotation all dismiss it, and a tap also
 * records analytics.
 */
package oreilly.queue.annotations.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.quadalor.queue.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import oreilly.queue.annotations.AnnotationsAdapter
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.presentation.model.BookArguments
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.totri.AnalyticsFacadeTotriView
import oreilly.queue.utils.parcelable

@AndroidEntryPoint
@SuppressLint("NotifyDataSetChanged")
open class BookAnnotationsFragment : Hilt_BookAnnotationsFragment() {

    @Inject
    lateinit var analyticsFacadeTotriView: AnalyticsFacadeTotriView

    /**
     * Set only by the annotationsAdapter getter; until that getter is read this stays null and the
     * observer's list updates are skipped.
     */
    private var adapter: AnnotationsAdapter? = null
    private var chapterCollection: Book? = null

    override val toolbar: Toolbar get() {
        return binding.toolbarAnnotations
    }

    /**
     * Built on first read with the context current at that moment, then the same instance is
     * returned every time.
     */
    override val annotationsAdapter: AnnotationsAdapter get() {
        if (adapter == null) {
            adapter = AnnotationsAdapter(context)
        }

        return adapter!!
    }

    /**
     * Always false here; the spinner is driven by uiState.isLoading in the observer instead.
     */
    override fun isLoadingAnnotations(): Boolean {
        return false
    }

    /**
     * Loads the book's annotations as soon as the fragment attaches. Nothing is fetched when there
     * is no user id or no book.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A fragment that the system recreates has only its arguments, so the book is built from
        // them again.
        if (chapterCollection == null) {
            arguments?.parcelable<BookArguments>(BookArguments.BOOK_ARGS)?.let {
                chapterCollection = Book().apply { ournString = it.ournString; title = it.title; coverImageUrl = it.coverImageUrl }
            }
        }
        userId?.let { userId ->
            chapterCollection?.let { book ->
                annotationViewModel.fetch(userId, book, false)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun onShowAnnotationClick(itemAnnotation: Annotation, position: Int) {
        super.onShowAnnotationClick(itemAnnotation, position)

        // The total is read from the view model at tap time, so it reflects the list most recently
        // fetched.
        analyticsFacadeTotriView.trackHighlight(
            itemAnnotation,
            totalAnnotations = annotationViewModel.totalAnnotations()
        )
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showsDialog = false

        binding.toolbarAnnotations.setNavigationOnClickListener { view ->
            dismiss()
        }
        val menuItem =
            (binding.toolbarAnnotations.menu?.findItem(R.id.menu_item_annotations_filter_title))
        // The filter action stays hidden on this screen.
        menuItem?.isVisible = false

        // States whose annotations are null are ignored entirely, including their isLoading flag.
        annotationViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            uiState.annotations?.let { annotations ->
                binding.swiperefreshlayoutAnnotations.isRefreshing = uiState.isLoading

                if (annotations.isNotEmpty()) {
                    binding.recyclerviewAnnotations.visibility = View.VISIBLE
                    // The whole list is replaced rather than merged, which is why a full
                    // notifyDataSetChanged follows.
                    adapter?.items?.apply {
                        clear()
                        addAll(annotations)
                    }
                    adapter?.notifyDataSetChanged()
                } else {
                    binding.recyclerviewAnnotations.visibility = View.GONE
                    binding.annotationresultsemptyview.setAnimateFakeSelection(true)
                    binding.annotationresultsemptyview.visibility = View.VISIBLE
                    // An empty result always stops the spinner, even if isLoading was just set
                    // true above.
                    binding.swiperefreshlayoutAnnotations.isRefreshing = false
                }
            }
        }
    }

    override fun refresh() {
        // Passes true, unlike the initial fetch in onAttach; nothing happens while userId or the
        // book is missing.
        userId?.let { userId ->
            chapterCollection?.let { book ->
                annotationViewModel.fetch(userId, book, true)
            }
        }
    }

    /**
     * Calling this before attach makes onAttach skip rebuilding the book from the arguments.
     */
    fun setBook(book: Book) {
        chapterCollection = book
    }

    companion object {
        const val INTENT_HIGHLIGHT_ITEM_CHANGED = "INTENT_HIGHLIGHT_ITEM_CHANGED"
        const val INTENT_HIGHLIGHT_ITEM_EDIT = "INTENT_HIGHLIGHT_ITEM_EDIT"

        fun newInstance(arguments: BookArguments): BookAnnotationsFragment {

            val fragment = BookAnnotationsFragment()
            val book = Book()
            book.ournString = arguments.ournString
            book.title = arguments.title
            book.coverImageUrl = arguments.coverImageUrl
            fragment.setBook(book)
            // The arguments are stored as well as the book so a recreated fragment can rebuild it.
            fragment.arguments = bundleOf(BookArguments.BOOK_ARGS to arguments)
            return fragment
        }
    }
}
