/*
 * Presents the sleep-mode sheet on tablets as a fixed-size floating window. onCreateDialog builds
 * a BottomSheetDialog whose show listener expands the sheet and locks dragging. onCreateView
 * reveals the triangle view. onStart makes the window transparent and animated, sizes it from
 * dimension resources and places it relative to anchorView. Size and position are reapplied on
 * every onStart, and placement is skipped when there is no anchor, activity or window.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R

import oreilly.queue.utils.Ui

/**
 * Tablet variant of the sleep-mode sheet, shown as a floating window positioned above anchorView
 * instead of docked at the bottom of the screen. The system recreates it with no anchor, and it then
 * keeps the window's own place.
 */
class TabletPlayerSleepModeFragment(private var anchorView: View? = null) : BottomSheetPlayerSleepModeFragment() {
    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogTheme
    }

    /**
     * Converts density-independent pixels to pixels using the activity's display metrics and
     * truncates the result to an Int; at density 2, 14dp gives 28px.
     */
    private fun dpToPx(valueInDp: Float): Int {
        val displayMetrics = activity?.resources?.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics).toInt()
    }
    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Expanding waits for the show callback, because the sheet's container is looked up inside
        // the shown dialog.
        dialog.setOnShowListener { setBottomSheetExpanded(dialog) }
       return dialog
    }

    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        // If the design_bottom_sheet container is not found, the sheet keeps its default state.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.oreilly.base_ui.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheet.layoutParams = bottomSheet.layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Dragging is turned off so the floating sheet cannot be swiped out of its expanded state.
        behavior.isDraggable = false
    }

    private fun getSleepTimerHeight() = resources.getDimensionPixelSize(R.dimen.tablet_audiobook_bottom_sheet_height)
    private fun getSleepTimerWidth() = resources.getDimensionPixelSize(R.dimen.tablet_sleep_timer_width)

    private fun setDialogSize() {
        val dialogWindow = dialog?.window ?: return
        dialogWindow.setLayout(getSleepTimerWidth(), getSleepTimerHeight())
    }
    // place the dialog above the anchor view, horizontally centered on it
    private fun setDialogPosition() {
        val dialogWindow = dialog?.window ?: return
        val resources = activity?.resources ?: return
        val anchorView = anchorView ?: return
        val centerXY = Ui.getCenterCoordinatesOfView(anchorView, resources)
        val windowParams = dialogWindow.attributes
        windowParams.gravity = Gravity.START or Gravity.TOP
        // Gravity START|TOP makes x and y offsets from the top-left corner. For example, with the
        // anchor centre at (500, 900), width 320, height 400 and 14dp = 28px, the dialog lands at
        // (340, 472), so its bottom edge sits 28px above the anchor centre.
        windowParams.x = centerXY.first - getSleepTimerWidth() / 2
        windowParams.y = centerXY.second - getSleepTimerHeight() - dpToPx(14f)
        dialogWindow.attributes = windowParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // Shows the triangle view from the shared layout in this variant.
            binding.triangle.isVisible = true
        }
    }

    override fun onStart() {
        super.onStart()
        // The transparent background lets only the layout's own drawing show inside the sized
        // window.
        dialog?.window?.setWindowAnimations(R.style.WindowAnimationTransition)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Runs on each start, so size and position are restored whenever the window comes back.
        setDialogSize()
        setDialogPosition()
    }
}
