/*
 * Gives a chapter-collection downloader its target directory and persists what it downloads.
 * Content elements go through ContentElementDao, and reading progress goes through the Transacter
 * under the injected user's identifier.
 */
package oreilly.queue.downloads.data.dao

import java.io.File

import javax.inject.Inject

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.writers.SaveHistoryItemWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkProgressWriter
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.downloads.domain.dao.ChapterCollectionDownloaderDao

class ChapterCollectionDownloaderDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val user: User,
    private val contentElementDao: ContentElementDao
) : ChapterCollectionDownloaderDao {
    /**
     * Resolves the directory from the chapter identifier through DownloadedContentManager; if that
     * returns null, the !! throws NullPointerException.
     */
    override suspend fun getDirectory(chapterIdentifier: String): File =
        DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(chapterIdentifier)!!

    override suspend fun saveContent(contentElement: ContentElement) =
        contentElementDao.save(contentElement).let { Unit }

    /**
     * Nothing is written when the user has no identifier. Otherwise the history item is saved
     * before the work progress and the Transacter is then closed, and the result is mapped to Unit
     * either way.
     */
    override suspend fun saveProgress(work: Work<*, *>) = user.identifier?.let {
        transacter.write(SaveHistoryItemWriter(work, it, true))
        transacter.write(SaveWorkProgressWriter(work, it))
        transacter.close()
    }.let { Unit }
}
