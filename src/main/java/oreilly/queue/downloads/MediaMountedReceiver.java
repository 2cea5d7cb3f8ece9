/*
 * Handles the system media-mounted broadcast. It first lets the application offer to resume
 * external storage use if that use was interrupted, and then tells in-process listeners that
 * storage is available again.
 */
package oreilly.queue.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import oreilly.queue.QueueApplication;
import oreilly.queue.logging.QueueLogger;

public class MediaMountedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        QueueLogger.d("Media mounted, offer to turn on external if it was interrupted previously");
        QueueApplication.Companion.getInstance().offerToResumeExternalStorageIfInterrupted();

        Intent storageAvailabilityIntent = new Intent(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE);
        // Listeners of the availability-change action read MOUNTED to tell this case from the
        // unmounted one.
        storageAvailabilityIntent.putExtra("MOUNTED", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(storageAvailabilityIntent);
    }
}
