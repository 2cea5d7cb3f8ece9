/*
 * Saves each table-of-contents item in list order by giving it to its own SaveTocItemWriter; an
 * empty list writes nothing.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.sources.local.transacter.Transacter

class SaveTocItemsWriter(private val mTocItems: List<DirectoryItem>) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        for (tocItem in mTocItems) {
            SaveTocItemWriter(tocItem).write(database)
        }
    }
}
