/*
 * Each instance keeps the last launched job and, in leading mode, the time of the last run. All
 * calls meant to be limited together must go through the same instance. launch returns the job it
 * started, or null when a leading call is dropped.
 */
package com.salesforce.android.smi.common.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rate limits calls to [sender]: [first] runs the first call of each period and drops the rest,
 * [debounce] runs only the last call once [periodMillis] passed without another.
 */
class Throttle<T, R> private constructor(
    private val periodMillis: Long,
    private val leading: Boolean,
    private val sender: suspend (T) -> R,
) {
    private var job: Job? = null
    private var lastRun = 0L

    fun launch(scope: CoroutineScope, value: T): Job? {
        if (leading) {
            val now = System.currentTimeMillis()
            // For example, with a 1000 ms period, calls at 0, 400 and 1200 ms run at 0 and 1200,
            // while the call at 400 returns null. lastRun starts at 0, so the very first call
            // always runs.
            if (now - lastRun < periodMillis) return null
            lastRun = now
            return scope.launch { sender(value) }.also { job = it }
        }
        // Cancelling the pending job drops the earlier value. Only a call that is followed by no
        // other call within the period reaches sender.
        job?.cancel()
        return scope.launch {
            delay(periodMillis)
            sender(value)
        }.also { job = it }
    }

    companion object {
        fun <T, R> first(periodMillis: Long, sender: suspend (T) -> R) = Throttle(periodMillis, true, sender)
        fun <T, R> debounce(periodMillis: Long, sender: suspend (T) -> R) = Throttle(periodMillis, false, sender)
    }
}
