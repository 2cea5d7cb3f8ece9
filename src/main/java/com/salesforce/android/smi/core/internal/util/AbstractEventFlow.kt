/*
 * Wraps a MutableSharedFlow so callers read a read-only SharedFlow and emit only through
 * sendEvent; by default, new collectors get the latest event.
 */
package com.salesforce.android.smi.core.internal.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal abstract class AbstractEventFlow<T : Any> constructor(
    replay: Int = 1,
    bufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
) {
    private val mutableFlow: MutableSharedFlow<T> =
        MutableSharedFlow(
            replay = replay,
            onBufferOverflow = bufferOverflow
        )
    private val sharedFlow: SharedFlow<T> = mutableFlow.asSharedFlow()

    val flow: SharedFlow<T> get() = sharedFlow

    /**
     * tryEmit never suspends; under DROP_OLDEST, it succeeds by evicting the oldest buffered
     * event.
     */
    fun sendEvent(event: T) = mutableFlow.tryEmit(event)
}
