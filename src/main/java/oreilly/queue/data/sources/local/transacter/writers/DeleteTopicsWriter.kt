/*
 * Deletes every TOPICS row whose identifier is not among the given topics. It first copies the
 * kept ids into a temporary table, then deletes with a subquery against that table.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import kotlin.math.abs
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter

class DeleteTopicsWriter(private val topics: List<Topic> = emptyList()): Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        // An empty list leaves the temp table empty, so NOT IN matches every row and all topics
        // are deleted.
        val topicIds = topics.map { it.uuid }.toTypedArray()
        var startPosition = 0
        // Ids are copied in chunks of at most 800. Each id is bound to its own statement, so no
        // statement nears SQLite's limit on bound parameters.
        var numOfVariables = minOf(MAX_NUM_OF_VARIABLE, topicIds.size)
        var endPosition = numOfVariables
        database.execSQL("CREATE TEMP TABLE IF NOT EXISTS KEPT_TOPIC_IDS (IDENTIFIER)")
        // Clears rows left from an earlier run, since IF NOT EXISTS keeps an existing table as it
        // is.
        database.delete("KEPT_TOPIC_IDS", null, null)
        do {
            for (id in topicIds.copyOfRange(startPosition, endPosition)) {
                database.execSQL("INSERT INTO KEPT_TOPIC_IDS (IDENTIFIER) VALUES (?)", arrayOf(id))
            }
            startPosition = endPosition
            // With 1000 ids, the first pass copies 0..800; then 200 remain, so endPosition becomes
            // 1000 and the loop stops after the second pass.
            numOfVariables = if (abs(topicIds.size - endPosition) >= MAX_NUM_OF_VARIABLE) MAX_NUM_OF_VARIABLE else topicIds.size - endPosition
            endPosition += numOfVariables
        } while(startPosition < topicIds.size)
        database.delete("TOPICS", "IDENTIFIER NOT IN (SELECT IDENTIFIER FROM KEPT_TOPIC_IDS)", null)
        // Dropping the table lets the next write start fresh.
        database.execSQL("DROP TABLE KEPT_TOPIC_IDS")
    }

    companion object {
        private const val MAX_NUM_OF_VARIABLE = 800
    }
}
