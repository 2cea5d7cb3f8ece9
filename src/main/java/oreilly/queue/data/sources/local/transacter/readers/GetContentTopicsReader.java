/*
 * Reads the topics attached to one content item: TOPICS joined to TOPIC_BRIDGE and filtered on
 * CONTENT_ID, with one Topic per row filled by DecorateTopicReader. Rows come back unsorted, and
 * no match yields an empty list.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetContentTopicsReader implements Transacter.Reader<List<Topic>> {

    private String mContentId;

    public GetContentTopicsReader(String contentId) {
        mContentId = contentId;
    }

    public static Cursor getQuery(SQLiteDatabase database, String contentId) {
        JoinedTable joinedTable = new JoinedTable("TOPICS", "IDENTIFIER");
        joinedTable.join("TOPIC_BRIDGE", "TOPIC_ID");

        String where = "CONTENT_ID = ?";
        String[] whereArgs = new String[]{contentId};

        // All columns of both tables are selected, so the bridge columns share each row with the
        // topic's own columns.
        return database.query(joinedTable.toString(), null, where, whereArgs, null, null, null);
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return getQuery(database, mContentId);
    }

    @Override
    public List<Topic> read(Cursor cursor) {
        List<Topic> topics = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each row gets a fresh Topic, so the returned list holds distinct objects even when
            // two rows carry the same topic.
            Topic author = new Topic();
            DecorateTopicReader.decorate(cursor, author);
            topics.add(author);
            cursor.moveToNext();
        }
        return topics;
    }
}
