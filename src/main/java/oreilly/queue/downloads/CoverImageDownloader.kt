/*
 * Downloads a collection's cover image into its storage location once, and skips the request when
 * a non-empty file named cover is already there. downloadCoverImage builds the URL, resolves a
 * relative path against the site root and prepares the destination file. It then hands off to
 * downloadFile, which streams the HTTP body straight to disk on the IO dispatcher. Any failure
 * removes the partly written file and rethrows to the caller.
 */
package oreilly.queue.downloads

import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.logging.AppLogger

/**
 * Requested pixel width, placed into the URL as a path segment such as 500w.
 */
private const val COVER_IMAGE_DOWNLOAD_WIDTH = 500

private const val COVER_IMAGE_FILE_NAME = "cover"

class CoverImageDownloader @Inject constructor(private val okHttpClient: OkHttpClient) {

  /**
   * Returns the byte count from copyTo. A non-2xx status or a missing body throws IOException, and
   * use closes the file stream, the response and the body stream in every case.
   */
  private suspend fun downloadFile(url: String, destinationFile: File): Long =
    withContext(Dispatchers.IO) {
      val request = Request.Builder().url(url).build()

      destinationFile.outputStream().use { outputStream ->
        okHttpClient.newCall(request).execute().use { response ->
          if (!response.isSuccessful) {
            throw IOException("Failed to download cover image. Status code: ${response.code}")
          }

          val body = response.body ?: throw IOException("Response body was null")

          body.byteStream().use { inputStream ->
            inputStream.copyTo(outputStream)
          }
        }
      }
    }

  /**
   * When coverImageUrl is set, it is passed through trimTrailingSlash and /500w/ is appended.
   * Otherwise this builds the relative path covers/<ournString>/500w/, which the caller later
   * makes absolute.
   */
  private fun getCoverUrlWithWidth(contentElement: ChapterCollection<*>, width: Int): String =
    if (contentElement.coverImageUrl != null) {
      "${Urls.trimTrailingSlash(contentElement.coverImageUrl)}/${width}w/"
    } else {
      "covers/${contentElement.ournString}/${width}w/"
    }

  private fun getLocalCoverImageFile(contentElement: ChapterCollection<*>) =
    File(contentElement.storageLocation, COVER_IMAGE_FILE_NAME)

  suspend fun downloadCoverImage(
    chapterCollection: ChapterCollection<*>
  ) {
    withContext(Dispatchers.IO) {
      var url = getCoverUrlWithWidth(chapterCollection, COVER_IMAGE_DOWNLOAD_WIDTH)

      AppLogger.d("downloading cover image: $url")

      if (url.isEmpty()) {
        throw IllegalArgumentException("Cover image url is null")
      }

      if (!Urls.isAbsoluteUrl(url)) {
        url = Urls.buildAbsoluteUrl(url, "https://learning.example/")
      }

      // get location to store the downloaded cover image
      val localFile = getLocalCoverImageFile(chapterCollection)
      val storageLocation = chapterCollection.storageLocation

      AppLogger.d(this, "local cover file: $localFile, storage: $storageLocation")

      // check if the file already exists before downloading
      if (localFile.exists() && localFile.length() > 0) {
        // cover image already exists, no need to download it again
        AppLogger.d("file already exists, don't need to download it")
        return@withContext
      } else {
        // Parent directories must exist before the empty file can be created and written into.
        localFile.parentFile?.mkdirs()

        if (!localFile.exists()) {
          localFile.createNewFile()
        }

        // download the file

        try {
          downloadFile(url, localFile)
        } catch (e: Exception) {
          // delete the file if there was an error
          if (localFile.exists()) {
            // Removing it matters because a partly written, non-empty file would pass the length
            // check above and never be downloaded again.
            localFile.delete()
          }
          throw e
        }
      }
    }
  }
}
