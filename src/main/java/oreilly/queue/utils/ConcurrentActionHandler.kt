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
        // The list is synchronized per call, but the size check and the later forEach and clear
        // are not one atomic step.
        suspendCoroutine { continuation ->
            continuations.add(continuation)
            // only the first waiting caller runs the action; all waiters get its outcome
            if (continuations.size == 1) {
                // The action runs on IO in a fresh scope, so cancelling a waiting caller does not
                // cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        action()
                        continuations.forEach { it.resume(Unit) }
                        continuations.clear()
                    } catch (e: Throwable) {
                        // Every waiter gets the same exception the action threw.
                        continuations.forEach { it.resumeWithException(e) }
                        continuations.clear()
                    }
                }
            }
        }
    }

    private val continuations: MutableList<Continuation<Unit>> = Collections.synchronizedList(mutableListOf())
    private val lock = Any()
}
