package oreilly.queue.lots.lot_detail

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to [function]; equality follows the wrapped function
 */
private class FunctionObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    /**
     * Equality and hashing use this delegate, so two observers wrapping the same function count as
     * equal for removal.
     */
    override val functionDelegate = function
    override fun onChanged(t: T?) = function.invoke(t)
    /**
     * Only other FunctionAdapter observers can be equal, never plain Observer implementations.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
