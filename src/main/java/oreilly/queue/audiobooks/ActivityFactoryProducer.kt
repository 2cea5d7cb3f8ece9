/*
 * Hands out the hosting activity's default view-model factory, so view models resolved through it
 * are built the activity's way.
 */
package oreilly.queue.audiobooks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
