package oreilly.queue.downloads

import android.content.Context
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.assets.domain.model.BookAssetsRepository
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.logging.AppLogger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Performs the downloading and storage of a ChapterCollection.
 */

class ChapterCollectionDownloader(
    chapterCollection: ChapterCollection<*>?,
    private val mContext: Context,
    private val contentElementRepositoryV2: ContentElementRepositoryV2,
    private val tableOfContentsRepository: TableOfContentsRepository,
    private val bookAssetsRepository: BookAssetsRepository,
    private val annotationRepository: AnnotationRepository
) : ContentElementDownloader<ChapterCollection<*>>(chapterCollection, mContext) {

    @Throws(Exception::class)
    override suspend fun attemptDownload() {
        oreilly.queue.logging.AppLogger.d("3820", "attemptDownload")

        val chapterCollection = contentElement
        val chapters = chapterCollection?.contentElements
        oreilly.queue.logging.AppLogger.d("3820", "chapters size: ${chapters?.size}")
        oreilly.queue.logging.AppLogger.d("3820", "about to set download status to FETCHING_METADATA")
        chapterCollection?.downloadStatus = Downloadable.Status.FETCHING_METADATA
        val queueApplication = QueueApplication.from(mContext)
        val user = queueApplication.user
        val userIdentifier = user.identifier
        // Without a user identifier nothing can be saved under a user, so the download stops
        // quietly, before any network call, though the status stays FETCHING_METADATA.
        if (userIdentifier == null || userIdentifier.isEmpty()) return
        if (chapterCollection?.ournString.isNullOrEmpty()) return
        val ournString = chapterCollection?.ournString

        // The detail is fetched fresh and used from here on in place of the passed-in collection,
        // so later status and storage changes land on this fetched book.
        val book = contentElementRepositoryV2.getEpubDetail(ournString?: "", true)()
        if (book == null) return

        val test_chapters = book.contentElements
        oreilly.queue.logging.AppLogger.d("3820", "chapters size: ${test_chapters.size}")

        assertIsNotCancelled()
        assertCanUseCellular()

        // The storage location is set before the first save so the persisted record already points
        // to where files will be written.
        val potentialDownloadDirectory = DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(book.identifier)
        book.storageLocation = potentialDownloadDirectory

        // persist the book metadata, which includes the list of TocItems and ChapterUrls
        val contentElementRepository = queueApplication.contentElementRepository
        // First save persists metadata early; the later save after annotations writes the filled
        // TOC, chapters and latest status.
        contentElementRepository.save(userIdentifier, book, false)

        // We can say we've begun downloading this content at this point.
        book.updateMostRecentProgress(true, mContext)

        // Also, since we just created it, reset the progress of the book
        //noinspection ConstantConditions
        book.saveProgress(mContext, -1.0f, null)

        assertIsNotCancelled()
        assertCanUseCellular()

        /*
         if the content format is not one
         that the app supports, bail out.
        */
        if (!book.isSupportedFormat) {
            book.handleUnsupportedFormat()
            // The unsupported-format handling runs first, then the exception ends the download;
            // nothing after this point runs for such a book.
            throw Exception(mContext.getString(R.string.usercontentcollections_error_unsupported_content_message) )
        }

        // Stored in UTC so the download date does not depend on the device time zone.
        val timeNow = DateTime.now(DateTimeZone.UTC)
        book.downloadDate = timeNow

        oreilly.queue.logging.AppLogger.d("3820", "about to set download status to FETCHING_TOC")
        book.downloadStatus = Downloadable.Status.FETCHING_TOC
        val tocItems = tableOfContentsRepository.getEpubToc(book.ournString, true)()

        // Cleared before adding so a repeated download does not append a second copy of the table
        // of contents.
        book.tocItems.clear()
        book.addDirectoryItems(tocItems)

        val test_chapters2 = book.contentElements
        oreilly.queue.logging.AppLogger.d("3820", "chapters size: ${test_chapters2.size}")


        // After we've performed a batch fetch of Web Services resources (such as the table of
        // contents) we check to see if the download of this resource has been cancelled before
        // moving on to the next one.
        assertIsNotCancelled()
        assertCanUseCellular()

        // Since Books are made up of Chapters (the content elements to download using one of the
        // Downloader classes), the Book itself is not downloaded, but we keep track of the
        // Book.status as we download the Chapters that make up the book.

        oreilly.queue.logging.AppLogger.d(this, "about to set download status to FETCHING_CHAPTERS")
        book.downloadStatus = Downloadable.Status.FETCHING_CHAPTERS
        // Chapters are derived from the TOC just loaded, so this must follow addDirectoryItems.
        book.populateChaptersFromToc(true)

        assertIsNotCancelled()
        assertCanUseCellular()


        oreilly.queue.logging.AppLogger.d("3820", "chapters size: ${book.contentElements.size}")


        // Download annotations for this Book.
        oreilly.queue.logging.AppLogger.d(this, "about to set download status to FETCHING_ANNOTATIONS")
        book.downloadStatus = Downloadable.Status.FETCHING_ANNOTATIONS
        if (userIdentifier != null) {
            val annotations = annotationRepository.getAllAnnotationsForBook(userIdentifier, book)
        }
        assertIsNotCancelled()
        assertCanUseCellular()

        // Now actually store the metadata (TocItems and ChapterUrls) we retrieved from the server
        // (This also persists the downloadStatus, which is being updated at each stage of the
        // downloading process, and the storageLocation, where the book will be stored).
        oreilly.queue.logging.AppLogger.d(this, "about to set download status to SAVING_DATA")
        // This status is set before the save below so SAVING_DATA is what gets persisted with the
        // book.
        book.downloadStatus = Downloadable.Status.SAVING_DATA
        // Persist this book
        if (userIdentifier != null) {
            QueueApplication
                .from(mContext)
                .contentElementRepository
                .save(userIdentifier, book, true)
        }

        assertIsNotCancelled()
        assertCanUseCellular()

        // Download cover image
        oreilly.queue.logging.AppLogger.d(this, "about to set download status to DOWNLOADING_COVER")
        book.downloadStatus = Downloadable.Status.DOWNLOADING_COVER
        //noinspection ConstantConditions
        try {
            // Cover failures are swallowed; cancellation and cellular checks right after still
            // apply.
            book.downloadCoverImage()
        } catch (e: Exception) {
            // a failed cover download doesn't stop the rest of the download
        }

        assertIsNotCancelled()
        assertCanUseCellular()

        // Download assets (i.e. supporting figures) for this Book.

        oreilly.queue.logging.AppLogger.d(this, "about to set download status to FETCHING_ASSETS_LIST")
        book.downloadStatus = Downloadable.Status.FETCHING_ASSETS_LIST

        assertIsNotCancelled()
        assertCanUseCellular()

        oreilly.queue.logging.AppLogger.d(this, "about to set download status to DOWNLOADING_RESOURCES_TRACKING")
        book.downloadStatus = Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING
        // A missing asset list falls back to an empty BookAssets, so the loop below may run zero
        // times and the download still finishes.
        val bookAssets = bookAssetsRepository.getBookAssets(book.ournString)() ?: BookAssets()

        assertIsNotCancelled()
        assertCanUseCellular()

        val chapterCollectionAssetDownloader =
            ChapterCollectionAssetDownloader(book, bookAssets)

        // Pass on the information of whether cellular's allowed.
        chapterCollectionAssetDownloader.isCellularProhibited = isCellularProhibited

        // get the download status set up for the chapter collection, to keep track
        // of each piece being downloaded
        val downloadManifest = QueueApplication.from(mContext).downloadManifest
        // Progress is written to the manifest entry for this book so observers of the manifest see
        // asset progress.
        val downloadInformation = downloadManifest.getByContentElement(book)

        // Now actually go download the assets.
        //noinspection WhileLoopReplaceableByForEach
        while (chapterCollectionAssetDownloader.hasNext()) {
            // Checked before every asset so a cancel or a switch to cellular stops within one
            // asset instead of after the whole set.
            assertIsNotCancelled()
            assertCanUseCellular()

            chapterCollectionAssetDownloader.next()

            // Inform the download info object of progress
            downloadInformation.setDownloadProgress(
                chapterCollectionAssetDownloader
                    .progress
                    .toFloat()
            )
        }
    }

}
