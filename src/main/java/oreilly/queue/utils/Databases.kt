/*
 * Runs a reader or writer through the application-wide transacter, then closes that transacter.
 */
package oreilly.queue.utils

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.transacter.Transacter

//--- Extension functions ---//

fun <T> SQLiteDatabase.read(reader: Transacter.Reader<T>): T {
    val transacter = QueueApplication.instance.transacter
    val result = transacter.read(reader)
    // The result is stored before close.
    transacter.close()
    return result
}

fun SQLiteDatabase.write(writer: Transacter.Writer) {
    val transacter = QueueApplication.instance.transacter
    transacter.write(writer)
    transacter.close()
}
