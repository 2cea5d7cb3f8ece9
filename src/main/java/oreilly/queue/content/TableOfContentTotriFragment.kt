/*
 * Shows the table of contents for use inside the reader. It hides the toolbar, switches the
 * adapter to its reader text style and adds dividers with equal start and end padding. Whenever
 * the fragment starts, any dialog it owns is hidden with window animations turned off.
 */
package oreilly.queue.content

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.quadalor.queue.R
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.widget.DividerPaddingStartEndItemDecoration

class TableOfContentTotriFragment : TableOfContentsFragmentBase() {

    override fun onStart() {
        super.onStart()

        // Animations are cleared before hiding, so the dialog window disappears without a
        // transition.
        dialog?.window?.setWindowAnimations(0)
        dialog?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tocToolbar?.visibility = View.GONE
        tableOfContentsAdapter.isOnReader = true
        context?.let { context ->
            val spacing = context.resources.getDimensionPixelSize(R.dimen.baseline_2x)

            binding?.recyclerviewToc?.addItemDecoration(
                DividerPaddingStartEndItemDecoration(context, spacing, spacing)
            )
        }

    }

    companion object {
        /**
         * Packs the collection's ournString, identifier and format, plus the selected index (-1 by
         * default), into the ARG_TOC_ arguments.
         */
        fun newInstance(
            chapterCollection: ChapterCollection<*>,
            selectedIndex: Int = -1
        ): TableOfContentTotriFragment {
            return TableOfContentTotriFragment().apply {
                arguments = bundleOf(
                    ARG_TOC_OURN to chapterCollection.ournString,
                    ARG_TOC_IDENTIFIER to chapterCollection.identifier,
                    ARG_TOC_FORMAT to chapterCollection.format,
                    ARG_TOC_SELECTED_INDEX to selectedIndex
                )
            }
        }
    }
}
