/*
 * Downloads one video chapter and records its status and storage location through the DAO and the
 * in-memory download tracker. When run stand-alone, it first prepares the parent collection (saved
 * progress, status, table of contents, storage directory, cover image), and at the end recomputes
 * the parent's status from its children. The video use case reports progress into mProgress, and
 * the throttled runnable copies that value onto the chapter. The chapter's storage location and
 * reference id are set before the video download starts. Captions come last, and a failure there
 * still lets the chapter complete.
 */
package oreilly.queue.downloads

import android.content.Context

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.io.File

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.downloads.domain.use_case.DownloadCaptionsUseCase
import oreilly.queue.downloads.domain.use_case.DownloadVideoChapterUseCase
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger
import oreilly.queue.messaging.Throttler
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.utils.getChapterCountWithDuration

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Downloader implementation that downloads a single video chapter.
 */
class VideoChapterDownloader @AssistedInject constructor(
    @Assisted private val chapter: MediaSection,
    @Assisted private val _context: Context,
    @Assisted private val standAlone: Boolean,
    val contentElementDao: ContentElementDao,
    private val downloadVideoChapterUseCase: DownloadVideoChapterUseCase,
    private val downloadCaptionsUseCase: DownloadCaptionsUseCase,
    private val tableOfContentsRepository: TableOfContentsRepository,
    private val coverImageDownloader: CoverImageDownloader,
    private val progressRepository: ProgressRepository,
    val inMemoryDownloads: InMemoryDownloads,
    val user: User
) : DownloaderV2 {

    /**
     * Latest progress from the video download callback; the chapter only sees it when the
     * throttled runnable runs.
     */
    private var mProgress: Float = 0.toFloat()

    private var throttler = Throttler(25)

    override val contentElement: ContentElement
        get() = chapter

    /**
     * Reads mProgress when it runs, not when it was queued, so any run sets the newest value even
     * if the throttler skipped earlier attempts.
     */
    private val mUpdateProgressRunnable = Runnable {
        chapter.downloadProgress = mProgress
    }

    /**
     * Always returns false; nothing is cancelled by this downloader.
     */
    override fun cancel(identifier: String): Boolean {
        return false
    }

    override fun cancelAll(): Boolean {
        return false
    }

    /**
     * Derives the parent's status by comparing downloaded children with chapters that have a
     * duration, e.g. 3 of 5 gives PARTIALLY_DOWNLOADED, 5 of 5 gives COMPLETE, 0 of 5 gives
     * NOT_STARTED.
     */
    private fun setParentStatusForDownloadCount() {
        val successfulDownloads = inMemoryDownloads.getDownloadedChildCount(chapter.work)

        AppLogger.d(TAG, "Num successful downloads " + successfulDownloads!!)

        val totalDownloads = (chapter.work as MediaChapterCollection).getChapterCountWithDuration()

        AppLogger.d(TAG, "Num downloads " + totalDownloads!!)

        val downloadStatus: Downloadable.Status

        // The non-zero check keeps a collection with zero countable chapters and zero downloads
        // from reading as COMPLETE; it falls to NOT_STARTED instead.
        if (successfulDownloads >= totalDownloads && successfulDownloads != 0) {
            AppLogger.d(TAG, "Setting status to complete")

            downloadStatus = Downloadable.Status.COMPLETE
        } else if (successfulDownloads == 0) {
            AppLogger.d(TAG, "Setting status to not started")

            downloadStatus = Downloadable.Status.NOT_STARTED
        } else {
            AppLogger.d(TAG, "Setting status partially downloaded")

            downloadStatus = Downloadable.Status.PARTIALLY_DOWNLOADED
        }

        contentElementDao.saveStatus(chapter.work, downloadStatus, true)
    }

    override suspend fun attemptDownload() {
        // The chapter is marked STARTED before any network work.
        contentElementDao.saveStatus(chapter, Downloadable.Status.STARTED, true)

        // Only a stand-alone download prepares the parent collection
        if (standAlone) {
            val userId = user.identifier
            if (userId != null) {
                // Work progress is saved only when the user has an identifier.
                progressRepository.saveWorkProgress(userId, chapter.work as MediaChapterCollection)
            }

            contentElementDao.saveStatus(chapter.work, Downloadable.Status.STARTED, true)
            // Repeated before each new network stage, so the check runs again between the TOC
            // fetch, the cover image, the video and the captions.
            checkCanDownloadOverWifi()

            // The TOC is fetched only when the collection has none; clearing first means the
            // fetched items are never added twice.
            if (chapter.work.tocItems.isEmpty()) {
                val toc = tableOfContentsRepository.getMediaToc(
                    chapter.work.identifier,
                    chapter.work.format,
                    true
                )()
                chapter.work.tocItems.clear()
                chapter.work.addDirectoryItems(toc)
            }

            // An existing storage location is kept; one is assigned only when missing.
            if (chapter.work.storageLocation == null) {
                chapter.work.storageLocation = DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(
                    chapter.work.identifier
                )
            }

            checkCanDownloadOverWifi()

            coverImageDownloader.downloadCoverImage(chapter.work as MediaChapterCollection)
        }

        // The asset directory is keyed by the parent identifier, so every chapter of a collection
        // shares it, and the chapter file sits at its fullPath beneath it.
        val chapterAssetDir = DownloadedContentManager.getPotentialAssetDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(
            chapter.getParentIdentifier()
        )

        val chapterFullPath = chapter.fullPath

        // A missing path aborts before any location is set or saved.
        if (!Strings.validate(chapterFullPath)) {
            throw IllegalStateException("Chapter does not have a defined full path")
        }

        val chapterStorageLocation = File(chapterAssetDir, chapterFullPath)

        // The location is saved before the video download so that the stored chapter already
        // points at its file.
        chapter.storageLocation = chapterStorageLocation
        contentElementDao.save(chapter)
        inMemoryDownloads.setDownloadStatus(
            chapter.getIdentifier(),
            Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING
        )
        checkCanDownloadOverWifi()

        // The reference id is derived from the API URL only when none is set.
        if (chapter.referenceId.isNullOrEmpty()) {
            chapter.referenceId = Chapters.getReferenceIdFromIdentifier(chapter.getApiUrl(), FormattedContent.ContentType.VIDEO_CLIP)
        }

        downloadVideoChapterUseCase(chapter) { progress ->
            AppLogger.d(TAG, "Progress: $progress")
            mProgress = progress
            throttler.attempt(mUpdateProgressRunnable)
        }

        // Download date is stamped in UTC once the video download has returned.
        chapter.downloadDate = DateTime.now(DateTimeZone.UTC)
        chapter.contentKey = "oreilly.queue.app.InstallationSettings:KEY_ENCRYPTION_KEY_MAP"

        // Caption failures, including a failed check, are only logged, so the chapter is still
        // saved as COMPLETE.
        try {
            checkCanDownloadOverWifi()
            downloadCaptionsUseCase(chapter)
        } catch (e: Exception) {
            AppLogger.e("4492 - Video Chapter Downloader" as Any, "Failed to download captions: " + e.message)
        }

        // Saved again to persist the download date, the content key and any caption changes before
        // marking COMPLETE.
        contentElementDao.save(chapter)
        contentElementDao.saveStatus(chapter, Downloadable.Status.COMPLETE, true)

        AppLogger.d(
            TAG,
            "Is child downloading or pending " + inMemoryDownloads.isChildDownloadingOrPending(chapter.work.identifier)!!
        )

        // The parent's status is recomputed only for stand-alone downloads.
        if (standAlone) {
            setParentStatusForDownloadCount()
        }
    }

    companion object {
        const val TAG = "VideoChapterDownloader"
        const val ASSET_TYPE_VIDEO = "video"
    }
}
