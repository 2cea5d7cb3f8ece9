/*
 * Writes the section of each table-of-contents item through SaveSectionWriter, passing the item's
 * order, and ties it to a user only when one is given.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.sources.local.transacter.Transacter

class SaveSectionsWriter(private val userId: String? = null, private val mTocItems: List<DirectoryItem>) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        for (dirItem in mTocItems) {
            // When userId is null, the two-argument SaveSectionWriter constructor is used, so no
            // user is passed.
            if (userId != null) {
                SaveSectionWriter(userId, dirItem.section, dirItem.order).write(database)
            } else {
                SaveSectionWriter(dirItem.section, dirItem.order).write(database)
            }
        }
    }
}
