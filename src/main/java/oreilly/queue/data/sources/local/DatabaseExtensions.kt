/*
 * Checks whether sqlite_master lists a table with the given name, using a bound argument; the
 * cursor is closed by use.
 */
package oreilly.queue.data.sources.local

import android.database.sqlite.SQLiteDatabase

fun SQLiteDatabase.isTableExists(tableName: String): Boolean {
    rawQuery(
        "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
        arrayOf(tableName)
    ).use { cursor ->
        return (cursor != null && cursor.count > 0)
    }
}
