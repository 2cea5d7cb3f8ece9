/*
 * Keeps chapter collections in the application-wide data store under string keys. It looks the
 * store up from the application context on each call rather than holding it, so reads, writes and
 * removals all go to the same shared store.
 */
package oreilly.queue.downloads.data.dao

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.downloads.domain.dao.DownloadManagerKeyDao

class DownloadManagerKeyDaoImpl(@ApplicationContext private val context: Context) :
    DownloadManagerKeyDao {
    override fun get(key: String): ChapterCollection<*>? {
        // The fetched value is cast safely, so a missing key or a different stored
        // type returns null.
        return QueueApplication.from(context).dataStore.fetch(key) as? ChapterCollection<*>
    }

    override fun remove(key: String) {
        QueueApplication.from(context).dataStore.remove(key)
    }

    override fun update(key: String, chapterCollection: ChapterCollection<*>) {
        // Stores the collection under the same key that get and remove use.
        QueueApplication.from(context).dataStore.put(key, chapterCollection)
    }
}
