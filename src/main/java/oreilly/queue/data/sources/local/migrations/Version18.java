/*
 * Migration step that adds the discontinued-downloads table; both version arguments are ignored,
 * and IF NOT EXISTS tolerates an existing table.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.tables.DiscontinuedDownloadsTable;

public class Version18 extends VersionMigration {

    public Version18(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {
        getDatabase().execSQL(DiscontinuedDownloadsTable.CREATE_TABLE);
    }
}
