/*
 * Updates the hidden-from-history state of a list of history items for one user.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.Transacter

class UpdateHideHistoryItemsWriter(private val historyItems: List<ContentElement>, private val userId: String) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        for (item in historyItems) {
            // Only Work items carry the hidden-state fields that the single-item writer reads, so
            // other ContentElement kinds are skipped.
            if (item is Work<*, *>) {
                UpdateHideHistoryItemWriter(userId, item).write(database)
            }
        }
    }
}
