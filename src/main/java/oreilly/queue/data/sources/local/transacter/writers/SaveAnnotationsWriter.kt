/*
 * Saves a user's annotations and their text ranges into the ANNOTATIONS and RANGES tables. Both
 * insert statements are compiled once per write and reused for every annotation. Each annotation
 * row is written first, then its range row, which is keyed by the annotation identifier. A failure
 * on the range is logged and the loop moves on to the next annotation.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.data.entities.utils.Exceptions
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger

class SaveAnnotationsWriter(val userId: String, val annotations: Iterable<Annotation>) : Transacter.Writer {
    companion object {
        /**
         * INSERT OR REPLACE overwrites a row that conflicts on a unique key, so saving the same
         * annotation again updates it instead of failing.
         */
        const val ANNOTATIONS_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            ANNOTATIONS
            (
              IDENTIFIER,
              EPUB_URL,
              CHAPTER_URL,
              CHAPTER_API_URL,
              CHAPTER_ID,
              TEXT,
              QUOTE,
              FRAGMENT,
              IS_PUBLIC,
              LAST_MODIFIED_TIME,
              USER_ID,
              CHAPTER_OURN
            )
          VALUES
            (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          ;
      """

        const val RANGES_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            RANGES
            (
              ANNOTATION_ID,
              START_PATH,
              END_PATH,
              START_OFFSET,
              END_OFFSET
            )
          VALUES
            (?, ?, ?, ?, ?);
      """
    }
    override fun write(database: SQLiteDatabase?) {
        val annotationsStatement = database?.compileStatement(ANNOTATIONS_INSERT_STATEMENT)
        val rangesStatement = database?.compileStatement(RANGES_INSERT_STATEMENT)

        // With a null database both statements are null and nothing is saved.
        if (annotationsStatement != null && rangesStatement != null) {
            annotations.forEach { annotation ->
                annotationsStatement.clearBindings()
                annotation.identifier?.let { annotationsStatement.bindString(1, it) }
                annotation.epubApiUrl?.let { annotationsStatement.bindString(2, it) }
                annotation.chapterUrl?.let { annotationsStatement.bindString(3, it) }
                annotation.chapterApiUrl?.let { annotationsStatement.bindString(4, it) }
                annotation.chapterId?.let { annotationsStatement.bindString(5, it) }
                annotation.text?.let { annotationsStatement.bindString(6, it) }
                annotation.quote?.let { annotationsStatement.bindString(7, it) }
                annotation.fragment?.let { annotationsStatement.bindString(8, it) }
                // Stored as 1 for public and 0 otherwise.
                annotationsStatement.bindLong(9, if (annotation.isPublic) 1L else 0L)
                // The time is stored as the text of its toString(), not as a number.
                annotation.lastModifiedTime?.let { annotationsStatement.bindString(10, it.toString()) }
                // The user id comes from the writer, so every annotation in this batch is saved
                // under the same user.
                annotationsStatement.bindString(11, userId)
                annotation.chapterOurn?.let { annotationsStatement.bindString(12, it) }
                annotationsStatement.execute()

                try {
                    // No range row is written for annotations without a range. All five parameters
                    // are bound on each pass, so rangesStatement needs no clearing.
                    annotation.range?.let {
                        // Android's bindString throws on a null value, so a missing identifier
                        // ends up in the catch below. The annotation row above is already saved by
                        // then.
                        rangesStatement.bindString(1, annotation.identifier)
                        rangesStatement.bindString(2, it.startPath)
                        rangesStatement.bindString(3, it.endPath)
                        rangesStatement.bindLong(4, it.startOffset.toLong())
                        rangesStatement.bindLong(5, it.endOffset.toLong())
                        rangesStatement.execute()
                    }
                } catch (exception: Exception) {
                    AppLogger.d("2059", "exception, not saving annotation, ${Exceptions.describe(exception)}")
                }
            }
        }
    }
}
