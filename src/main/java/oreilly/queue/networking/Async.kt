/*
 * Base for request states; invoke() returns the carried value, which may be null.
 */
package oreilly.queue.networking

/**
 * T -> Type of Output
 */
sealed class Async<out T>(
    val isComplete: Boolean,
    val isLoading: Boolean,
    val isError: Boolean,
    private val value: T?
) {
    open operator fun invoke() = value
}
