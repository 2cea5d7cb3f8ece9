/*
 * Exposes a Cursor as an Iterable whose elements are rows mapped through decorator; each iterator
 * first rewinds the shared cursor to its first row.
 */
package oreilly.queue.utils

import android.database.Cursor

/**
 * Convenience class for making cursor iterable.  Curies!
 */
class CursorIterable<T>(val cursor: Cursor, val decorator: (c: Cursor) -> T) : Iterable<T> {

    override fun iterator(): Iterator<T> {
        cursor.moveToFirst()
        return object : Iterator<T> {
            override fun hasNext() = !cursor.isAfterLast

            override fun next(): T {
                // The current row is read before the cursor advances, so next returns the row that
                // hasNext just checked.
                val t = decorator(cursor)
                cursor.moveToNext()
                return t
            }
        }
    }


}
