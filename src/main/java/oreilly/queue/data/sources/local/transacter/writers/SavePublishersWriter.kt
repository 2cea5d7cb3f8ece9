/*
 * Links a list of publishers to one content item by running SavePublisherWriter for each in list
 * order; as a side effect, each Publisher gets its identifier set.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.sources.local.transacter.Transacter

class SavePublishersWriter(
    private val mContentId: String,
    private val mPublishers: List<Publisher>
) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        for (publisher in mPublishers) {
            SavePublisherWriter(mContentId, publisher).write(database)
        }
    }
}
