/*
 * Inserts one LIVE_EVENT_TOPIC_BRIDGE row per topic, pairing the topic's uuid with the series
 * identifier.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter

/**
 * Links each of the given topics to the live event series in the DB
 */
class SaveLiveEventTopicWriter(private val seriesIdentifier: String, private val topics: List<Topic>) : Transacter.Writer {

    override fun write(database: SQLiteDatabase?) {


        // An empty topic list writes nothing. A null database skips every insert without error.
        for (i in topics) {
            if (database != null) {
                val values = ContentValues()
                values.put("TOPIC_IDENTIFIER", i.uuid)
                values.put("SERIES_IDENTIFIER", seriesIdentifier)
                // CONFLICT_REPLACE replaces a conflicting bridge row instead of aborting the loop.
                database.insertWithOnConflict("LIVE_EVENT_TOPIC_BRIDGE", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE)
            }
        }
    }
}
