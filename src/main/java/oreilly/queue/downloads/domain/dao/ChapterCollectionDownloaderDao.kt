/*
 * Declares suspending operations that save a work item's progress, resolve a chapter's storage
 * directory and save content elements.
 */
package oreilly.queue.downloads.domain.dao

import java.io.File
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work

interface ChapterCollectionDownloaderDao {

    suspend fun saveProgress(work: Work<*, *>)

    suspend fun getDirectory(chapterIdentifier: String): File

    suspend fun saveContent(contentElement: ContentElement)
}
