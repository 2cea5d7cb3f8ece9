/*
 * Yields the host activity's default view-model factory; requireActivity makes this throw if the
 * fragment is not attached to an activity.
 */
package oreilly.queue.audiobooks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProducer2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
