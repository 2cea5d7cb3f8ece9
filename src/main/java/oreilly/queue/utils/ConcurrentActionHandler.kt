package oreilly.queue.utils

import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConcurrentActionHandler{
    suspend fun execute(action: suspend () -> Unit?) {
        // The add and size check, and the later snapshot and clear, each run as one step under lock.
        suspendCoroutine { continuation ->
            val first = synchronized(continuations) {
                continuations.add(continuation)
                continuations.size == 1
            }
            // only the first waiting caller runs the action; all waiters get its outcome
            if (first) {
                // The action runs on IO in a fresh scope, so cancelling a waiting caller does not
                // cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        action()
                        takeWaiters().forEach { it.resume(Unit) }
                    } catch (e: Throwable) {
                        // Every waiter gets the same exception the action threw.
                        takeWaiters().forEach { it.resumeWithException(e) }
                    }
                }
            }
        }
    }

    /** The waiters so far, the list emptied in the same step. */
    private fun takeWaiters() = synchronized(continuations) { continuations.toList().also { continuations.clear() } }

    // A synchronized list locks on itself, so the blocks above lock on the list too.
    private val continuations: MutableList<Continuation<Unit>> = Collections.synchronizedList(mutableListOf())
}
