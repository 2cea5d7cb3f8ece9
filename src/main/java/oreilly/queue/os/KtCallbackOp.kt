/*
 * Runs one worker on the AsyncOp background thread and posts its outcome to the UI thread: success
 * if the worker returns, or failure if it throws while not cancelled or interrupted. In both cases
 * complete is posted after the other callback.
 */
package oreilly.queue.os

class KtCallbackOp(
    private val worker: () -> Unit,
    private val success: () -> Unit,
    private val failure: (Exception) -> Unit,
    private val complete: () -> Unit
) : AsyncOp() {

    companion object {
        fun noop() {}
    }

    override fun performWorkInBackgroundThread() {
        try {
            this.worker()

            this.runOnUiThread {
                this@KtCallbackOp.success()
            }
        } catch (e: Throwable) {

            try {
                if (!this.isCancelledOrInterrupted) {
                    this.runOnUiThread {
                        this@KtCallbackOp.failure(e as Exception)
                    }
                }
            } finally {
                // The finally block still posts complete even if posting failure throws.
                this.runOnUiThread {
                    this@KtCallbackOp.complete()
                }
            }
            return
        }

        this.runOnUiThread{
            this@KtCallbackOp.complete()
        }
    }
}
