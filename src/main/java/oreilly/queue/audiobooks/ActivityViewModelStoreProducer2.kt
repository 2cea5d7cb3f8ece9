/*
 * Supplies the activity's view-model store for activity-scoped view models; throws through
 * requireActivity when the fragment is detached.
 */
package oreilly.queue.audiobooks

import androidx.fragment.app.Fragment

private class ActivityViewModelStoreProducer2(private val fragment: Fragment) : () -> androidx.lifecycle.ViewModelStore {
	override fun invoke(): androidx.lifecycle.ViewModelStore {
		return fragment.requireActivity().viewModelStore
	}
}
