/*
 * Downloads the metadata of a video-series chapter collection in four stages: it decorates and
 * saves the element through the local transacter, fetches its detail and table of contents from
 * the repositories, downloads the cover, and stores chapter order. assertIsNotCancelled runs after
 * each stage, so a cancel takes effect only between stages. From the detail fetch onward, work
 * happens on the fetched copy, not on the constructor's element. The callbacks then set statuses:
 * onCancelled resets the element and its children in the download manifest, onError marks the
 * children as failed, and onSuccess marks the element as having supplemental data.
 */
package oreilly.queue.downloads

import android.content.Context

import oreilly.queue.QueueApplication
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.sources.local.transacter.readers.DecorateWorkReader
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkProgressWriter
import oreilly.queue.data.sources.local.transacter.writers.UpdateChapterOrderWriter
import oreilly.queue.logging.AppLogger

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class VideoSeriesMetaDownloader(
  contentElement: MediaChapterCollection?,
  private val mContext: Context,
  val contentElementRepository: ContentElementRepositoryV2,
  val tableOfContentsRepository: TableOfContentsRepository
) : ContentElementDownloader<MediaChapterCollection>(contentElement, mContext){

  override suspend fun attemptDownload() {
    AppLogger.d(this, "generateResultOnBackgroundThread")
    // A null element ends the download quietly; nothing is thrown here.
    val chapterCollection = contentElement ?: return

    // Captured before DecorateWorkReader runs and written back afterwards, so the element keeps
    // the URL it came with whatever the reader sets.
    val apiUrl = chapterCollection.apiUrl

    // first hit work to decorate it
    val app = QueueApplication.from(mContext)
    val userId: String? = app.user.identifier
    // A null or empty user id stops the download before anything is read or written.
    if (userId == null || userId.length == 0) {
      return
    }
    val transacter = app.transacter
    transacter.read(DecorateWorkReader(userId, chapterCollection))
    // set storage location
    if (chapterCollection.storageLocation == null) {
      // Only filled when unset, so an existing location is kept.
      chapterCollection.storageLocation = DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(chapterCollection.identifier)
    }
    assertIsNotCancelled()

    chapterCollection.apiUrl = apiUrl
    assertIsNotCancelled()

    chapterCollection.prepopulate(transacter)
    transacter.write(SaveWorkProgressWriter(chapterCollection, userId))
    // This transacter is closed here; the chapter-order stage gets the transacter from the
    // application again before writing.
    transacter.close()
    assertIsNotCancelled()

    // second hit toc
    QueueApplication.from(mContext)
    // The repository result is invoked and cast; any type other than MediaChapterCollection throws
    // ClassCastException, which ends the download. The toc, cover and download date below all go
    // to this fetched copy.
    val chapterCollectionFromToc = contentElementRepository.getMediaDetail(
      chapterCollection.identifier,
      chapterCollection.format,
      true
    )() as MediaChapterCollection
    val directories = tableOfContentsRepository.getMediaToc(
      chapterCollectionFromToc.identifier,
      chapterCollectionFromToc.format,
      true
    )()
    // Cleared first so the fetched directories replace any toc items the copy already holds
    // instead of being appended to them.
    chapterCollectionFromToc.tocItems.clear()
    chapterCollectionFromToc.addDirectoryItems(directories)
    chapterCollectionFromToc.populateChaptersFromToc(false)
    AppLogger.d(this, "saved toc... " + chapterCollectionFromToc.tocItems.size)
    assertIsNotCancelled()

    // third, get cover
    chapterCollectionFromToc.downloadCoverImage()
    AppLogger.d(this, "saved cover, uri=" + chapterCollectionFromToc.coverImageUri)
    assertIsNotCancelled()

    // Save chapter order
    val transActor = QueueApplication.from(mContext).transacter

    if (!CollectionUtils.isNullOrEmpty(chapterCollectionFromToc.chapterUrls)) {
      // The list position becomes the stored order, e.g. the third URL is written with order 2.
      for (i in 0 until chapterCollectionFromToc.chapterUrls.size) {
        val url = chapterCollectionFromToc.chapterUrls[i]
        transActor.write(UpdateChapterOrderWriter(url, i))
      }
    }
    transActor.close()
    AppLogger.d(this, "saved chapter orders to db... ")
    assertIsNotCancelled()

    // Download complete
    chapterCollectionFromToc.downloadDate = DateTime.now(DateTimeZone.UTC)
  }

  /*
   *  Event Listener
   */
  override fun onCancelled() {
    val chapterCollection: MediaChapterCollection? = this.contentElement
    if (chapterCollection != null) {
      // Only the status of a non-null element is reset; the manifest call below still runs, with a
      // null identifier.
      chapterCollection.downloadStatus = Downloadable.Status.NOT_STARTED
    }

    // Reset the status for any processed children.
    val childManifest = QueueApplication.from(mContext).downloadManifest
    childManifest.setChildrenStatus(
      (this.contentElement as MediaChapterCollection?)?.getIdentifier(),
      Downloadable.Status.NOT_STARTED
    )
  }

  override fun onError(e: Exception) {
    // The base handling runs first, then every child of this collection is marked ERROR in the
    // manifest.
    super.onError(e)

    // Mark the children as failed in the download manifest.
    val childManifest = QueueApplication.from(mContext).downloadManifest
    childManifest.setChildrenStatus(
      (this.contentElement as MediaChapterCollection?)?.getIdentifier(),
      Downloadable.Status.ERROR
    )
  }

  override fun onSuccess() {
    // Update the element status to signify that it has downloaded auxiliary data - this is different than having downloaded
    // all of its child content.
    var chapterCollection: MediaChapterCollection? = this.contentElement
    if (chapterCollection != null) {
      chapterCollection.downloadStatus = Downloadable.Status.HAS_SUPPLEMENTAL_DATA
    }

    // The status is set before broadcasting, so anything reading it on success sees
    // HAS_SUPPLEMENTAL_DATA.
    broadcastSuccess()
  }
}
