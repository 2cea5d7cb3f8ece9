/*
 * Runs its whole screen through a view controller created after the activity's Hilt base is set
 * up.
 */
package oreilly.queue.content

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows a work's details through [WorkDetailViewController]; the work is handed over in the data
 * store under [WorkDetailViewController.TRANSFER_KEY].
 */
@AndroidEntryPoint
class WorkDetailActivity : Hilt_WorkDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate; the saved state is passed on and is null on first launch.
        setViewController(WorkDetailViewController::class.java, savedInstanceState)
    }
}
