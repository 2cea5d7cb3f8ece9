package oreilly.queue.lots.lot_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Class that provides a `() -> CreationExtras` function for convenience accessing the fragment's activity
 */
private class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A supplied producer takes precedence; only without one are the activity's default extras
     * used.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
