/*
 * Declares suspending data access for downloaded chapter collections and assets.
 */
package oreilly.queue.downloads.domain.dao

import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Downloadable

interface DownloadDao {

    /**
     * The statuses parameter is a vararg, so callers can pass zero or more Downloadable.Status
     * values directly instead of building an array.
     */
    suspend fun readChapterCollections(
        userId: String,
        limit: Int,
        vararg statuses: Downloadable.Status
    ): List<ChapterCollection<*>>

    suspend fun isAssetDownloaded(asset: Asset): Boolean

    suspend fun saveAsset(asset: Asset)
}
