/*
 * Inserts or updates one row in CHAPTER_COLLECTIONS keyed by the content element's identifier. It
 * first looks the row up. When the row exists, only DESCRIPTION, ISSUED_DATE and WEB_URL values
 * that differ from the element are written back. When it does not exist, all four columns are
 * inserted. A null database makes the query and every later step a no-op.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

class SaveChapterCollectionWriter(private val contentElement: ContentElement) : Transacter.Writer {

    override fun write(database: SQLiteDatabase?) {
        // Reads the stored row so each column can be compared with the element before anything is
        // written.
        val cursor = database?.query(
            "CHAPTER_COLLECTIONS",
            arrayOf("*"),
            "IDENTIFIER = ?",
            arrayOf(contentElement.identifier),
            null,
            null,
            null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                // collection exists, check values and update if they differ.
                val contentValues = ContentValues()

                if (it.getString("DESCRIPTION") != contentElement.description) {
                    contentValues.put("DESCRIPTION", contentElement.description)
                }

                // The issued date is compared in its string form, the same form that gets stored,
                // so equal dates do not count as a change.
                if (it.getString("ISSUED_DATE") != Dates.dateToString(contentElement.issuedDate)) {
                    contentValues.put("ISSUED_DATE", Dates.dateToString(contentElement.issuedDate))
                }

                if (it.getString("WEB_URL") != contentElement.fullWebUrl) {
                    contentValues.put("WEB_URL", contentElement.fullWebUrl)
                }

                // Skips the update when nothing differs. For example, if only the web URL changed,
                // the update sets WEB_URL alone and leaves DESCRIPTION and ISSUED_DATE untouched.
                if (contentValues.size() > 0) {
                    database?.updateWithOnConflict(
                        "CHAPTER_COLLECTIONS",
                        contentValues,
                        "IDENTIFIER = ?",
                        arrayOf(contentElement.identifier),
                        SQLiteDatabase.CONFLICT_REPLACE)
                }

            } else {
                // collection doesn't exist.  Insert.
                database?.let {
                    val contentValues = ContentValues()
                    contentValues.put("IDENTIFIER", contentElement.identifier)
                    contentValues.put("DESCRIPTION", contentElement.description)
                    contentValues.put("ISSUED_DATE", Dates.dateToString(contentElement.issuedDate))
                    // The insert stores fullWebUrl in WEB_URL, the same value the update path
                    // compares and writes.
                    contentValues.put("WEB_URL", contentElement.fullWebUrl)

                    // CONFLICT_REPLACE means an insert that clashes with an existing row on a
                    // unique constraint replaces that row instead of failing.
                    database.insertWithOnConflict("CHAPTER_COLLECTIONS", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }
        }
    }

}
