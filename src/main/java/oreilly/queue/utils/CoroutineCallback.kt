package oreilly.queue.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Callback for receiving the outcome of a suspend function from callback-style code.
 * [CoroutineCallback.call] wraps a callback in a [Continuation] that forwards the
 * result or the error to [onComplete].
 */
interface CoroutineCallback<RESULT> {

    fun onComplete(result: RESULT?, error: Throwable?)

    companion object {
        @JvmOverloads
        fun <R> call(callback: CoroutineCallback<R>, dispatcher: CoroutineDispatcher = Dispatchers.Default) = object : Continuation<R> {
                override val context: CoroutineContext = dispatcher
                override fun resumeWith(result: Result<R>) {
                    // Exactly one argument is non-null unless a successful result is itself null.
                    callback.onComplete(result.getOrNull(), result.exceptionOrNull())
                }
            }
    }
}
