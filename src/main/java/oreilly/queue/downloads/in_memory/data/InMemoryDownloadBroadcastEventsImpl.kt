/*
 * Publishes download lifecycle events as in-process local broadcasts, so listeners react without
 * holding a reference to the downloads code. Each method builds an Intent with a fixed action
 * string and attaches the identifier and, where given, a Downloadable.Status. It then sends the
 * Intent through LocalBroadcastManager. Receivers must register for these exact action strings and
 * read the EXTRA_IDENTIFIER and EXTRA_STATUS keys.
 */
package oreilly.queue.downloads.in_memory.data

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.downloads.in_memory.domain.InMemoryDownloadsBroadcastEvents

@StabilityInferred(parameters = 0)
class InMemoryDownloadBroadcastEventsImpl @Inject constructor(
    @ApplicationContext
    private val context: Context
) : InMemoryDownloadsBroadcastEvents {
    override fun deleted(identifier: String) {
        val intent = Intent("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED")
        intent.putExtra("EXTRA_IDENTIFIER", identifier)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun initialize() {
        val intent = Intent("InMemoryDownloadsBroadcastEvents:INITIALIZED")
        // Carries no extras, and it uses the application instance rather than the injected
        // context; LocalBroadcastManager keeps one instance per application, so both reach the
        // same manager.
        LocalBroadcastManager.getInstance(QueueApplication.getInstance()).sendBroadcast(intent)
    }

    override fun started(identifier: String, status: Downloadable.Status) {
        val intent =
            Intent("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STARTED")
        intent.putExtra("EXTRA_IDENTIFIER", identifier)
        intent.putExtra("EXTRA_STATUS", status)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun statusChange(identifier: String, status: Downloadable.Status) {
        val intent =
            Intent("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
        intent.putExtra("EXTRA_IDENTIFIER", identifier)
        intent.putExtra("EXTRA_STATUS", status)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun update(identifier: String) {
        val intent =
            Intent("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
        intent.putExtra("EXTRA_IDENTIFIER", identifier)
        // Progress updates always report DOWNLOADING_RESOURCES_TRACKING as the status, whatever
        // the record's current status is.
        intent.putExtra(
            "EXTRA_STATUS",
            Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING
        )
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
