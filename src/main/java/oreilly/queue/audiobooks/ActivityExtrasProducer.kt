/*
 * Supplies view-model creation extras for a fragment: the passed producer's extras when one is
 * given, otherwise the hosting activity's default extras.
 */
package oreilly.queue.audiobooks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
	}
}
