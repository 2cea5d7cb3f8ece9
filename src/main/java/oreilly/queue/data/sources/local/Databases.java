/*
 * Builds SQLite statement text from Locale.US format templates and reads typed values out of a
 * Cursor by column name. Table names, columns and WHERE text are inserted exactly as given,
 * without quoting or escaping. Each getter looks up the column index on every call. Only
 * getStringFromColumnName, and getDateTimeFromColumnName through it, handle a column missing from
 * the cursor; they log and return null.
 */
package oreilly.queue.data.sources.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Locale;

import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

import org.joda.time.DateTime;

public class Databases {

    /**
     * With INSERT OR REPLACE, a row that clashes on a unique or primary key replaces the existing
     * row instead of failing.
     */
    private static final String INSERT_SINGLE_ROW_PLACEHOLDER = "INSERT OR REPLACE INTO %1$s (%2$s) VALUES (%3$s)";
    private static final String DELETE_FROM_TABLE_PLACEHOLDER = "DELETE FROM %1$s WHERE %2$s";
    private static final String DELETE_ALL_FROM_TABLE_PLACEHOLDER = "DELETE FROM %s";
    private static final String CREATE_INDEX_PLACEHOLDER = "CREATE INDEX IF NOT EXISTS %1$s ON %2$s (%3$s)";
    private static final String DELIMITER = ",";
    private static final String SINGLE_QUOTE = "'";
    private static final String PLACEHOLDER = "?";
    private static final String OPEN_PARENTHESIS = "(";
    private static final String CLOSE_PARENTHESIS = ")";

    public static SQLiteStatement getCompiledInsertStatement(SQLiteDatabase db, String tableName,
            String... columnNames) {
        return db.compileStatement(getInsertStatement(tableName, columnNames));
    }

    public static String getInsertStatement(String tableName, String... columnNames) {
        // Example: table "users" with columns "id" and "name" gives "INSERT OR REPLACE INTO users
        // (id,name) VALUES (?,?)". There is one "?" per column, filled by binding on the compiled
        // statement; with no columns both lists come out empty.
        return String.format(
                Locale.US,
                INSERT_SINGLE_ROW_PLACEHOLDER,
                tableName,
                TextUtils.join(DELIMITER, columnNames),
                TextUtils.join(DELIMITER, Collections.nCopies(columnNames.length, PLACEHOLDER)));
    }

    /**
     * The where text follows WHERE verbatim and must be a complete condition, because no arguments
     * are bound here.
     */
    public static String getDeleteFromTableStatement(String tableName, String where) {
        return String.format(
                Locale.US,
                DELETE_FROM_TABLE_PLACEHOLDER,
                tableName,
                where);
    }

    public static String getDeleteAllFromTableStatement(String tableName) {
        return String.format(
                Locale.US,
                DELETE_ALL_FROM_TABLE_PLACEHOLDER,
                tableName);
    }

    /**
     * The columns argument is a ready comma-separated list. Because of IF NOT EXISTS, running the
     * statement again when the index exists does nothing.
     */
    public static String getCreateIndexStatement(String indexName, String tableName, String columns) {
        return String.format(
                Locale.US,
                CREATE_INDEX_PLACEHOLDER,
                indexName,
                tableName,
                columns);
    }

    /**
     * Example: {"a","b"} becomes "('a','b')", a literal list of the kind used after IN; a null
     * element becomes 'null' through string concatenation.
     */
    public static String getGroup(String[] values) {
        StringBuilder group = new StringBuilder();
        group.append(OPEN_PARENTHESIS);
        group.append(TextUtils.join(DELIMITER, generateStringArrayFromValues(values)));
        group.append(CLOSE_PARENTHESIS);
        return group.toString();
    }

    /**
     * Only the length of values matters: three values give "(?,?,?)", and an empty array gives
     * "()".
     */
    public static String generatePlaceholdersForValues(String[] values) {
        String[] placeholders = new String[values.length];
        for (int i = 0; i < placeholders.length; i++) {
            placeholders[i] = PLACEHOLDER;
        }
        StringBuilder placeholderString = new StringBuilder();
        placeholderString.append(OPEN_PARENTHESIS);
        placeholderString.append(TextUtils.join(DELIMITER, placeholders));
        placeholderString.append(CLOSE_PARENTHESIS);
        return placeholderString.toString();
    }

    public static String wrapInSingleQuotes(String value) {
        return SINGLE_QUOTE + value + SINGLE_QUOTE;
    }

    /**
     * The result has the same length and order as the input; each element is wrapped in single
     * quotes.
     */
    public static String[] generateStringArrayFromValues(String[] values) {
        String[] stringList = new String[values.length];
        int index = 0;
        for (String item : values) {
            stringList[index] = wrapInSingleQuotes(item);
            index++;
        }
        return stringList;
    }

    public static boolean insertOrUpdate(SQLiteDatabase database,
                                         String tableName,
                                         ContentValues values,
                                         String where,
                                         String[] whereArgs) {
        // Tries an insert first and falls back to update with where and whereArgs on any
        // exception, such as a constraint violation. Returns true for an insert and false for the
        // update path, even if the update matched no rows, since its row count is not used.
        try {
            database.insertOrThrow(tableName, null, values);
            return true;
        } catch (Exception e) {
            database.update(tableName, values, where, whereArgs);
            return false;
        }
    }

    public static String getStringFromColumnName(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 when the column is not in the cursor's projection.
        if (columnIndex < 0){
            AppLogger.e("Index not found for string from column name: " + column);
            return null;
        }
        return cursor.getString(columnIndex);
    }

    public static DateTime getDateTimeFromColumnName(Cursor cursor, String column) {
        String dateString = Databases.getStringFromColumnName(cursor, column);

        // A null from a missing column, or any string that Strings.validate rejects, returns null
        // without being parsed.
        if (!Strings.validate(dateString)) {
            return null;
        }
        return Dates.stringToDate(dateString);
    }

    public static long getLongFromColumnName(Cursor cursor, String column) {
        // The column must be present in the cursor, because the index is not checked before use.
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    public static boolean getBooleanFromColumnName(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        // Both 0 and -1 read as false, and every other integer reads as true; for example 1 gives
        // true and -1 gives false.
        return cursor.getInt(columnIndex) != 0 && cursor.getInt(columnIndex) != -1;
    }

    public static Boolean getBooleanObjectFromColumnName(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        // Returns null for SQL NULL, which the primitive getter cannot express, so callers get
        // three states: null, true or false.
        if (cursor.isNull(columnIndex)){
            return null;
        }
        return getBooleanFromColumnName(cursor, column);
    }

    public static int getIntFromColumnName(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static double getDoubleFromColumnName(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }

    public static String getColumnName(String tableName, String column) {
        // Qualifies a column for joined queries; for example "users" and "id" give "users.id".
        return tableName + "." + column;
    }

}
