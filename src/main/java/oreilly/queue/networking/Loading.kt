/*
 * An Async still loading that can carry an earlier value; it is also Incomplete.
 */
package oreilly.queue.networking

data class Loading<out T>(private val value: T? = null) :
    Async<T>(isComplete = false, isLoading = true, isError = false, value = value), Incomplete
