/*
 * Rebuilds PLAYLISTS through the shared table-replacement helper, giving it the full CREATE
 * statement for the new layout, which includes a SORT_ORDER integer column, along with the column
 * names to carry across.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 29 rebuilds the playlists table with a SORT_ORDER column.
 */
public class Version29 extends VersionMigration {

    public Version29(SQLiteDatabase database) {
        super(database);
    }

    private void replaceTables() {

        // Lists the columns in the same order as the CREATE statement; the one array is passed as
        // both name lists, so each column maps to the column of the same name.
        String[] new_ = new String[]{
                "ID",
                "USER",
                "NAME",
                "DESCRIPTION",
                "IS_LOCAL",
                "NON_ADDABLE",
                "NON_REMOVABLE",
                "DATE_MODIFIED",
                "DATE_CREATED",
                "DATE_VIEWED",
                "IS_FOLLOWING",
                "IS_OWNED",
                "OWNER_NAME",
                "FOLLOWER_COUNT",
                "SHARING",
                "WEB_URL",
                "TYPE",
                "ORG_ID",
                "SORT_ORDER"
        };

        Migrations.replaceTable(
                getDatabase(),
                "CREATE TABLE IF NOT EXISTS PLAYLISTS (ID TEXT NOT NULL PRIMARY KEY, USER TEXT NOT NULL, NAME TEXT NOT NULL, DESCRIPTION TEXT, IS_LOCAL TINYINT DEFAULT 0, NON_ADDABLE TINYINT DEFAULT 0, NON_REMOVABLE TINYINT DEFAULT 0, DATE_MODIFIED TEXT NOT NULL, DATE_CREATED TEXT, DATE_VIEWED TEXT, IS_FOLLOWING TINYINT, IS_OWNED TINYINT, OWNER_NAME TEXT, FOLLOWER_COUNT INTEGER, SHARING TEXT, WEB_URL TEXT, TYPE TEXT, ORG_ID TEXT, SORT_ORDER INTEGER)",
                "PLAYLISTS",
                new_,
                new_);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        replaceTables();
    }
}
