package oreilly.queue.lots.lot_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Class that provides a `() -> ViewModelStore` function for convenience accessing the fragment's activity
 */
private class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * Resolved lazily; calling it before the fragment is attached throws from requireActivity.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
