/*
 * Opens a full-screen dialog that lists the instructors from the view model's current UI state,
 * titled with the instructor plural for their count.
 */
package oreilly.queue.lots.lot_detail

import com.quadalor.queue.R

internal class InstructorCountAction(
    private val fragment: LiveEventDetailFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Without an instructor list, the title takes quantity 1 and the dialog gets an empty
        // list.
        LiveEventDetailFullScreenEventInfoDialog.newInstance(
            fragment.resources.getQuantityString(
                R.plurals.instructor,
                fragment.viewModel.uiState.value.listEventDetailDisplayModel?.yourInstructor?.size ?: 1
            ),
            fragment.viewModel.uiState.value.listEventDetailDisplayModel?.yourInstructor
                ?: emptyList()
        ).show(fragment.childFragmentManager, "")
    }
}
