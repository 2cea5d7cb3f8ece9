/*
 * Declares suspending operations that read a user's chapter collections filtered by status, save
 * assets and check whether an asset is downloaded.
 */
package oreilly.queue.downloads.domain.repository

import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Downloadable

interface DownloadRepository {
    /**
     * Unlike the vararg in DownloadDao, the statuses here are passed as an Array.
     */
    suspend fun readChapterCollectionsSync(
        userId: String,
        limit: Int,
        statuses: Array<Downloadable.Status>
    ): List<ChapterCollection<*>>

    suspend fun saveAsset(asset: Asset)
    suspend fun isAssetDownloaded(asset: Asset): Boolean
}
