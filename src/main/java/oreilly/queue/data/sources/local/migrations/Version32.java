/*
 * Adds a nullable ORG_NAME text column to PLAYLISTS with a single ALTER statement; rows already
 * present read NULL in it.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version32
    extends VersionMigration {

    private static final String ALTER_TABLE_PLAYLISTS_ADD_ORG_NAME =
        "ALTER TABLE PLAYLISTS ADD COLUMN ORG_NAME TEXT";

    public Version32(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS_ADD_ORG_NAME);
    }
}
