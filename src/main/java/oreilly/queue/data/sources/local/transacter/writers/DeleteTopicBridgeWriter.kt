/*
 * Deletes every TOPIC_BRIDGE row for the given content id, leaving the TOPICS rows themselves in
 * place.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter

class DeleteTopicBridgeWriter(private val contentId : String): Transacter.Writer {
    override fun write(database: SQLiteDatabase?) {
        // Nothing is deleted when the database is null.
        database?.delete(
            TOPIC_BRIDGE_TABLE_NAME,
            "$TOPIC_BRIDGE_TABLE_COLUMN_CONTENT_ID = ?",
            arrayOf(contentId)
        )
    }

    companion object {
        const val TOPIC_BRIDGE_TABLE_NAME = "TOPIC_BRIDGE"
        const val TOPIC_BRIDGE_TABLE_COLUMN_CONTENT_ID = "CONTENT_ID"
    }
}
