package oreilly.queue.downloads.use_case

import android.content.Context

import coil.network.HttpException

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.downloads.CoverImageDownloader
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.downloads.DownloaderV2
import oreilly.queue.downloads.DownloadingOverWifiException
import oreilly.queue.downloads.VideoChapterDownloader
import oreilly.queue.downloads.broadcastDownloadingOverWifi
import oreilly.queue.downloads.broadcastNetworkError
import oreilly.queue.downloads.checkCanDownloadOverWifi
import oreilly.queue.downloads.di.VideoChapterDownloaderFactory
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.progress.data.repository.ProgressRepository

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class MediaSeriesDownloader @AssistedInject constructor(
        @Assisted private val context: Context,
        @Assisted override val contentElement: ContentElement,
         private val contentElementRepository: ContentElementRepositoryV2,
         private val contentElementDao: ContentElementDao,
         private val tableOfContentsRepository: TableOfContentsRepository,
         private val progressRepository: ProgressRepository,
         private val authenticatedUser: User,
         private val inMemoryDownloads: InMemoryDownloads,
         private val videoChapterDownloadFactory: VideoChapterDownloaderFactory,
         private val coverImageDownloader: CoverImageDownloader
    ) : DownloaderV2 {
    private var numDownloads = 0
    private lateinit var populatedContentElement: MediaChapterCollection
    private val jobs = ConcurrentHashMap<String, Job>()
    private val parentDownloadJob = Job()
    private val scope = CoroutineScope(Dispatchers.IO + parentDownloadJob)

    private fun handleParentDownloadError(e: Exception) {
        // if our parent job was cancelled or downloading is not allowed on the current connection, we need to restore the prior status
        AppLogger.d(TAG, "got exception in parent download: ${e.message}")
        when (e) {
            is CancellationException -> {
                // A cancelled parent keeps the status earned by the chapters that already
                // finished, and then stops whatever remains.
                setStatusForDownloadCount()
                cancelAll()
            }
            is DownloadingOverWifiException -> {
                setStatusForDownloadCount()
                broadcastDownloadingOverWifi(contentElement, context)
            }
            else -> {
                // Any other failure marks the whole collection as ERROR. The finally block in
                // attemptDownload still recomputes the status afterward.
                contentElementDao.saveStatus(contentElement, Downloadable.Status.ERROR, true)
                AppLogger.d(TAG, "Error downloading work: ${e.message}")
            }
        }
    }

    private fun handleVideoClipDownloadError(e: Exception, downloader: VideoChapterDownloader) {
        // if there was a network error during a VideoChapterDownloader's download, we need to mark the mediaSection with an error
        AppLogger.d(TAG, "got exception in child download: ${e.message}")
        when (e) {
            is UnknownHostException,
            is SocketTimeoutException,
            is SSLHandshakeException,
            is ConnectException,
            is HttpException,
            is IOException -> {
                contentElementDao.saveStatus(downloader.contentElement, Downloadable.Status.ERROR, true)
                broadcastNetworkError(downloader.contentElement, context)
            }
            is DownloadingOverWifiException -> {
                contentElementDao.saveStatus(downloader.contentElement, Downloadable.Status.ERROR, true)
                broadcastDownloadingOverWifi(downloader.contentElement, context)
            }
            else -> contentElementDao.saveStatus(downloader.contentElement, Downloadable.Status.NOT_STARTED, true)
        }
    }

    private fun setStatusForDownloadCount() {
        if (!this::populatedContentElement.isInitialized) {
            return
        }
        populatedContentElement.let {
            var status: Downloadable.Status
            val completedDownloads = inMemoryDownloads.getDownloadedChildCount(it)
            AppLogger.d(TAG, "Num successful downloads $completedDownloads")
            // if the number of successful downloads is at least the number of attempted downloads (totalled as numDownloads)
            // and not zero, we'll mark the status as COMPLETE
            when {
                // numDownloads stays 0 until the chapter list is built. A nonzero count taken
                // before then reads PARTIALLY_DOWNLOADED, since the total is not yet known.
                completedDownloads >= numDownloads && numDownloads != 0 && completedDownloads != 0 -> {
                    AppLogger.d(TAG, "Setting status to complete")
                    status = Downloadable.Status.COMPLETE
                }
                completedDownloads == 0 -> {
                    AppLogger.d(TAG, "Setting status to not started")
                    status = Downloadable.Status.NOT_STARTED
                }
                else -> {
                    AppLogger.d(TAG, "Setting status partially downloaded")
                    status = Downloadable.Status.PARTIALLY_DOWNLOADED
                }
            }
            contentElementDao.saveStatus(contentElement, status, true)
        }
    }

    private fun setupVideoClipDownloader(chapter: MediaSection, context: Context): VideoChapterDownloader {
        // set up the download task for a chapter
        return videoChapterDownloadFactory.create(context, chapter, false)
    }

    override suspend fun attemptDownload() {
        withContext(scope.coroutineContext) {
            try {
                val userId = authenticatedUser.identifier

                // we can't download anything if we don't have a user id.
                if (userId.isNullOrEmpty()) {
                    return@withContext
                }

                contentElementDao.saveStatus(contentElement, Downloadable.Status.STARTED, true)
                checkCanDownloadOverWifi()
                populatedContentElement = (contentElementRepository.getMediaDetail(contentElement.ournString, contentElement.format, true)() as MediaChapterCollection)

                populatedContentElement.let {
                    // The connection is checked again after the network fetch, because the network
                    // may have changed while the detail was loading.
                    checkCanDownloadOverWifi()
                    val toc = (tableOfContentsRepository.getMediaToc(it.identifier, it.format, true)() as List<DirectoryItem>)
                    // The table of contents is cleared before the fresh one is added, so repeated
                    // attempts do not duplicate the chapter entries.
                    it.tocItems.clear()
                    it.addDirectoryItems(toc)

                    if (it.storageLocation == null) {
                        it.storageLocation = DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(
                                it.identifier)
                    }
                    // The !! is only reached after the empty or null check on identifier above, so
                    // it holds unless the user changes while the download runs.
                    progressRepository.saveWorkProgress(authenticatedUser.identifier!!, it)
                    coverImageDownloader.downloadCoverImage(it)
                    contentElementDao.saveChapterOrder(it.chapterUrls)
                }

                populatedContentElement.downloadDate = DateTime.now(DateTimeZone.UTC)

                // get the individual media chapters and download each of them
                val mediaSegments = mutableListOf<VideoChapterDownloader>()

                // build a list of downloaders for each chapter
                populatedContentElement.tocItems.forEach { item ->
                    val section = item.section
                    // Sections with no identifier or zero duration are skipped, so they never
                    // count toward numDownloads.
                    if(!section.identifier.isNullOrEmpty() && section.durationSeconds > 0) {
                        if (section.referenceId == null) {
                            // Sections that have no referenceId get one built from the collection
                            // identifier and the section path.
                            section.referenceId = "${populatedContentElement.identifier}-${section.fullPath}"
                        }
                        mediaSegments += setupVideoClipDownloader(section as MediaSection, context)
                    }
                }

                // This value must be set before any chunk runs, because setStatusForDownloadCount
                // compares completed children against it to choose COMPLETE or
                // PARTIALLY_DOWNLOADED.
                numDownloads = mediaSegments.count()

                // we will chunk the media segment downloaders into chunks of 3
                for (chunk in mediaSegments.chunked(DOWNLOAD_CHUNK_SIZE)) {
                    val deferredJobs = mutableListOf<Deferred<Unit>>()
                    for (videoDownloader in chunk) {
                        // if downloading is no longer allowed on the current connection, we want to stop all downloads
                        checkCanDownloadOverWifi()
                        val job = Job()
                        jobs[videoDownloader.contentElement.identifier] = job

                        // if any of our concurrent coroutines throw an exception, we need to kill all of them (even if they have not started their work)
                        // to ensure our logic does not improperly mark the work that was not yet started as being in error
                        val downloadJob = CoroutineScope(scope.coroutineContext).async {
                            try {
                                ensureActive()
                                videoDownloader.attemptDownload()
                            } catch (e: Exception) {
                                handleVideoClipDownloadError(e, videoDownloader)
                                // parent coroutine will kill all other child coroutines
                                throw e
                            }
                        }

                        // The Job stored just above is replaced by the async handle. After this,
                        // cancel(identifier) stops the real child coroutine.
                        jobs[videoDownloader.contentElement.identifier] = downloadJob

                        deferredJobs += downloadJob
                    }
                    deferredJobs.forEach { deferred ->
                        try {
                            deferred.await()
                        } catch (e: CancellationException) {
                            // a single cancelled chapter does not stop the rest of the series
                            if (!deferred.isCancelled || !parentDownloadJob.isActive) throw e
                        }
                    }
                }

            } catch (e: Exception) {
                handleParentDownloadError(e)
            } finally {
                // This runs after every path, including an exception already handled. It
                // recomputes the final status from the downloaded child count and overwrites any
                // ERROR saved by the handler. If no media detail was loaded, it returns without
                // saving anything.
                setStatusForDownloadCount()
            }
        }
    }

    override fun cancel(identifier: String): Boolean {
        AppLogger.d(TAG, "Cancelling $identifier")
        // The entry is removed even if no job exists. A chapter that is already COMPLETE keeps its
        // status.
        jobs[identifier]?.cancel()
        jobs.remove(identifier)
        // don't want to change state of a work that's just been done
        if (inMemoryDownloads.getDownloadStatus(identifier) !=
                Downloadable.Status.COMPLETE) {
            inMemoryDownloads.setDownloadStatus(
                    identifier, Downloadable.Status.NOT_STARTED)
        }
        return true
    }

    override fun cancelAll(): Boolean {
        AppLogger.d(TAG, "Cancelling All downloads")
        parentDownloadJob.cancel()
        if (jobs.isNotEmpty()) {
            // The cancel call removes entries from the concurrent map during iteration, and
            // ConcurrentHashMap tolerates this. The clear afterward covers anything that was added
            // in the meantime.
            jobs.forEach { (identifier, _) -> this.cancel(identifier) }
            jobs.clear()
        } else {
            // the media download has not started downloading any of its chapters, update the status
            contentElementDao.saveStatus(contentElement, Downloadable.Status.NOT_STARTED, true)
        }
        return true
    }

    companion object {
        const val TAG = "MediaSeriesDownloader"
        const val DOWNLOAD_CHUNK_SIZE = 3
    }
}
