/*
 * Shows the playback speed sheet as a floating dialog of fixed size for tablets. onCreateDialog
 * builds a BottomSheetDialog that expands itself and locks dragging once shown. onCreateView
 * reveals the pointer triangle from the inherited layout. onStart runs after the dialog window
 * exists, then styles it, sizes it from dimension resources and places it against the anchor.
 * Placement uses those same width and height values, so both must be read from the same resources.
 */
package oreilly.queue.audiobooks.playbackspeed.presentation.view

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R
import oreilly.queue.utils.Ui

/**
 * Shows the playback speed sheet as a fixed-size popup placed above anchorView, with its triangle
 * pointer visible, for tablet layouts. The system recreates it with no anchor, and it then keeps the
 * window's own place.
 */
class TabletPlaybackSpeedFragment(private var anchorView: View? = null) : BottomSheetPlaybackSpeed() {

    /**
     * Converts dp to whole pixels with the activity's display metrics, dropping any fraction.
     */
    private fun dpToPx(valueInDp: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        valueInDp,
        activity?.resources?.displayMetrics
    ).toInt()

    private fun getSleepTimerHeight() =
        resources.getDimensionPixelSize(R.dimen.tablet_audiobook_bottom_sheet_height)

    private fun getSleepTimerWidth() =
        resources.getDimensionPixelSize(R.dimen.tablet_sleep_timer_width)

    /**
     * The sheet view exists only after the dialog is shown, so this runs from the show listener.
     */
    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.findViewById<FrameLayout>(com.oreilly.base_ui.R.id.design_bottom_sheet)
            ?.apply {
                val bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
                    layoutParams = layoutParams
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Turning off drag keeps the user from pulling the fixed popup down or
                    // collapsing it.
                    isDraggable = false
                }
                bottomSheetBehavior
            }
    }

    private fun setDialogPosition() {
        // With no anchor, the window keeps the place set by its theme.
        val anchorView = anchorView ?: return
        dialog?.window?.let { window ->
            activity?.resources?.let { resources ->
                val (x, y) = Ui.getCenterCoordinatesOfView(anchorView, resources)
                window.attributes = window.attributes.apply {
                    // TOP|START makes x and y offsets from the window's top-left corner rather
                    // than from its center.
                    gravity = Gravity.TOP or Gravity.START
                    // This centers the popup on the anchor point horizontally and puts its bottom
                    // edge 14dp above that point. For example, if the point is (800, 1200), the
                    // width is 400, the height is 300 and 14dp is 28px, the popup lands at x=600
                    // and y=1200-300-28=872.
                    this.x = x - getSleepTimerWidth() / 2
                    this.y = y - getSleepTimerHeight() - dpToPx(14f)
                }
            }
        }
    }

    private fun setDialogSize() {
        dialog?.window?.apply {
            // A fixed size is needed because setDialogPosition subtracts this same width and
            // height.
            setLayout(getSleepTimerWidth(), getSleepTimerHeight())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Expanding has to wait for the show event, because the design_bottom_sheet view is
            // looked up then.
            setOnShowListener { setBottomSheetExpanded(this) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // The triangle points from the popup to the anchor, so it is shown only in this tablet
            // variant.
            binding.triangle.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.WindowAnimationTransition)
        // A transparent window background leaves visible only what the sheet's own layout draws
        // around the triangle.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // The window is resized first and then moved. Both steps come after super.onStart, where
        // the dialog window becomes available.
        setDialogSize()
        setDialogPosition()
    }

    /**
     * Read as `theme` in onCreateDialog, so the dialog is built with this style.
     */
    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme
}
