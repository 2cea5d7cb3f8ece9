/*
 * Adds nullable TYPE and ORG_ID text columns to PLAYLISTS, one ALTER statement each, since
 * SQLite's ALTER TABLE adds only one column per statement; existing rows get NULL in both.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

public class Version25
    extends VersionMigration {

    private static final String ALTER_TABLE_PLAYLISTS_ADD_TYPE =
        "ALTER TABLE PLAYLISTS ADD COLUMN TYPE TEXT";

    private static final String ALTER_TABLE_PLAYLISTS_ADD_ORG_ID =
        "ALTER TABLE PLAYLISTS ADD COLUMN ORG_ID TEXT";

    public Version25(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS_ADD_TYPE);
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS_ADD_ORG_ID);
    }
}
