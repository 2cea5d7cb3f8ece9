/*
 * Reads and writes a chapter's asset records through the shared Transacter, and scopes reads to
 * the injected user's identifier. Reads leave the Transacter open, while each save closes it right
 * after its single write.
 */
package oreilly.queue.downloads.data.dao

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetAssetsDownloadStatusMapReader
import oreilly.queue.data.sources.local.transacter.writers.SaveAssetWriter
import oreilly.queue.downloads.domain.dao.ChapterCollectionAssetDownloaderDao

import javax.inject.Inject

class ChapterCollectionAssetDownloaderDaoImpl @Inject constructor(
    private val user: User,
    private val transacter: Transacter
) : ChapterCollectionAssetDownloaderDao {
    /**
     * Returns the download status of each of the chapter's assets, keyed by String, by casting the
     * reader's untyped result to the map type.
     */
    override fun getAssetsDownloadStatus(chapterId: String): Map<String, Downloadable.Status> {
        return transacter.read(
            GetAssetsDownloadStatusMapReader(
                user.identifier,
                chapterId
            )
        ) as Map<String, Downloadable.Status>
    }

    override fun save(asset: Asset) {
        transacter.write(SaveAssetWriter(asset))
        transacter.close()
    }
}
