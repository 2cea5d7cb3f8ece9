/*
 * Shows the table of contents as a side panel along the top-start edge, full height, with a width
 * from the TV dimension resource and a left-to-right slide animation. After the base view setup,
 * pull-to-refresh is switched off and the app bar and toolbar are hidden. Each time the fragment
 * starts, the window is resized and placed. newInstance fills the same argument keys as the tablet
 * version, but needs no anchor.
 */
package oreilly.queue.content

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.quadalor.queue.R
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

@AndroidEntryPoint
class TvTableOfContentsFragment: TableOfContentsFragmentBase() {

    override fun onStart() {
        super.onStart()
        setDialogSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showsDialog = false
        binding?.let {
            it.swiperefreshlayoutToc.apply {
                // Disabling the refresh layout turns off the swipe gesture, and clearing
                // isRefreshing removes any spinner that is already showing.
                isEnabled = false
                isRefreshing = false
            }
            it.tocAppBarLayout.visibility = View.GONE
            it.tocToolbar.visibility = View.GONE
        }

    }

    private val tocWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.tv_toc_width)

    private fun setDialogSettings() {
        // MATCH_PARENT for the height makes the panel span the whole window height, while only the
        // width comes from resources.
        dialog?.window?.setLayout(tocWidth, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.attributes?.gravity = Gravity.TOP or Gravity.START
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideLeftToRight)
    }

    companion object {

        const val TAG = "TvTableOfContentsFragment"

        fun newInstance(
            chapterCollection: ChapterCollection<*>,
            selectedIndex: Int = -1
        ): TvTableOfContentsFragment {
            return TvTableOfContentsFragment().apply {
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
