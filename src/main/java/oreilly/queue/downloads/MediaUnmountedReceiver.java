/*
 * Handles the system media-unmounted broadcast. The application is told that external storage is
 * gone before in-process listeners receive the availability change.
 */
package oreilly.queue.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import oreilly.queue.QueueApplication;
import oreilly.queue.logging.QueueLogger;

public class MediaUnmountedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        QueueLogger.d("Media unmounted, unset prefs");
        QueueApplication.Companion.getInstance().onExternalStorageUnavailable();

        Intent storageAvailabilityIntent = new Intent(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE);
        // MOUNTED set to false marks the unmounted case. The event goes through
        // LocalBroadcastManager, so only receivers in this process see it.
        storageAvailabilityIntent.putExtra("MOUNTED", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(storageAvailabilityIntent);
    }
}
