/*
 * Implements the download repository by forwarding each call straight to the injected DownloadDao,
 * with no caching, mapping or threading of its own.
 */
package oreilly.queue.downloads.data.repository

import javax.inject.Inject

import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.downloads.domain.dao.DownloadDao
import oreilly.queue.downloads.domain.repository.DownloadRepository

class DownloadRepositoryImpl @Inject constructor(
    private val downloadDao: DownloadDao
) : DownloadRepository {

    override suspend fun isAssetDownloaded(asset: Asset): Boolean {
        return downloadDao.isAssetDownloaded(asset)
    }

    override suspend fun readChapterCollectionsSync(
        userId: String,
        limit: Int,
        statuses: Array<Downloadable.Status>
    ): List<ChapterCollection<*>> {
        // The spread operator passes the array as the DAO's varargs. userId and limit go through
        // unchecked, and an empty array passes no statuses at all.
        return downloadDao.readChapterCollections(userId, limit, *statuses)
    }

    override suspend fun saveAsset(asset: Asset) {
        downloadDao.saveAsset(asset)
    }

}
