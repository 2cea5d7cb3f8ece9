/*
 * Loads topics from TOPICS: all of them when no ids are given, or only those whose IDENTIFIER is
 * in the list. Each row is turned into a Topic by DecorateTopicReader.decorate.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.common.base.Strings

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter

class GetTopicsReader(private val ids: List<String> = emptyList()) : Transacter.Reader<List<Topic?>> {
    override fun query(database: SQLiteDatabase): Cursor {
        // An empty list means no filter at all, not "match nothing".
        if (ids.isEmpty()) {
            return database.query(
                "TOPICS",
                null,
                null,
                null,
                null, null, null
            )
        }

        // The clause gets one placeholder per id. For example, three ids give "IDENTIFIER IN (? ,
        // ?, ?)", with ", ?" repeated size - 1 times. Ids with no matching row are skipped.
        return database.query(
            "TOPICS",
            null,
            "IDENTIFIER IN (? " + Strings.repeat(", ?", ids.size - 1) + ")",
            ids.toTypedArray(), null, null, null
        )
    }

    override fun read(cursor: Cursor): List<Topic?> {
        val topics: MutableList<Topic?> = ArrayList()

        // On an empty cursor, isAfterLast is true at once, so the loop is skipped and the result
        // is empty.
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            val topic = Topic()
            DecorateTopicReader.decorate(cursor, topic)
            topics.add(topic)

            cursor.moveToNext()
        }

        // Returns a read-only copy of the list that was built.
        return topics.toList()
    }
}
