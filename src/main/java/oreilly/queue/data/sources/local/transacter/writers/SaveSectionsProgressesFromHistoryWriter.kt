/*
 * Writes section progress rows for one user from a list of history items, passing each progress to
 * SaveSectionProgressWriter on the same database.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.Transacter

/**
 * Creates UserProgresses from history.
 */
class SaveSectionsProgressesFromHistoryWriter(private val items: List<ContentElement>,
                                              private val userId: String)
    : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        for (item in items) {
            if (item is Work<*, *>) {
                // Items that are not Work, and Works whose lastProgress or section list is null,
                // add nothing.
                item.lastProgress?.sectionsUserProgresses?.forEach { sectionsUserProgress ->
                    // Write user progresses
                    SaveSectionProgressWriter(sectionsUserProgress, item, userId).write(database)
                }
            }
        }
    }
}
