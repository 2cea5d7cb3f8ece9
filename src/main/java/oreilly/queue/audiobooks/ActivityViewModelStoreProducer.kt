/*
 * Returns the hosting activity's view-model store, so view models resolved with it are shared at
 * activity scope.
 */
package oreilly.queue.audiobooks

import androidx.fragment.app.Fragment

private class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> androidx.lifecycle.ViewModelStore {
	override fun invoke(): androidx.lifecycle.ViewModelStore {
		return fragment.requireActivity().viewModelStore
	}
}
