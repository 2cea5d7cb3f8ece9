/*
 * Migration that adds a SLUG column to TOPICS and then a unique index on it. The index statement
 * needs the column, so the order matters.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version16 extends VersionMigration {

    private static final String ALTER_TABLE_TOPIC = "ALTER TABLE TOPICS ADD COLUMN SLUG TEXT";

    /**
     * The ALTER leaves existing rows with NULL slugs. SQLite counts NULLs as distinct in a unique
     * index, so the index can be built before any slugs are filled in.
     */
    private static final String ADD_UNIQUE_SLUG_CONSTRAINT = "CREATE UNIQUE INDEX TOPICS_SLUG_UNIQUE_INDEX ON TOPICS(SLUG)";

    public Version16(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        executeSql(getDatabase(), ALTER_TABLE_TOPIC);
        executeSql(getDatabase(), ADD_UNIQUE_SLUG_CONSTRAINT);
    }
}
