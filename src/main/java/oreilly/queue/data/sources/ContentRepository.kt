/*
 * Fetches a work by identifier from the remote source on the injected dispatcher, which defaults
 * to IO. When a work comes back and the device is online, it also requests that work's table of
 * contents before returning the work.
 */
package oreilly.queue.data.sources

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.content.LocalContentSource
import oreilly.queue.data.sources.remote.content.RemoteContentSource
import oreilly.queue.utils.currentlyOnline

internal open class ContentRepository(private val context: Context,
                        private val remoteContentSource: RemoteContentSource,
                        private val localContentSource: LocalContentSource,
                        private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {


    /**
     * Returns null when the remote source yields no work, and the table-of-contents request is
     * skipped in that case.
     */
    suspend fun fetchWork(identifier: String): Work<*, *>? = withContext(dispatcher) {


        val work = remoteContentSource.fetchWork(identifier)

        if (null != work) {
            if (context.currentlyOnline()) {
                // We should update the table of contents for the work
                remoteContentSource.fetchToc(work)
            }
        }

        return@withContext work;
    }
}
