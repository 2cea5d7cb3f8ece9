package oreilly.queue

import kotlinx.coroutines.CoroutineExceptionHandler
import oreilly.queue.logging.AppLogger

/**
 * Logs uncaught coroutine failures instead of crashing; message may be null.
 */
val handler = CoroutineExceptionHandler { _, exception ->
    AppLogger.d("3666", exception.message)
}
