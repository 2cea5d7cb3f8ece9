/*
 * Adds a nullable DATE_VIEWED text column to PLAYLISTS; rows already present read NULL in it until
 * written.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version23
    extends VersionMigration {

    private static final String ALTER_TABLE_PLAYLISTS_ADD_VIEWED_DATE =
        "ALTER TABLE PLAYLISTS ADD COLUMN DATE_VIEWED TEXT";

    public Version23(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS_ADD_VIEWED_DATE);
    }
}
