/*
 * Supplies the same two pages as the bottom sheet adapter through createTotriSheetPage. Because it
 * is built from an activity, the pages belong to that activity's fragment manager and lifecycle.
 */
package oreilly.queue.totri.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import oreilly.queue.annotations.presentation.model.BookArguments
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

/**
 * The tablet reader's side sheet pages, the same as [TotriBottomSheetDialogAdapter]'s.
 */
class TotriSideSheetDialogAdapter(
    activity: FragmentActivity,
    private val chapterCollection: ChapterCollection<*>,
    private val selectedIndex: Int,
    private val bookArguments: BookArguments
) : FragmentStateAdapter(activity) {

    /**
     * Kept at 2 to match createTotriSheetPage; a larger count would only add more highlight pages.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        createTotriSheetPage(position, chapterCollection, selectedIndex, bookArguments)
}
