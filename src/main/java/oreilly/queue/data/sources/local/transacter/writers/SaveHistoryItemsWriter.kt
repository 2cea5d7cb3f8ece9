/*
 * Saves a batch of history entries for one user. Elements that are not a Work are skipped. Each
 * Work is written in turn as its work record, then its history row with the given saveAsLocal
 * flag, then each of its authors.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.Transacter

class SaveHistoryItemsWriter(
    private val historyItems: List<ContentElement>,
    private val userId: String,
    private val saveAsLocal: Boolean
) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        for (historyItem in historyItems) {
            if (historyItem is Work<*, *>) {
                val work = historyItem
                // The work record is saved before the history row and authors that refer to it by
                // identifier.
                SaveWorkWriter(work).write(database)
                SaveHistoryItemWriter(work, userId, saveAsLocal).write(database)

                work.authors.forEach{ author ->
                    SaveAuthorWriter(work.identifier, author).write(database)
                }
            }
        }
    }


}
