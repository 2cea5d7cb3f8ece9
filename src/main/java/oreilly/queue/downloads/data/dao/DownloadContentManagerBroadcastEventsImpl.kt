/*
 * Tells in-app listeners about download deletions through LocalBroadcastManager. It uses one
 * action string both for a deletion of a single download and for a deletion with no id.
 */
package oreilly.queue.downloads.data.dao

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.ref.WeakReference

import javax.inject.Inject

import oreilly.queue.downloads.domain.dao.DownloadContentManagerBroadcastEvents

class DownloadContentManagerBroadcastEventsImpl @Inject constructor(@ApplicationContext private val context: Context) :
    DownloadContentManagerBroadcastEvents {
    /**
     * The context is held weakly; once it has been collected, delete sends nothing.
     */
    private val _context = WeakReference(context)

    /**
     * The api URL travels as EXTRA_DOWNLOAD_ID so that a receiver can tell which download was
     * removed.
     */
    override fun delete(apiUrl: String) {
        val intent = Intent("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED")
        intent.putExtra("EXTRA_DOWNLOAD_ID", apiUrl)
        // Notify view of change
        _context.get()?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }

    override fun delete() {
        val intent = Intent("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED")
        // Notify view of change
        _context.get()?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }
}
