/*
 * Only hosts a new UnifiedAuthFragment, tagged "UnifiedAuthViewController", each time the activity
 * is created.
 */
package oreilly.queue.auth

import android.os.Bundle
import oreilly.queue.QueueBaseActivity

/**
 * Hosts the unified sign-in screen on its own, outside the launcher's flow.
 */
class UnifiedAuthActivity : QueueBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(UnifiedAuthFragment.newInstance(), "UnifiedAuthViewController")
    }
}
