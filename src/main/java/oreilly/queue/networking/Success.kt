/*
 * Holds a completed call's value; invoking the object returns that value.
 */
package oreilly.queue.networking

/**
 * A completed call with its value.
 */
data class Success<out T>(private val value: T) :
    Async<T>(isComplete = true, isLoading = false, isError = false, value = value) {
    override operator fun invoke(): T = value
}
