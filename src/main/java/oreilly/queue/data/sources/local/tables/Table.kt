/*
 * Table objects supply their DDL text, and create runs it on a database.
 */
package oreilly.queue.data.sources.local.tables

import android.database.sqlite.SQLiteDatabase

interface Table {

  val CREATE_TABLE: String

  fun create(database: SQLiteDatabase) {
    database.execSQL(CREATE_TABLE)
  }
}
