/*
 * Reads and writes download records through the Transacter and closes it after each operation.
 * Chapter collections are enriched with work metadata and progress before they are returned.
 */
package oreilly.queue.downloads.data.dao

import javax.inject.Inject

import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.DecorateProgressesReader
import oreilly.queue.data.sources.local.transacter.readers.GetAssetDownloadStatusReader
import oreilly.queue.data.sources.local.transacter.readers.GetDownloadedChapterCollectionsReader
import oreilly.queue.data.sources.local.transacter.writers.SaveAssetWriter
import oreilly.queue.downloads.domain.dao.DownloadDao

class DownloadDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val contentElementRepository: ContentElementRepository
) : DownloadDao {
    /**
     * Only COMPLETE counts as downloaded. An IllegalArgumentException from the reader also yields
     * false, and close runs in finally on every path.
     */
    override suspend fun isAssetDownloaded(asset: Asset): Boolean = try {
        transacter.read(
            GetAssetDownloadStatusReader(asset)
        ) == Downloadable.Status.COMPLETE
    } catch (caught: IllegalArgumentException) {
        false
    } finally {
        transacter.close()
    }

    /**
     * The Transacter is closed only after all decoration is done, because decorating reads through
     * it.
     */
    override suspend fun readChapterCollections(
        userId: String,
        limit: Int,
        vararg statuses: Downloadable.Status
    ): List<ChapterCollection<*>> =
        transacter.read(
            GetDownloadedChapterCollectionsReader(
                userId,
                limit,
                *statuses
            )
        ).apply {
            // Each collection is decorated in place, with work metadata first and then progress
            // read for userId; apply then returns the same list.
            forEach {
                contentElementRepository.decorateWorkRelatedMetaSync(it)
                transacter.read(
                    DecorateProgressesReader(
                        userId,
                        it
                    )
                )
            }
        }.also { transacter.close() }

    /**
     * The write's result is discarded, and the Transacter is closed afterwards.
     */
    override suspend fun saveAsset(asset: Asset) = transacter.write(SaveAssetWriter(asset))
        .let { transacter.close() }
}
