/*
 * Authorized screen that hosts UnifiedAuthMigrationsViewController, handing it the saved instance
 * state on creation.
 */
package oreilly.queue.migration

import android.os.Bundle
import oreilly.queue.QueueAuthorizedActivity

class UnifiedAuthMigrationsActivity : QueueAuthorizedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewController(UnifiedAuthMigrationsViewController::class.java, savedInstanceState)
    }
}
