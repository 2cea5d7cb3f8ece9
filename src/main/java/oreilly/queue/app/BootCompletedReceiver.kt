/*
 * Once the device finishes booting, this receiver looks for the application's current activity.
 * Only if one exists does it load live events through a LiveEventsViewModel scoped to that
 * activity and start the pending-annotation and unsynced-history workers.
 */
package oreilly.queue.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.lots.LiveEventsViewModel

class BootCompletedReceiver : BroadcastReceiver() {
    private var liveEventsViewModel: LiveEventsViewModel? = null
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                // With no current activity, nothing happens on boot: no events are loaded and
                // neither worker is started.
                val activity = QueueApplication.from(context).currentActivity
                if (activity != null) {
                    // The current activity must be a QueueBaseActivity, because the view model is
                    // obtained from a provider scoped to it.
                    liveEventsViewModel = ViewModelProvider(activity as QueueBaseActivity).get(
                            LiveEventsViewModel::class.java)
                    liveEventsViewModel?.getLiveEvents(false)
                    QueueApplication.from(context).startPendingAnnotationWorker()
                    QueueApplication.from(context).startUnSyncedHistoryWorker()
                }
            }
        }
    }
}
