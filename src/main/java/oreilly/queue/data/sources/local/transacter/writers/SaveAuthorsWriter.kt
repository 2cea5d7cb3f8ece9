/*
 * Saves every author in the list against the same content identifier by handing each one to
 * SaveAuthorWriter in list order; an empty list writes nothing.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.sources.local.transacter.Transacter

class SaveAuthorsWriter(
    private val mContentId: String,
    private val mAuthors: List<Author>
) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        for (author in mAuthors) {
            SaveAuthorWriter(mContentId, author).write(database)
        }
    }
}
