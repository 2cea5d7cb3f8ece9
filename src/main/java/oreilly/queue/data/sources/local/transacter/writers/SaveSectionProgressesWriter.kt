/*
 * Saves several progress entries for one work and user, in list order, by running
 * SaveSectionProgressWriter on each against the same database.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.sources.local.transacter.Transacter

class SaveSectionProgressesWriter(
    private val mProgresses: List<UserProgress>,
    private val work: Work<*, *>,
    private val userId: String
) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        // Each entry is validated and guarded on its own, so a skipped entry does not stop the
        // rest.
        for (p in mProgresses) {
            SaveSectionProgressWriter(p, work, userId).write(database)
        }
    }
}
