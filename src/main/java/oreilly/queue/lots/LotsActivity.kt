/*
 * Authorized screen that hands its content and saved state to LotsViewController on creation.
 */
package oreilly.queue.lots

import android.os.Bundle

import oreilly.queue.QueueAuthorizedActivity

class LotsActivity : QueueAuthorizedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setViewController(LotsViewController::class.java, savedInstanceState)
    }
}
