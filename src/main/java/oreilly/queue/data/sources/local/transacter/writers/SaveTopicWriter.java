/*
 * Saves a topic into TOPICS and, when a content id is given, links it to that content through
 * TOPIC_BRIDGE. The static write can be called with any database handle. The instance write
 * delegates with the constructor values.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class SaveTopicWriter implements Transacter.Writer {

    private Topic mTopic;
    private String mContentId;

    public SaveTopicWriter(String contentId, Topic topic) {
        mContentId = contentId;
        mTopic = topic;
    }

    public static void write(SQLiteDatabase db, Topic topic, String contentId) {
        long id = -1;

        final ContentValues values = new ContentValues();

        // A topic without a valid uuid skips the TOPICS write; the bridge step below still runs
        // when contentId is valid.
        if (Strings.validate(topic.getUuid())) {
            values.put("IDENTIFIER", topic.getUuid());
            values.put("NAME", topic.getName());
            values.put("SLUG", topic.getSlug());

            // The insert ignores conflicts and returns -1 when a row was not inserted. In that
            // case the update below refreshes NAME and SLUG on the row with that IDENTIFIER.
            id = db.insertWithOnConflict("TOPICS", null, values, SQLiteDatabase.CONFLICT_IGNORE);

            if (id == -1) {
                db.update("TOPICS", values, "IDENTIFIER= ?", new String[]{topic.getUuid()});
            }
        }

        if (Strings.validate(contentId)) {
            final ContentValues topicBridgeValues = new ContentValues();
            topicBridgeValues.put("CONTENT_ID", contentId);
            topicBridgeValues.put("TOPIC_ID", topic.getUuid());
            // On a constraint conflict the bridge row is replaced, so linking the same pair twice
            // does not fail.
            db.insertWithOnConflict("TOPIC_BRIDGE", null, topicBridgeValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public void write(SQLiteDatabase db) {
        write(db, mTopic, mContentId);
    }


}
