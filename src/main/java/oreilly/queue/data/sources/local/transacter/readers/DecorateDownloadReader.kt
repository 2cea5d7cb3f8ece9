/*
 * Looks up one user's download record for a work and copies its download date, status and storage
 * location onto that same Work object. The Transacter calls query first and passes the resulting
 * cursor to read. read returns the decorated work, or null when there is no matching row.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import java.io.File

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter

class DecorateDownloadReader(private val userId: String, private val work: Work<*, *>) : Transacter.Reader<ContentElement> {

  override fun query(database: SQLiteDatabase): Cursor {
    // The limit of "1" means that at most one download row is read, even if duplicates exist.
    return database.query(
        "USER_CHAPTERCOLLECTION",
        null, "USER_ID = ? AND " + "CHAPTERCOLLECTION_ID = ? ",
        arrayOf(userId, work.identifier), null, null, null, "1")
  }

  override fun read(cursor: Cursor): ContentElement? {
    if (cursor.moveToFirst()) {
      return decorate(cursor)
    }
    return null
  }

  /**
   * This mutates the caller's work in place rather than building a copy.
   */
  private fun decorate(cursor: Cursor): Work<*, *> {
    work.downloadDate = Databases.getDateTimeFromColumnName(cursor, "DOWNLOAD_DATE")
    work.downloadStatus = Downloadables.getStatusFromFlag(Databases.getIntFromColumnName(cursor, "DOWNLOAD_STATE"))

    // A null or empty location leaves any storage location already set on the work untouched.
    val location: String? = Databases.getStringFromColumnName(cursor, "STORAGE_LOCATION")
    if (location != null && location.isNotEmpty()) {
      work.storageLocation = File(location)
    }

    return work
  }
}
