/*
 * Refreshes an existing Topic from its stored row. query looks the row up by the topic's UUID
 * through GetTopicReader.query, and read copies identifier, name and slug from the first row onto
 * that same object and returns it.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateTopicReader implements Transacter.Reader<Topic> {
    private Topic mTopic;

    public DecorateTopicReader(Topic topic) {
        this.mTopic = topic;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        return GetTopicReader.query(database, this.mTopic.getUuid());
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Topic read(Cursor cursor) {
        // With no row the topic is returned exactly as it was given.
        if (cursor.moveToFirst()) {
            decorate(cursor, this.mTopic);
        }
        return this.mTopic;
    }

    /**
     * The cursor must already be on a row. The topic must not be null, since there is no guard and
     * it is dereferenced at once.
     */
    public static void decorate(Cursor cursor, Topic topic) {
        topic.setUuid(Databases.getStringFromColumnName(cursor, "IDENTIFIER"));
        topic.setName(Databases.getStringFromColumnName(cursor, "NAME"));
        topic.setSlug(Databases.getStringFromColumnName(cursor, "SLUG"));
    }
}
