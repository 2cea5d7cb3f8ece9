/*
 * Links a series to a publisher by name in LIVE_EVENT_PUBLISHER_BRIDGE. The publisher's numeric
 * IDENTIFIER is looked up in PUBLISHERS, and a row is inserted there when the name is missing. The
 * loop then reads the identifier back on the next pass. A null database does nothing.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getInt

class SaveLiveEventPublisherWriter(private val publisherName: String, val seriesIdentifier: String) : Transacter.Writer {
      companion object {
            const val MAX_NUM_OF_TRIES = 3
      }

      override fun write(database: SQLiteDatabase?) {
            database?.let {

                  var publisherId: Int? = null
                  var tries = 0

                  // Each pass either reads the identifier or inserts the name, and the loop stops
                  // at MAX_NUM_OF_TRIES. For a new publisher, pass one inserts and pass two reads
                  // the identifier. If all three passes fail to find a row, publisherId stays
                  // null.
                  do {
                        val cursor = database.query("PUBLISHERS", arrayOf("IDENTIFIER"), "NAME = ?", arrayOf(publisherName), null, null, null)
                        ++tries

                        cursor.use {
                              if (it.moveToNext()) {
                                    publisherId = it.getInt("IDENTIFIER")
                              }
                              else {
                                    val contentValues = ContentValues()
                                    contentValues.put("NAME", publisherName)

                                    database.insertWithOnConflict("PUBLISHERS", null, contentValues, SQLiteDatabase.CONFLICT_ABORT)
                              }
                        }
                  }
                  while (publisherId == null && tries < MAX_NUM_OF_TRIES)

                  // The bridge row is written only when an identifier was found. CONFLICT_REPLACE
                  // replaces any existing row that conflicts on a unique constraint.
                  publisherId?.let { pId ->
                        val cv = ContentValues()
                        cv.put("PUBLISHER_IDENTIFIER", pId)
                        cv.put("SERIES_IDENTIFIER", seriesIdentifier)

                        database.insertWithOnConflict("LIVE_EVENT_PUBLISHER_BRIDGE", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
                  }
            }
      }
}
