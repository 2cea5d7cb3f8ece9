/*
 * Supplies the two ViewPager2 pages of the reader's bottom sheet. Because the adapter is built
 * from a fragment, the pages are that fragment's child fragments and follow its lifecycle.
 * createTotriSheetPage builds each page and is shared with TotriSideSheetDialogAdapter.
 */
package oreilly.queue.totri.widget

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import oreilly.queue.annotations.presentation.model.BookArguments
import oreilly.queue.annotations.presentation.view.TotriAnnotationFragment
import oreilly.queue.content.TableOfContentTotriFragment
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

/**
 * The reader's sheet pages: the table of contents (tab 0) and the book's highlights (tab 1).
 */
class TotriBottomSheetDialogAdapter(
    fragment: Fragment,
    private val chapterCollection: ChapterCollection<*>,
    private val selectedIndex: Int,
    private val bookArguments: BookArguments
) : FragmentStateAdapter(fragment) {

    /**
     * Must match the positions createTotriSheetPage handles: position 0 and one other.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        createTotriSheetPage(position, chapterCollection, selectedIndex, bookArguments)
}

/**
 * Any position other than 0 yields the highlights page, so position 1 and any larger one both give
 * TotriAnnotationFragment. selectedIndex only reaches the contents page.
 */
internal fun createTotriSheetPage(
    position: Int,
    chapterCollection: ChapterCollection<*>,
    selectedIndex: Int,
    bookArguments: BookArguments
): Fragment =
    if (position == 0) TableOfContentTotriFragment.newInstance(chapterCollection, selectedIndex)
    else TotriAnnotationFragment.newInstance(bookArguments)
