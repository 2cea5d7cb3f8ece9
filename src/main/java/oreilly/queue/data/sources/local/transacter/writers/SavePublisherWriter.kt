/*
 * Stores a publisher by name and links it to a content item through PUBLISHER_BRIDGE. write
 * inserts the name and, when that insert is ignored, falls back to the existing row's IDENTIFIER.
 * It then writes the bridge row with that id and finally stores the id on the Publisher object
 * that was passed in.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetPublisherReader

class SavePublisherWriter(
    private val mContentId: String,
    private val mPublisher: Publisher
) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        val values = ContentValues()
        values.put("NAME", mPublisher.name)

        val flags = SQLiteDatabase.CONFLICT_IGNORE
        val table = "PUBLISHERS"
        var id = database.insertWithOnConflict(table, null, values, flags)

        // An ignored insert yields -1; fall back to the existing row's identifier
        if (id < 0) {
            val cursor = GetPublisherReader.query(database, mPublisher.name)
            // If no row matches the name either, id stays -1, and that value goes into the bridge
            // row and onto the publisher.
            if (cursor.moveToFirst()) {
                id = Databases.getLongFromColumnName(cursor, "IDENTIFIER")
            }
            cursor.close()
        }
        val bridgeValues = ContentValues()
        bridgeValues.put("CONTENT_ID", mContentId)
        bridgeValues.put("PUBLISHER_ID", id)
        database.insertWithOnConflict(
            "PUBLISHER_BRIDGE",
            null,
            bridgeValues,
            SQLiteDatabase.CONFLICT_REPLACE
        )
        // Mutates the caller's Publisher so it carries its database identifier after the write.
        mPublisher.identifier = id
    }
}
