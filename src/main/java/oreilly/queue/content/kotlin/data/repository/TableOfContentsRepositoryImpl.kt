/*
 * Serves tables of contents for EPUB books and for audio or video media, reading the local DAO
 * cache first and falling back to the network API. getEpubToc and getMediaToc both trust a cached
 * list only when it is non-empty and no item has order 0; otherwise they fetch, number items from
 * 1 in response order, map each DTO to a TOC item and save the result. getMediaBrowserToc uses
 * getMediaToc to refill an Audiobook's items, then turns them into MediaMetadataCompat entries and
 * marks the one matching the book's last progress. The Builder extension fills each entry from a
 * clip and its audiobook.
 */
package oreilly.queue.content.kotlin.data.repository

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDao
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToAudioClipTocItemMapper
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToVideoClipTocItemMapper
import oreilly.queue.content.kotlin.data.mapper.TableOfContentsDtoToHtmlChapterTocItemMapper
import oreilly.queue.content.kotlin.data.remote.api.TableOfContentsApi
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.chaptercollection.AudioClipTocItem
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.HtmlChapterTocItem
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.FormattedContent
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success

import retrofit2.HttpException

class TableOfContentsRepositoryImpl @Inject constructor(
  private val tableOfContentsApi: TableOfContentsApi,
  private val tableOfContentsDao: TableOfContentsDao,
  private val tableOfContentsHtmlChapterMapper: TableOfContentsDtoToHtmlChapterTocItemMapper,
  private val tableOfContentsVideoClipMapper: MediaTableOfContentsDtoToVideoClipTocItemMapper,
  private val tableOfContentsAudioClipMapper: MediaTableOfContentsDtoToAudioClipTocItemMapper
): TableOfContentsRepository {

  override suspend fun getEpubToc(ourn: String, forceFetch: Boolean): Async<List<DirectoryItem>> {
    val book = Book().apply { ournString = ourn; setIdentifierFromOurn() }
    if (!forceFetch) {
      val localList = tableOfContentsDao.readTableOfContents(book).orEmpty().filterNotNull()
      // Items numbered by this class start at 1, so any order of 0 marks the whole cached list as
      // unusable and forces a fetch.
      val invalidToc = localList.any { it.order == 0 }
      if (localList.isNotEmpty() && !invalidToc) {
        return Success(localList)
      }
    }
    val response = tableOfContentsApi.fetchEpubTableOfContents(ourn)
    // Retrofit gives a null body for non-2xx responses, so that case yields an empty Success and
    // nothing is saved.
    val htmlChaptersDto = response.body() ?: return Success(emptyList())

    val legacyItems = mutableListOf<HtmlChapterTocItem>().apply {
      var chapterOrder = 0
      htmlChaptersDto.forEach {
        // Pre-increment makes the first chapter 1, so three DTOs get 1, 2 and 3 and pass the order
        // check on the next read.
        it.order = ++ chapterOrder
        add(tableOfContentsHtmlChapterMapper.mapFrom(it))
      }
    }
    // The save runs in its own IO scope and is not awaited, so a read made right after this
    // returns may still see the old cache.
    CoroutineScope(Dispatchers.IO).launch {
      tableOfContentsDao.saveTableOfContents(legacyItems)
    }
    return Success(legacyItems)
  }

  override suspend fun getMediaBrowserToc(audiobook: Audiobook, forceFetch: Boolean): Async<List<MediaMetadataCompat>> {
    try {
      // invoke() yields the list carried by the Async, including the local list inside a Fail;
      // when that is null the audiobook's current items are used instead.
      val toc = getMediaToc(audiobook.identifier, "audiobook", forceFetch).invoke() ?: audiobook.tocItems
      audiobook.tocItems.clear()
      audiobook.addDirectoryItems(toc)
      return Success(mapTocItemToMediaMetaData(audiobook))
    } catch (e: HttpException) {
      AppLogger.e("Failed to fetch content ${e.message}")
      return Fail(e, emptyList())
    } catch (e: IOException) {
      AppLogger.e("Failed to fetch content ${e.message}")
      return Fail(e, emptyList())
    }
  }

  override suspend fun getMediaToc(fpid: String, format: String, forceFetch: Boolean): Async<List<DirectoryItem>> {
    // Any format other than "video" is treated as audio, both for the collection type and the
    // mapper.
    val mediaBook: MediaChapterCollection = if (format == "video")
      VideoSeries() else Audiobook()
    mediaBook.format = format
    mediaBook.identifier = fpid
    // The cache is read even when forceFetch is set, so a failed fetch can still hand back the
    // stored list.
    val localList = tableOfContentsDao.readTableOfContents(mediaBook).orEmpty().filterNotNull()
    val invalidToc = localList.any { it.order == 0 }
    if (!forceFetch && localList.isNotEmpty() && !invalidToc) {
      // Cached items get the same chapter URL registration and parent link as fetched items below,
      // so both paths leave mediaBook in the same shape.
      localList.forEach { mediaBook.chapterUrls.add(it.section.apiUrl) }
      localList.forEach { it.section.work = mediaBook }
      return Success(localList)
    }
    try {
      val response = tableOfContentsApi.fetchMediaTableOfContents(fpid, true)
      // A non-2xx response becomes an HttpException so it reaches the catch below and returns the
      // local list.
      if (!response.isSuccessful) throw HttpException(response)
      val mediaTocResponse = response.body() ?: return Success(emptyList())

      val externalList = mutableListOf<DirectoryItem>().apply {
        var chapterOrder = 0
        mediaTocResponse.tableOfContents.forEach {
          it.order = ++ chapterOrder
          add(if (format == "video") {
            tableOfContentsVideoClipMapper.mapFrom(it)
          } else {
            tableOfContentsAudioClipMapper.mapFrom(it)
          })
        }
      }
      externalList.forEach { mediaBook.chapterUrls.add(it.section.apiUrl) }
      externalList.forEach{ it.section.work = mediaBook }
      // Unlike the EPUB path, the save here is awaited before returning.
      tableOfContentsDao.saveTableOfContents(externalList)
      return Success(externalList)
    } catch (e: HttpException) {
      AppLogger.e("Failed to fetch content ${e.message}")
      // The Fail carries whatever was cached, which may be empty or have order-0 items.
      return Fail(e, localList)
    } catch (e: IOException) {
      AppLogger.e("Failed to fetch content ${e.message}")
      return Fail(e, localList)
    }
  }

  /**
   * Two passes: map records the referenceId of the item matching lastProgress, then onEach marks
   * entries once that id is final. Every item must be an AudioClipTocItem or the cast throws.
   */
  private fun mapTocItemToMediaMetaData(audiobook: Audiobook): List<MediaMetadataCompat> {
    val list = audiobook.tocItems!!
    val progressInfo = audiobook.lastProgress
    var lastContentFpid: String? = null

    return list.map { tocItem ->
      tocItem as AudioClipTocItem
      // Reference id is compared first; the normalized API URL is only tried when it does not
      // match.
      if (progressInfo != null && tocItem.section.referenceId == progressInfo.referenceId) {
        lastContentFpid = tocItem.section.referenceId
      } else {
        // No matching reference id, fall back to comparing the normalized API urls
        val apiUrl = tocItem.section.apiUrl
        if (!apiUrl.isNullOrEmpty()) {
          val sectionUrl = Urls.normalizeChapterApiUrl(tocItem.section.apiUrl)
          // With no progress the URL compare may still set lastContentFpid, but isCurrent below
          // also requires progressInfo, so nothing is marked.
          val progressUrl = Urls.normalizeChapterApiUrl(progressInfo?.apiUrl)
          if (sectionUrl == progressUrl) {
            lastContentFpid = tocItem.section.referenceId
          }
        }
      }
      MediaMetadataCompat.Builder().from(tocItem, audiobook).build()
    }.onEach { mediaMetadata ->
      val isCurrent = progressInfo != null
        && mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == lastContentFpid
      if (isCurrent) {
        progressInfo?.apply {
          val mediaDuration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
          // The percentage is multiplied straight into the duration, so 0.5 against 600000 ms
          // gives a start of 300000 ms.
          val timeCode = (latestProgressEndPercentage * mediaDuration).toLong()
          mediaMetadata.description.extras?.putBoolean("KEY_IS_LAST_CONTENT", true)
          mediaMetadata.description.extras?.putLong("KEY_LAST_CONTENT_START_MILLIS", timeCode)
        }
      } else {
        mediaMetadata.description.extras?.putBoolean("KEY_IS_LAST_CONTENT", false)
      }
      // Copies every metadata key into the description extras so readers of the description alone
      // see them too.
      mediaMetadata.description.extras?.putAll(mediaMetadata.bundle)
    }
  }

  /**
   * Duration prefers the section's seconds, then the item's duration, then 0; a section value of 0
   * with item duration 95 gives 95000 ms. Downloaded clips point at the local file, others at the
   * streaming URL.
   */
  fun MediaMetadataCompat.Builder.from(tocItem: AudioClipTocItem, audiobook: Audiobook): MediaMetadataCompat.Builder {
    val chapterTocItem = tocItem.section as AudioClip
    val downloadStatus =
      if (chapterTocItem.isDownloaded) MediaDescriptionCompat.STATUS_DOWNLOADED else MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    val mediaUri =
      if (chapterTocItem.isDownloaded) chapterTocItem.downloadedSectionUrl else chapterTocItem.streamingUrl
    val chapterDuration = if (tocItem.section.durationSeconds != 0L)
      tocItem.section.durationSeconds else tocItem.duration ?: 0
    val duration = TimeUnit.SECONDS.toMillis(chapterDuration.toLong())

    AppLogger.d("3518", "Mapping AudioClipTocItem: refId = ${chapterTocItem.referenceId}, chapterOurn = ${chapterTocItem.ournString}" +
        "title = ${chapterTocItem.title}, duration = $duration, mediaUri = $mediaUri\$downloadStatus = $downloadStatus")
    // Without a stored reference id, one is derived from the clip's API URL.
    val fpid = chapterTocItem.referenceId ?: Chapters.getReferenceIdFromIdentifier(
      chapterTocItem.apiUrl, FormattedContent.ContentType.AUDIO_CLIP
    )
    // When no id can be found the builder stays empty, so the entry has no media id and can never
    // be marked as the last content.
    if (fpid != null) {
      putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, fpid)
      putString(MediaMetadataCompat.METADATA_KEY_TITLE, audiobook.title)
      putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, chapterTocItem.title)
      putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, chapterTocItem.title)
      putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
      putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri)
      putString("oreilly.queue.audiobooks.KEY_STREAMING_URL", chapterTocItem.streamingUrl)
      putString("oreilly.queue.audiobooks.KEY_SECTION_API_URL", chapterTocItem.apiUrl)
      putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, audiobook.coverImageUri)
      putString("orielly.queue.audiobooks.KEY_REMOTE_COVER_URI", audiobook.remoteCoverUri)
      putString("oreilly.queue.audiobooks.METADATA_KEY_PARENT_IDENTIFIER", audiobook.identifier)
      putString("oreilly.queue.audiobooks.METADATA_KEY_CHAPTER_OURN", chapterTocItem.ournString)
      putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, downloadStatus)
    }
    return this
  }
}
