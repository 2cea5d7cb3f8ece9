/*
 * Saves an author and links it to a piece of content through AUTHOR_BRIDGE. It then stores the
 * resulting row id back on the Author object.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetAuthorReader

class SaveAuthorWriter(private val mContentId: String, private val mAuthor: Author) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        val contentValues = ContentValues()
        contentValues.put("NAME", mAuthor.name)
        // CONFLICT_IGNORE makes the insert return -1 instead of throwing when the row conflicts
        // with an existing one.
        var id = database.insertWithOnConflict("AUTHORS", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE)

        // A new insert returns its row id, such as 42, and skips this block. A negative id is
        // replaced by the existing author's IDENTIFIER, looked up by name.
        if (id < 0) {
            // this author likely already exists.
            // try to get its id, to see if we can link it to this contentId
            val cursor = GetAuthorReader.query(database, mAuthor.name)
            if (cursor.moveToFirst()) {
                id = Databases.getLongFromColumnName(cursor, "IDENTIFIER")
            }

            cursor.close()
        }

        // insert into the AuthorBridge table..
        val bridgeValues = ContentValues()
        bridgeValues.put("CONTENT_ID", mContentId)
        bridgeValues.put("AUTHOR_ID", id)
        // CONFLICT_REPLACE overwrites a conflicting bridge row, so repeating the same link does
        // not fail.
        database.insertWithOnConflict("AUTHOR_BRIDGE", null, bridgeValues, SQLiteDatabase.CONFLICT_REPLACE)

        // This changes the passed-in Author, so callers see the stored id afterwards.
        mAuthor.identifier = id
    }
}
