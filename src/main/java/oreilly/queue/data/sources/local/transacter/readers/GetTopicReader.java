/*
 * Looks up one topic by its IDENTIFIER in the TOPICS table and fills a Topic through
 * DecorateTopicReader. The static query lets other code run the same lookup directly.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetTopicReader implements Transacter.Reader<Topic>
{
    private String mTopicId;

    public GetTopicReader(String topicId)
    {
        mTopicId = topicId;
    }

    /**
     * Selects all columns so the decorator can read whatever it needs, limited to one row.
     */
    public static Cursor query(SQLiteDatabase db, String topicId)
    {
        return db.query("TOPICS",
                null,
                "IDENTIFIER = ? ",
                new String[] { topicId },
                null,
                null,
                null,
                "1");
    }
    @Override
    public Cursor query(SQLiteDatabase db)
    {
        return query(db, mTopicId);
    }

    @Override
    public Topic read(final Cursor cursor)
    {
        // Always returns a Topic object; when no row matches it stays undecorated instead of being
        // null.
        final Topic topic = new Topic();

        if (cursor.moveToFirst())
        {
            DecorateTopicReader.decorate(cursor, topic);
        }

        return topic;
    }
}
