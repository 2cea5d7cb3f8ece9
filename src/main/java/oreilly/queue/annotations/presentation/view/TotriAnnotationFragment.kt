/*
 * A variant of the book annotations screen that keeps the inherited fetching and list rendering.
 * Its dialog is hidden without animation at start and its toolbar is hidden. A second uiState
 * observer swaps the inherited empty view for tvEmptyState when a fetch returns no annotations.
 */
package oreilly.queue.annotations.presentation.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import oreilly.queue.annotations.presentation.model.BookArguments
import oreilly.queue.data.entities.chaptercollection.Book

class TotriAnnotationFragment : BookAnnotationsFragment() {

    override fun onStart() {
        super.onStart()
        // Clearing the window animations first means hiding the dialog plays no transition.
        dialog?.window?.setWindowAnimations(0)

        dialog?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarAnnotations.visibility = View.GONE

        // Registered after the parent's observer, so for an empty list it turns off the
        // annotationresultsemptyview the parent just made visible.
        annotationViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            uiState.annotations?.let { annotations ->
                binding.swiperefreshlayoutAnnotations.isRefreshing = uiState.isLoading

                if (annotations.isEmpty()) {
                    binding.recyclerviewAnnotations.visibility = View.GONE
                    binding.annotationresultsemptyview.setAnimateFakeSelection(true)
                    binding.annotationresultsemptyview.visibility = View.GONE
                    binding.tvEmptyState.visibility = View.VISIBLE
                    binding.swiperefreshlayoutAnnotations.isRefreshing = false
                }
            }
        }
    }

    companion object {
        /**
         * Companion functions are not inherited, so this factory repeats the parent's setup to
         * construct this subclass.
         */
        fun newInstance(arguments: BookArguments): TotriAnnotationFragment {

            val fragment = TotriAnnotationFragment()
            val book = Book()
            book.ournString = arguments.ournString
            book.title = arguments.title
            book.coverImageUrl = arguments.coverImageUrl
            fragment.setBook(book)
            fragment.arguments = bundleOf(BookArguments.BOOK_ARGS to arguments)
            return fragment
        }
    }
}
