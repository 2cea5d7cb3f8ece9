/*
 * Looks up one content element by URL in the CONTENT table and builds a filled ContentElement from
 * the first matching row. query asks for all columns plus a parent-title subquery and
 * VIDEO_CLASSIFICATION, ordered by SORT_ORDER. read converts the row through the application's
 * content element repository, decorates it, sets its API URL and then loads its authors through
 * the supplied WorkDao.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

import oreilly.queue.QueueApplication
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.tables.ContentTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger

@StabilityInferred(parameters = 0)
class GetContentElement(private val contentId: String, private val workDao: WorkDao) : Transacter.Reader<ContentElement> {


  /**
   * The database must be non-null; the !! throws otherwise.
   */
  override fun query(database: SQLiteDatabase?): Cursor {
    return database!!.query(
      "CONTENT", arrayOf(
        "*",
        ContentTable.SUBQUERY_PARENT_TITLE,
        "VIDEO_CLASSIFICATION"
      ), "URL = ? ",
      arrayOf<String>(contentId), null, null, "SORT_ORDER"
    )
  }

  /**
   * Returns null for a null or empty cursor; otherwise only the first row is read, matched by URL
   * and ordered by SORT_ORDER.
   */
  override fun read(cursor: Cursor?): ContentElement? {
    // A false moveToFirst means no row matched, and control falls through to the final null
    // return.
    if (cursor != null && cursor.moveToFirst()) {
      val application = QueueApplication.getInstance()
      val transacter = application.transacter
      var playlistItem: ContentElement? = null
      val contentElementRepository = application.contentElementRepository
      // The run block lets the found case leave early with return@run. When fromCursor gives null,
      // nothing more happens and null is returned.
      run {
        playlistItem = contentElementRepository.fromCursor(cursor)
        if (playlistItem != null) {
          AppLogger.d("1396", "playlist item=$playlistItem")
          // Decoration, the API URL and the authors all come from the same current cursor row, in
          // this order.
          DecorateContentElementReader.decorate(cursor, playlistItem!!)
          playlistItem!!.apiUrl=(Databases.getStringFromColumnName(cursor, "API_IDENTIFIER"))
          AppLogger.d("1396", "element url is " + playlistItem!!.apiUrl)
          workDao.readAuthors(playlistItem!!)
          AppLogger.d("1396", "made it past readAuthors")
          // The shared transacter is closed only on this path, after the element is complete.
          transacter.close()
          return@run
        }
      }
        return playlistItem
    }

  return null
  }
}
