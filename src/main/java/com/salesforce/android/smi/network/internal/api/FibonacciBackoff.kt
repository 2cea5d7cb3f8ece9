package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.network.internal.util.fibonacci

internal data class FibonacciBackoff(
    val maxRetry: Int = MAX_RETRY,
    val ceiling: Int = RETRY_CEILING
) {
    /**
     * Body property, so equals, hashCode and copy ignore it; copies start at zero.
     */
    var retryCount = 0
        private set

    private fun boundedRetryCount(): Int = when {
        retryCount >= ceiling -> ceiling
        else -> retryCount
    }

    /**
     * Calculate how much time to backoff in milliseconds given the fibonacci
     * sequence and the current 'retryCount' counter. Once 'retryCount' reaches
     * 'ceiling', the ceiling value is used to calculate the fibonacci
     * sequence number.
     */
    fun currentBackoff(): Long {
        // From ceiling onward the delay stops growing; the result converts seconds to
        // milliseconds.
        return fibonacci(boundedRetryCount()) * SECOND_TO_MS
    }

    /**
     * Increment the current retry count.
     *
     * @return The previous retry count
     */
    fun increment() = retryCount++

    /**
     * @return True if maxRetry is -1 (unlimited), or the current retry counter
     * is less than the 'maxRetry' limit
     */
    fun shouldRetry(): Boolean {
        // Zero, or any negative other than -1, never allows a retry.
        return when (maxRetry) {
            -1 -> true
            else -> retryCount < maxRetry
        }
    }

    fun reset(): FibonacciBackoff {
        retryCount = 0
        return this
    }

    companion object {
        const val SECOND_TO_MS = 1000L
        const val MAX_RETRY = 5
        const val RETRY_CEILING = 5
    }
}
