/*
 * Declares how to create, check, restore and clean up a backup of a chapter collection, with a
 * string key for each collection.
 */
package oreilly.queue.downloads.domain.dao

import java.io.File
import java.io.IOException
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

interface DownloadBackup {
    /**
     * Creating and restoring a backup can both throw IOException and can both return null, so
     * callers must handle both outcomes.
     */
    @Throws(IOException::class)
    fun createBackupOfChapterCollection(chapterCollection: ChapterCollection<*>): File?
    fun hasBackupOfChapterCollection(chapterCollection: ChapterCollection<*>?): Boolean
    fun getChapterCollectionBackupKey(chapterCollection: ChapterCollection<*>): String
    @Throws(IOException::class)
    fun restoreBackupOfChapterCollection(chapterCollection: ChapterCollection<*>): ChapterCollection<*>?
    fun cleanupBackupOfChapterCollection(chapterCollection: ChapterCollection<*>)
}
