/*
 * Turns local broadcasts into navigation on this host's controller, listening only between onStart
 * and onStop. Senders put a destination id under VIEWCONTROLLER_ID_KEY in an intent with the
 * BROADCAST_CHANGE_VIEWCONTROLLER action. A broadcast sent while the fragment is stopped never
 * reaches it.
 */
package oreilly.queue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment

const val VIEWCONTROLLER_ID_KEY = "viewcontroller_id_key"
const val BROADCAST_CHANGE_VIEWCONTROLLER = "change_viewcontroller"
private const val EXTRA_CLOSE_DRAWER_IMMEDIATELY = "EXTRA_CLOSE_DRAWER_IMMEDIATELY"

/**
 * Hosts the main_navigation graph of [ContentNavigationActivity]; a local broadcast of
 * [BROADCAST_CHANGE_VIEWCONTROLLER] with a destination id in [VIEWCONTROLLER_ID_KEY] switches
 * the screen shown.
 */
class ContentNavigationFragment : NavHostFragment() {

    companion object {
        /**
         * A fixed preference key that the activity reads to decide whether the feature
         * announcement has already been shown.
         */
        val featureAnnouncementPreferencesKey: String
            get() = "PREFS_HAS_SHOWN_FEATURES:496"
    }

    private val changeScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing id reads -1 and is ignored.
            val destinationId = intent.getIntExtra(VIEWCONTROLLER_ID_KEY, -1)
            if (destinationId > -1) {
                // Any id of zero or more is navigated to; navigate throws if the controller cannot
                // reach that id from the current destination.
                navController.navigate(destinationId)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(changeScreenReceiver, IntentFilter(BROADCAST_CHANGE_VIEWCONTROLLER))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(changeScreenReceiver)
    }
}
