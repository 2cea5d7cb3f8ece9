/*
 * Reads the topics linked to one playlist. It goes through the TOPIC_BRIDGE table, where
 * CONTENT_ID holds the playlist id and TOPIC_ID points to TOPICS.IDENTIFIER.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

class GetPlaylistTopicReader(private val playlistId: String) : Transacter.Reader<List<Topic>> {
    override fun query(database: SQLiteDatabase?): Cursor? {
        // A null database gives a null cursor, and read turns that into an empty list.
        return database?.rawQuery(
            "SELECT IDENTIFIER,SLUG,NAME FROM TOPICS T INNER JOIN TOPIC_BRIDGE TB ON T.IDENTIFIER = TB.TOPIC_ID\n" +
                    "WHERE TB.CONTENT_ID = ?",
            arrayOf<String?>(playlistId)
        )
    }

    override fun read(cursor: Cursor?): List<Topic> {
        val topics: MutableList<Topic> = mutableListOf<Topic>()

        cursor?.moveToFirst()
        while (cursor != null && !cursor.isAfterLast) {
            // A new Topic for each row. IDENTIFIER goes into uuid, and NAME and SLUG go into the
            // fields of the same name.
            val topic: Topic = Topic()
            topic.name = cursor.getString("NAME")
            topic.slug = cursor.getString("SLUG")
            topic.uuid = cursor.getString("IDENTIFIER")
            topics.add(topic)
            cursor.moveToNext()
        }
        return topics
    }
}
