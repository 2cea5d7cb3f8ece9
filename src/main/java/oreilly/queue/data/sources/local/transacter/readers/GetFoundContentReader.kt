/*
 * Reports which of the given API URLs already exist as rows in the CONTENT table. query builds an
 * IN list from the URLs, and read collects the URL column of each returned row into a set.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString
import oreilly.queue.utils.toSet

@StabilityInferred(parameters = 0)
class GetFoundContentReader(val apiUrls: Collection<String>) : Transacter.Reader<Set<String>> {
  // Maps a row to its URL, or an empty string when the column is null.
  private val toApiUrl: (Cursor) -> String = { it.getString("URL") ?: "" }

  override fun query(database: SQLiteDatabase?): Cursor? {
    return if (database != null) {
      database.query(
        "CONTENT",
        arrayOf<String>("URL"),
        "URL IN (" + apiUrls.joinToString(", ") { DatabaseUtils.sqlEscapeString(it) } + ")",
        null,
        null,
        null,
        null
      )
    } else null
  }

  override fun read(cursor: Cursor?): Set<String> {
    // A null cursor, as returned for a null database, gives an empty set. Repeated URLs collapse
    // into one entry.
    return cursor?.let { it.toSet(toApiUrl) } ?: setOf()
  }
}
