/*
 * Groups the default, IO and main coroutine dispatchers behind one interface for injection.
 */
package oreilly.queue.utils

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherFacade {
    val defaultDispatcher: CoroutineDispatcher
    val ioDispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher
}
