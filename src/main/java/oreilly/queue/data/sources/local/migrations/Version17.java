/*
 * Migration that adds a DURATION integer column to CHAPTER_COLLECTIONS through the inherited
 * executeSql. Existing rows get NULL because no default is given.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version17 extends VersionMigration {

    private static final String ALTER_TABLE_CHAPTERCOLLECTION = "ALTER TABLE CHAPTER_COLLECTIONS ADD COLUMN DURATION INTEGER";

    public Version17(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        executeSql(getDatabase(), ALTER_TABLE_CHAPTERCOLLECTION);
    }
}
