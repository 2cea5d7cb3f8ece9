package oreilly.queue.lots.lot_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Class that provides a `() -> ViewModelProvider.Factory` function for convenience accessing the fragment's activity
 */
private class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * Uses the activity's factory, so view models are created as the activity would.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
