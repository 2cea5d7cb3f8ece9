/*
 * Static SQL helpers that schema migrations use to check foreign keys and to rebuild tables. Each
 * statement fills a string template with Locale.US and runs through execSQL, and table and column
 * names go in as-is and unquoted. replaceTable ties them together: it creates a copy table from a
 * rewritten CREATE statement, copies rows into it, drops the original, renames the copy back and
 * finally checks foreign key integrity.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Locale;

import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

public class Migrations {

    public static final String COPY_TABLE_SUFFIX = "_copy";
    public static final String DROP_TABLE_PLACEHOLDER = "drop table if exists %s";
    public static final String RENAME_TABLE_PLACEHOLDER = "alter table %s rename to %s";
    public static final String CLEAR_TABLE_PLACEHOLDER = "delete from %s";
    /**
     * Arguments are 1 target table, 2 target columns, 3 source columns and 4 source table; "or
     * ignore" skips source rows that would break a target constraint such as a duplicate key.
     */
    public static final String COPY_TABLE_DATA_PLACEHOLDER = "insert or ignore into %1$s (%2$s) select %3$s from %4$s";

    public static boolean checkForeignKeyIntegrity(SQLiteDatabase db) {
        String violation = null;
        Cursor fkcheck = db.rawQuery("PRAGMA foreign_key_check", null);
        while (fkcheck.moveToNext()) {
            violation = fkcheck.getString(0);
        }
        fkcheck.close();
        boolean integrityCheck = !Strings.validate(violation);
        AppLogger.d("Migrations", "Foreign key integrity ok? " + integrityCheck);
        return integrityCheck;
    }

    public static void clearTable(SQLiteDatabase db, String tableName) {
        db.execSQL(String.format(Locale.US, CLEAR_TABLE_PLACEHOLDER, tableName));
    }

    public static void copyTable(SQLiteDatabase db, String fromTable, String[] fromColumns, String toTable, String[] toColumns) {
        db.execSQL(String.format(Locale.US, COPY_TABLE_DATA_PLACEHOLDER, toTable, getCommaDelimitedColumns(toColumns), getCommaDelimitedColumns(
                fromColumns), fromTable));
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL(String.format(Locale.US, DROP_TABLE_PLACEHOLDER, tableName));
    }

    /**
     * Example: {"A", "B"} gives "A, B". copyTable pairs source and target columns by position, so
     * both arrays need the same count and order.
     */
    public static String getCommaDelimitedColumns(String[] columns) {
        return TextUtils.join(", ", columns);
    }

    public static void printForeignKeyStatus(SQLiteDatabase db) {
        String status = null;
        Cursor c = db.rawQuery("PRAGMA foreign_keys", null);
        while (c.moveToNext()) {
            status = c.getString(0);
        }
        c.close();
        AppLogger.d("Migrations", "Foreign key status " + status);
    }

    /**
     * Example: tableName CHAPTER_COLLECTIONS builds CHAPTER_COLLECTIONS_copy, fills it, drops the
     * original and renames the copy. Columns not listed in columnsTo start empty, and the
     * integrity result is only logged.
     */
    public static void replaceTable(SQLiteDatabase db, String createSql, String tableName, String[] columnsFrom, String[] columnsTo) {
        String tempTableName = tableName + COPY_TABLE_SUFFIX;
        db.execSQL(replaceTableNamesInCreateStatement(createSql, tableName, tempTableName));
        copyTable(db, tableName, columnsFrom, tempTableName, columnsTo);
        dropTable(db, tableName);
        db.execSQL(String.format(Locale.US, RENAME_TABLE_PLACEHOLDER, tempTableName, tableName));
        checkForeignKeyIntegrity(db);
    }

    /**
     * Returns null when Strings.validate rejects any argument. Only a statement that begins with
     * "CREATE TABLE IF NOT EXISTS " followed by the table name is rewritten; any other text comes
     * back unchanged. The name is read as a regex.
     */
    public static String replaceTableNamesInCreateStatement(String createSql, String existingTableName, String newTableName) {
        if(!Strings.validate(createSql, existingTableName, newTableName)) {
            return null;
        }
        return createSql.replaceFirst("^CREATE TABLE IF NOT EXISTS " + existingTableName, "CREATE TABLE IF NOT EXISTS " + newTableName);
    }
}
