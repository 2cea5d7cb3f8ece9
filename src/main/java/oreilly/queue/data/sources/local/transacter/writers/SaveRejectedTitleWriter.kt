/*
 * Records a rejected title identifier in REJECTED_TITLES; with CONFLICT_IGNORE, saving an
 * identifier that clashes with an existing row on a constraint is dropped without raising an
 * error.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter

class SaveRejectedTitleWriter(private val identifier: String) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        val values = ContentValues()
        values.put("IDENTIFIER", identifier)
        database.insertWithOnConflict(
            "REJECTED_TITLES",
            null,
            values,
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }
}
