/*
 * Returns creation extras from the optional producer if present, falling back to the host
 * activity's defaults; requireActivity throws when the fragment is detached.
 */
package oreilly.queue.audiobooks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProducer2(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
	}
}
