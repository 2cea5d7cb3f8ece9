/*
 * Hosts a LiveEventsFragment under the tag "LiveEventsFragment" and, on each resume, locks phones
 * to portrait while tablets follow the user's rotation setting.
 */
package oreilly.queue.lots

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle

import com.quadalor.queue.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveEventsActivity : Hilt_LiveEventsActivity() {

    /*
    Lifecycle/Public Methods
    */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(LiveEventsFragment.newInstance(), "LiveEventsFragment")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // The is_tablet boolean resource picks the case: true gives FULL_USER, so any orientation
        // the user allows, and false forces portrait.
        requestedOrientation =
            if (resources.getBoolean(R.bool.is_tablet)) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }
}
