/*
 * Downloads one book for offline reading as a fixed series of suspending steps on the IO
 * dispatcher. It fetches epub metadata, saves it, then loads the table of contents, chapters,
 * annotations, cover and assets, publishing each stage's status to inMemoryDownloads. Before most
 * steps it calls checkCanDownloadOverWifi and ensureActive. Any exception from the block goes to
 * handleDownloadError, which broadcasts by exception type, records a status and deletes saved
 * resources. downloadJob is shared by attemptDownload and cancelAll, so cancelling it stops a
 * running download.
 */
package oreilly.queue.downloads

import android.content.Context
import coil.network.HttpException
import com.quadalor.queue.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.downloads.di.ChapterCollectionAssetDownloaderFactory
import oreilly.queue.downloads.domain.dao.ChapterCollectionDownloaderDao
import oreilly.queue.downloads.domain.repository.ChapterCollectionDownloaderRepository
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.sanitizedOurn
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The element and context are supplied per instance through the assisted factory; every other
 * dependency comes from injection.
 */
class BookDownloader @AssistedInject constructor(
    @Assisted private val element: ContentElement,
    @Assisted private val _context: Context,
    private val user: User,
    private val chapterCollectionDownloaderRepository: ChapterCollectionDownloaderRepository,
    private val chapterCollectionDownloaderDao: ChapterCollectionDownloaderDao,
    private val chapterCollectionAssetDownloaderFactory: ChapterCollectionAssetDownloaderFactory,
    private val contentElementDao: ContentElementDao,
    private val contentElementRepository: ContentElementRepository,
    private val inMemoryDownloads: InMemoryDownloads,
    private val dispatcherFacade: DispatcherFacade,
    private val coverImageDownloader: CoverImageDownloader,
): DownloaderV2 {

    /**
     * This is an unchecked cast, so it throws ClassCastException for a non-Book element, while
     * attemptDownload uses a safe cast and just returns.
     */
    override val contentElement: ContentElement
        get() = element as Book

    /**
     * The order of the branches matters: FileNotFoundException is a subclass of IOException, so it
     * must be tested before the network branch to avoid a network-error broadcast. On the JVM,
     * coroutine cancellation throws java.util.concurrent.CancellationException, so a cancelled
     * download lands in the first branch.
     */
    private fun handleDownloadError(e: Exception) {
        val isCancellation = e is CancellationException

        if (isCancellation) {
            // A cancelled download goes back to NOT_STARTED instead of ERROR.
            contentElementDao.saveStatus(element, Downloadable.Status.NOT_STARTED, true)
            downloadJob.cancel()
        }
        else if (e is FileNotFoundException) {
            // A missing file is not reported as a network error
        }
        else if (e is UnknownHostException || e is SocketTimeoutException || e is SSLHandshakeException || e is ConnectException
            || e is HttpException || e is IOException) {

            // IOException is the last test in this condition, so it catches any other I/O failure
            // that no earlier branch took.
            broadcastNetworkError(element, _context)
        }
        else if (e is OutOfSpaceException)
            broadcastOutOfSpaceException(element, _context)

        else if (e is DownloadingOverWifiException)
            broadcastDownloadingOverWifi(element, _context)

        // An exception that matches no branch, such as the plain Exception thrown for missing epub
        // details or an unsupported format, still ends as ERROR, but without any broadcast.
        if (!isCancellation)
            contentElementDao.saveStatus(element, Downloadable.Status.ERROR, true)

        // This runs on every path, cancellation included. If user.identifier is null, the !!
        // throws NullPointerException, which escapes this handler.
        contentElementRepository.deleteSavedResources(user.identifier!!, element)
    }

    private fun setupChapterCollectionAssetDownloader(chapterCollection: ChapterCollection<*>, bookAssets: BookAssets) =
        chapterCollectionAssetDownloaderFactory.create(chapterCollection, bookAssets)

    /**
     * There is one Job per downloader instance. A cancelled Job stays cancelled, so after
     * cancelAll the withContext call below fails at once and the error handler resets the status
     * to NOT_STARTED.
     */
    private val downloadJob: CompletableJob = Job()

    override suspend fun attemptDownload() {
        try {
            // downloadJob replaces the caller's Job in this context, so cancelAll cancels the
            // block through downloadJob instead of through the caller's scope.
            val context = dispatcherFacade.ioDispatcher + downloadJob
            // The entire flow runs on the IO dispatcher, tied to downloadJob.
            withContext(context) {
                ensureActive()
                // A non-Book element ends the download silently: no status is saved and the
                // handler is not called.
                val book = element as? Book ?: return@withContext

                inMemoryDownloads.setDownloadStatus(book.identifier, Downloadable.Status.FETCHING_METADATA)

                // A missing user identifier or ourn leaves the in-memory status at
                // FETCHING_METADATA and persists nothing.
                if (user.identifier.isNullOrEmpty() || book.ournString.isNullOrEmpty()) {
                    return@withContext
                }

                checkCanDownloadOverWifi()
                ensureActive()

                // Try to get the epub metadata detail
                val epubDetail = chapterCollectionDownloaderRepository.getEpubDetail(book.ournString!!.sanitizedOurn())
                    ?: throw Exception("Epub detail not available for ${book.identifier}")

                AppLogger.d(
                    BookDownloader.TAG,
                    "chapters size: ${epubDetail.contentElements?.size}"
                )
                // The storage directory is set before the first save, so the persisted record
                // already points to where the files will go.
                epubDetail.storageLocation = chapterCollectionDownloaderDao.getDirectory(epubDetail.identifier)
                chapterCollectionDownloaderDao.saveContent(epubDetail)

                checkCanDownloadOverWifi()
                ensureActive()

                // The progress is recomputed before it is saved, so the stored progress matches
                // the freshly fetched detail.
                epubDetail.updateMostRecentProgress(true, _context)
                ensureActive()
                chapterCollectionDownloaderDao.saveProgress(epubDetail)

                if (!epubDetail.isSupportedFormat()) {
                    // After handleUnsupportedFormat runs, the thrown Exception carries the
                    // localized message and ends as ERROR through the catch-all path.
                    epubDetail.handleUnsupportedFormat()
                    throw Exception(
                        _context.getString(
                            R.string.usercontentcollections_error_unsupported_content_message
                        )
                    )
                }

                // Create a fresh, universal timestamp.
                val timestamp = DateTime.now(DateTimeZone.UTC)

                // The UTC timestamp is only kept in memory here; it is persisted by the
                // saveContent call in the SAVING_DATA step.
                epubDetail.downloadDate = timestamp
                AppLogger.d(BookDownloader.TAG, "about to set download status to FETCHING_TOC")
                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier, Downloadable.Status.FETCHING_TOC
                )
                checkCanDownloadOverWifi()
                ensureActive()

                // The table of contents is fetched only when the detail has an ourn. The items are
                // cleared before new ones are added, so a repeated fetch does not duplicate them.
                epubDetail.ournString?.let {
                    val items =
                        chapterCollectionDownloaderRepository.getEpubToc(it)
                    epubDetail.tocItems?.clear()
                    epubDetail.addDirectoryItems(items)
                }

                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier, Downloadable.Status.FETCHING_CHAPTERS
                )
                checkCanDownloadOverWifi()
                ensureActive()

                epubDetail.apply {
                    // The chapters are built from the TOC loaded just above, so this step must
                    // stay after the TOC fetch.
                    populateChaptersFromToc(true)
                }

                AppLogger.d(
                    BookDownloader.TAG,
                    "chapters size: ${epubDetail.contentElements?.size}"
                )

                AppLogger.d(
                    BookDownloader.TAG,
                    "about to set download status to FETCHING_ANNOTATIONS"
                )
                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier, Downloadable.Status.FETCHING_ANNOTATIONS
                )
                checkCanDownloadOverWifi()
                ensureActive()

                epubDetail.apply {
                    // The call receives epubDetail itself; its return value is not used.
                    chapterCollectionDownloaderRepository.getAnnotations(
                        this
                    )
                }

                AppLogger.d(
                    BookDownloader.TAG,
                    "about to set download status to SAVING_DATA"
                )
                // The status is set on the entity so that the next save persists SAVING_DATA, and
                // it is set separately for the in-memory observers.
                epubDetail.downloadStatus = Downloadable.Status.SAVING_DATA
                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier, Downloadable.Status.SAVING_DATA
                )

                ensureActive()
                // The check at the top already ensures a non-null identifier, so this save always
                // runs.
                user.identifier?.let { chapterCollectionDownloaderDao.saveContent(epubDetail) }

                AppLogger.d(
                    BookDownloader.TAG,
                    "about to set download status to DOWNLOADING_COVER"
                )
                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier, Downloadable.Status.DOWNLOADING_COVER
                )
                checkCanDownloadOverWifi()
                ensureActive()

                // Any exception from the cover download is swallowed, even a cancellation; the
                // ensureActive call further down still stops the block.
                try {
                    coverImageDownloader.downloadCoverImage(epubDetail)
                } catch (e: Exception) {
                    // A failed cover download does not stop the book download
                }

                AppLogger.d(
                    this,
                    "about to set download status to FETCHING_ASSETS_LIST"
                )

                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier,
                    Downloadable.Status.FETCHING_ASSETS_LIST
                )
                AppLogger.d(
                    BookDownloader.TAG,
                    "about to set download status to DOWNLOADING_RESOURCES_TRACKING"
                )

                inMemoryDownloads.setDownloadStatus(
                    epubDetail.identifier,
                    Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING
                )

                checkCanDownloadOverWifi()
                ensureActive()


                val assets = chapterCollectionDownloaderRepository.getBookAssets(epubDetail.ournString)

                val chapterCollectionAssetDownloader =
                    setupChapterCollectionAssetDownloader(
                        epubDetail,
                        assets
                    )

                // If no in-memory record exists, the assets still download, but progress is not
                // reported.
                val record = inMemoryDownloads.getByContentElement(epubDetail)
                // The Wi-Fi and cancellation checks run on each progress emission, so either one
                // can stop the download partway through the asset stream.
                chapterCollectionAssetDownloader.downloadAssets().collect { progress ->
                    checkCanDownloadOverWifi()
                    ensureActive()
                    record?.setDownloadProgress(progress.progress)
                }


                ensureActive()
                // COMPLETE is saved only after the asset flow finishes without throwing.
                contentElementDao.saveStatus(
                    element,
                    Downloadable.Status.COMPLETE,
                    true
                )


            }
        }
        catch (e: Exception) {
            handleDownloadError(e)
        }
    }

    /**
     * This always returns true: it cancels the shared job and resets the saved status, whether or
     * not a download is running.
     */
    override fun cancelAll(): Boolean {
        downloadJob.cancel()
        contentElementDao.saveStatus(element, Downloadable.Status.NOT_STARTED, true)
        return true
    }

    /**
     * The identifier is ignored, and nothing is cancelled.
     */
    override fun cancel(identifier: String) = true

    companion object {
        private const val TAG = "BookDownloader"
    }
}
