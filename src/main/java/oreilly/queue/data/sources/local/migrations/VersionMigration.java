/*
 * Holds the database that a version step works on and requires each subclass to implement migrate
 * for it.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.logging.AppLogger;

public abstract class VersionMigration {
    private SQLiteDatabase mSQLiteDatabase;

    public VersionMigration(final SQLiteDatabase database) {
        mSQLiteDatabase = database;
    }

    /**
     * Runs one statement and logs any exception instead of throwing it.
     */
    public static void executeSql(final SQLiteDatabase database, final String sql) {
        try {
            database.execSQL(sql);
        } catch (final Exception e) {
            AppLogger.e(e);
        }
    }

    public SQLiteDatabase getDatabase() {
        return mSQLiteDatabase;
    }

    public abstract void migrate(final int oldVersion, final int newVersion);
}
