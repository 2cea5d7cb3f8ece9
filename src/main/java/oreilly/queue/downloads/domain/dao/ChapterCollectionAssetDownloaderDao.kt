/*
 * Declares how to save a chapter-collection asset and how to read the download status of each
 * asset in one chapter.
 */
package oreilly.queue.downloads.domain.dao

import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.content.Downloadable

interface ChapterCollectionAssetDownloaderDao {

    fun save(asset: Asset)
    fun getAssetsDownloadStatus(chapterId: String): Map<String, Downloadable.Status>
}
