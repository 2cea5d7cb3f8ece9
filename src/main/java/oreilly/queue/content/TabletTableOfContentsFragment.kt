/*
 * Shows the table of contents as a floating dialog above an anchor view, with width and height
 * taken from the tablet dimension resources. When the dialog starts, it gets its animation and is
 * made to close on taps outside it, then it is sized and then positioned. The positioning step
 * uses the same tocWidth and tocHeight getters as the sizing step, so the offsets always match the
 * window's real size. newInstance stores the collection's identifying fields and the selected
 * index in the arguments, under the keys that the base class defines.
 */
package oreilly.queue.content

import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import com.quadalor.queue.R
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.utils.Ui

/**
 * The contents as a floating window above anchorView, for tablets. The system recreates it with no
 * anchor, and it then keeps the window's own place.
 */
@AndroidEntryPoint
class TabletTableOfContentsFragment(private val anchorView: View? = null): TableOfContentsFragmentBase() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.WindowAnimationTransition)
        dialog?.setCanceledOnTouchOutside(true)
        setDialogSize()
        setDialogPosition()
    }

    override fun getTheme() = R.style.OrmFloatingDialog

    private fun setDialogSize() {
        dialog?.window?.setLayout(tocWidth, tocHeight)
    }

    private val tocHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.tablet_toc_height)

    private val tocWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.tablet_toc_width)

    private fun setDialogPosition() {
        val anchorView = anchorView ?: return
        // Get a reference to the dialog's window
        dialog?.window?.let { window ->
            activity?.resources?.let { resources ->
                val (x, y) = Ui.getCenterCoordinatesOfView(anchorView, resources)

                // Setting window.attributes hands the changed layout params back to the window;
                // without this, the new gravity and offsets would not take effect.
                window.attributes = window.attributes.apply {
                    // With TOP|START gravity, x and y count from the screen's top-left corner, so
                    // the anchor's centre coordinates can be used directly.
                    gravity = Gravity.TOP or Gravity.START
                    // This puts the anchor's centre three quarters of the way across the dialog.
                    // For example, with a centre x of 800 and tocWidth of 400, x = 800 - 400 + 100
                    // = 500, so the dialog spans 500 to 900.
                    this.x = x - tocWidth + (tocWidth / 4)
                    // Subtract the height of the dialog plus a 24dp offset
                    this.y = y - tocHeight - Ui.dpToPx(24f, resources)
                }
            }
        }
    }

    companion object {

        const val TAG = "TabletTableOfContentsFragment"

        fun newInstance(
            chapterCollection: ChapterCollection<*>,
            selectedIndex: Int = -1,
            anchorView: View
        ): TabletTableOfContentsFragment {
            // The anchor goes only to the constructor and is not saved in the arguments.
            return TabletTableOfContentsFragment(anchorView).apply {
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
