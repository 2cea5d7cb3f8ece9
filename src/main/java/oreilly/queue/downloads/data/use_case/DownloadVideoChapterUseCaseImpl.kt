/*
 * Downloads one video chapter to its local storage file and records it as an asset. It first
 * builds an Asset from the chapter and the injected user. It then returns early in effect when the
 * target file already exists and the repository already reports that asset as downloaded.
 * Otherwise it creates the file, streams the resource through the injected DownloadResourceUseCase
 * while turning byte counts into percentages for the caller, and finally saves the asset through
 * the repository.
 */
package oreilly.queue.downloads.data.use_case

import javax.inject.Inject

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.downloads.domain.repository.DownloadRepository
import oreilly.queue.downloads.domain.use_case.DownloadResourceUseCase
import oreilly.queue.downloads.domain.use_case.DownloadVideoChapterUseCase
import oreilly.queue.logging.AppLogger

class DownloadVideoChapterUseCaseImpl @Inject constructor(
    private val user: User,
    private val downloadRepository: DownloadRepository,
    private val downloadResourceUseCase: DownloadResourceUseCase
) : DownloadVideoChapterUseCase {
    override suspend fun invoke(chapter: MediaSection, onProgressUpdate: (Float) -> Unit) {
        val asset = Asset()
        // The returned relative path doubles as the asset's relativeUrl and as the download
        // source; when it is null the transfer is skipped but the asset is still saved.
        val relPath = chapter.fetchVideoUrlAndDuration(false)
        asset.fullPath = chapter.getFullPath()
        asset.relativeUrl = relPath
        asset.downloadStatus = Downloadable.Status.STARTED
        asset.contentIdentifier = chapter.apiUrl
        asset.userIdentifier = user.identifier
        asset.assetType = "video"

        // A chapter without a storage location aborts before any file or repository work happens.
        val fileToDownloadTo = chapter.getStorageLocation()
            ?: throw IllegalStateException("Downloaded video file location is null")

        // Both checks are needed because the file alone proves nothing: the else branch creates an
        // empty file before the transfer starts.
        if (fileToDownloadTo.exists() && downloadRepository.isAssetDownloaded(asset)) {
            // Do nothing; we've already downloaded.
        } else {
            if (fileToDownloadTo.getParentFile() != null) {
                fileToDownloadTo.getParentFile().mkdirs()
            }
            // createNewFile returns false without error when the file already exists, so a
            // leftover file is reused and written over.
            fileToDownloadTo.createNewFile()

            if (relPath != null) {
                downloadResourceUseCase(fileToDownloadTo, relPath) { bytesRead, contentLength ->
                    AppLogger.d(
                        "VideoChapterDownloader",
                        "Progress: bytes read: $bytesRead contentLength: $contentLength"
                    )
                    // Percentage from the running byte count, for example 512 of 2048 bytes gives
                    // 25.0; float division makes a contentLength of 0 yield Infinity, or NaN when
                    // bytesRead is also 0.
                    var progress: Float = (bytesRead.toFloat() / contentLength) * 100
                    AppLogger.d("VideoChapterDownloader", "Progress: $progress")
                    onProgressUpdate(
                        progress
                    )
                }
            }
            // The record is saved with the STARTED status set above and is not changed here.
            downloadRepository.saveAsset(asset)
        }
    }
}
