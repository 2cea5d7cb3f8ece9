/*
 * Hosts a HistoryFragment under the tag "HistoryFragment" once created, and locks the screen to
 * portrait each time the activity resumes.
 */
package oreilly.queue.history

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle

import oreilly.queue.QueueAuthorizedActivity

class HistoryActivity : QueueAuthorizedActivity() {

    /*
    Lifecycle/Public Methods
    */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(HistoryFragment.newInstance(), "HistoryFragment")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()

        // Set in onResume rather than onCreate, so the portrait lock is applied again every time
        // the activity returns to the foreground.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

}
