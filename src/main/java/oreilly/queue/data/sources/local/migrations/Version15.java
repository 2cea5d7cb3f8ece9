/*
 * Migration that drops the QUEUE table if it exists, then adds a CONTENT_KEY text column to
 * USER_CHAPTER, running both statements in that order through the inherited executeSql.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version15 extends VersionMigration {

    private static final String DROP_TABLE_QUEUE = "DROP TABLE IF EXISTS QUEUE";
    private static final String ALTER_TABLE_USER_TO_CHAPTER = "ALTER TABLE USER_CHAPTER ADD COLUMN CONTENT_KEY TEXT";

    public Version15(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        executeSql(getDatabase(), DROP_TABLE_QUEUE);
        executeSql(getDatabase(), ALTER_TABLE_USER_TO_CHAPTER);
    }
}
