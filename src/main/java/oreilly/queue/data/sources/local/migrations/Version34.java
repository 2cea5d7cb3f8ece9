package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 34 adds the USERS table, where we'll store mappings between Groot and Heron user ids.
 */
public class Version34 extends VersionMigration {

    public Version34(SQLiteDatabase database) {
        super(database);
    }

    public void createNewTables() {

        // Each GROOT_ID maps to at most one HERON_ID, and HERON_ID is also unique, making the
        // mapping one to one.
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS "
                + "USERS (" +
                "GROOT_ID TEXT PRIMARY KEY UNIQUE, " +
                "HERON_ID TEXT UNIQUE" +
                ")");
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        createNewTables();
    }
}
