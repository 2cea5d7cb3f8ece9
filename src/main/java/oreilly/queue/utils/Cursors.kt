/*
 * Extends Cursor with column-name reads, row-mapping collections and a defaulted query. The typed
 * getters delegate to Databases, and get<T> chooses among them by T. asIterable wraps the cursor
 * in a CursorIterable that applies the decorator, and toSet, toList and toMutableList copy from
 * it.
 */
package oreilly.queue.utils

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.Databases
import org.joda.time.DateTime

//--- Extension functions ---//

fun Cursor.getInt(columnName: String): Int {
    return Databases.getIntFromColumnName(this, columnName)
}

fun Cursor.getLong(columnName: String): Long {
    return Databases.getLongFromColumnName(this, columnName)
}

fun Cursor.getDouble(columnName: String): Double {
    return Databases.getDoubleFromColumnName(this, columnName)
}

fun Cursor.getBoolean(columnName: String): Boolean {
    return Databases.getBooleanFromColumnName(this, columnName)
}

fun Cursor.getString(columnName: String): String? {
    return Databases.getStringFromColumnName(this, columnName)
}

fun Cursor.getDateTime(columnName: String): DateTime {
    return Databases.getDateTimeFromColumnName(this, columnName)
}

/**
 * T is reified, so its class is checked at runtime: get<Long>("id") matches Long::class and calls
 * getLong("id"). A type outside the six listed, such as Float, yields null rather than an error.
 */
inline fun <reified T> Cursor.get(columnName: String): T? {
    val value: Any? = when (T::class) {
        Int::class -> getInt(columnName)
        Long::class -> getLong(columnName)
        Double::class -> getDouble(columnName)
        Boolean::class -> getBoolean(columnName)
        String::class -> getString(columnName)
        DateTime::class -> getDateTime(columnName)
        else -> null
    }

    return value as T?
}

//--- Iteration ---//

fun <T> Cursor.asIterable(
    decorator: (cursor: Cursor) -> T
): CursorIterable<T> {
    return CursorIterable(this, decorator)
}

/**
 * Decorated values that are equal collapse into a single entry.
 */
fun <T> Cursor.toSet(decorator: (cursor: Cursor) -> T): Set<T> {
    return asIterable(decorator).toSet()
}

fun <T> Cursor.toList(decorator: (cursor: Cursor) -> T): List<T> {
    return asIterable(decorator).toList()
}

fun <T> Cursor.toMutableList(decorator: (cursor: Cursor) -> T): MutableList<T> {
    return asIterable(decorator).toMutableList()
}

//--- Query ---//

fun SQLiteDatabase.query(
    table: String, columns: Array<String>? = null, selection: String? = null,
    selectionArgs: Array<String>? = null, groupBy: String? = null,
    having: String? = null, orderBy: String? = null, limit: String? = null
): Cursor {
    // Passing all eight positional arguments resolves to SQLiteDatabase's own member query, since
    // members win over extensions, so this does not recurse; the defaults let callers omit
    // trailing arguments.
    return query(
        table, columns,
        selection, selectionArgs,
        groupBy, having,
        orderBy, limit
    )
}
