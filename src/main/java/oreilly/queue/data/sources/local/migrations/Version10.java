/*
 * Migration that adds IS_SUPPORTED_FORMAT to CONTENT, with existing rows defaulting to 1. Any
 * exception, such as from a column that already exists, is dropped so the upgrade carries on.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version10 extends VersionMigration {

    private static final String ALTER_TABLE_CONTENT = "ALTER TABLE CONTENT ADD COLUMN IS_SUPPORTED_FORMAT INTEGER DEFAULT 1";

    public Version10(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        try {
            getDatabase().execSQL(ALTER_TABLE_CONTENT);
        }  catch (Exception e) {

        }
    }
}
