/*
 * Adapts a plain function into a LiveData Observer, passing each emitted value straight to it.
 */
package oreilly.queue.audiobooks

import androidx.lifecycle.Observer

private class ObserverFunctionAdapter<T>(private val function: (T?) -> Unit) : Observer<T> {
	override fun onChanged(entry: T) {
		function(entry)
	}
}
