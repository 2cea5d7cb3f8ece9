/*
 * Downloads every asset listed in a BookAssets into the chapter collection's download directory
 * and reports progress as a Flow. downloadAssets walks the asset list and skips some assets. It
 * hands each of the others to downloadAsset, which streams the HTTP body to disk and encrypts
 * chapter content with the user's secret key. After a successful download it records any
 * stylesheet on the collection and emits a DownloadProgress. Every asset that is attempted is
 * saved through the DAO afterwards, and the DAO's status map is read once at construction.
 */
package oreilly.queue.downloads

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

import javax.crypto.CipherOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import oreilly.queue.QueueApplication
import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.crypto.AesCipher
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Asset
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.Stylesheet
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable.Status
import oreilly.queue.data.entities.utils.Paths
import oreilly.queue.downloads.domain.dao.ChapterCollectionAssetDownloaderDao
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger

/**
 * Instances come from Factory, which supplies the collection and assets, while Dagger injects the
 * remaining constructor parameters.
 */
class ChapterCollectionAssetDownloader
    @AssistedInject
    constructor(
        @Assisted private val chapterCollection: ChapterCollection<*>,
        @Assisted private val bookAssets: BookAssets,
        private val user: User,
        private val chapterCollectionAssetDownloaderDao: ChapterCollectionAssetDownloaderDao,
        private val okHttpClient: OkHttpClient,
        private val contentElementDao: ContentElementDao,
        private val inMemoryDownloads: InMemoryDownloads,
    ) {
        companion object {
            private const val TAG = "ChapterCollectionAssetDownloader"

            private const val DEFAULT_BUFFER_SIZE = 8192
            const val CONTENT_ASSET_TYPE = "chapter_content"
            private const val IMAGE_ASSET_TYPE = "image"
            private const val SITE_STYLE_KEY = "site_stylesheet"

            const val SRC_REWRITE_PARAMS = "?full_src_path=false&rewrite_src_attr=false"
        }

        @Volatile
        var isCellularProhibited = false
            private set

        // Resolved once per instance, so every asset file of this downloader lands under the same
        // root.
        private val chapterCollectionDirectory: File =
            DownloadedContentManager.getAssetDownloadDirectoryForChapterCollection(chapterCollection)

       // A snapshot taken at construction and keyed by the asset's raw fullPath; assets completed
       // later in the same run are not reflected here.
       private val downloadedAssetsStatus: Map<String, Status> =
           chapterCollectionAssetDownloaderDao.getAssetsDownloadStatus(chapterCollection.identifier)

        // Runs on the IO dispatcher because the network call and file writes block.
        private suspend fun downloadAsset(asset: Asset, assetFile: File) = withContext(Dispatchers.IO) {
            assetFile.parentFile?.mkdirs()
            if (!assetFile.exists()) {
                assetFile.createNewFile()
            }
            // FileOutputStream truncates an existing file, so a retried asset starts from zero
            // bytes.
            FileOutputStream(assetFile).use { fos ->
                val os = if (asset.assetType.equals(CONTENT_ASSET_TYPE)) {
                    // chapters are downloaded locally encrypted
                    val queueApplication = QueueApplication.getInstance()
                    val installationSettings = queueApplication.installationSettings
                    val userKey = installationSettings.getSecretKeyForUser(user.identifier)
                    // The CipherOutputStream is closed once the body is written, which writes
                    // the final cipher block; the encrypted file is incomplete until then.
                    CipherOutputStream(
                        fos,
                        AesCipher.getEncryptionCipher(userKey),
                    )
                } else {
                    fos
                }

                // The request URL is the asset's path resolved against the book's base URL.
                val request = Request.Builder()
                    .url(asset.fullUrl(bookAssets.baseUrl))
                    .build()

                // Set on the in-memory asset only; it reaches storage when downloadAssets saves
                // the asset in its finally block.
                asset.downloadStatus = Status.STARTED

                // execute blocks until headers arrive; the check after it stops work if the
                // coroutine was cancelled meanwhile.
                okHttpClient.newCall(request).execute().use { response ->
                    coroutineContext.ensureActive()

                    // A non-2xx response becomes an IOException, which downloadAssets turns into
                    // an error for this asset.
                    if (!response.isSuccessful) {
                        throw IOException("Download failed with code ${response.code}")
                    }
                    // With a null body no bytes are written, yet the asset still proceeds to
                    // COMPLETE below.
                    response.body?.byteStream()?.use { inputStream ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var bytesRead: Int
                        while (true) {
                            // Checked per 8192-byte chunk; the thrown cancellation is caught in
                            // downloadAssets, which deletes the partial file.
                            coroutineContext.ensureActive()
                            bytesRead = inputStream.read(buffer)
                            if (bytesRead == -1) break
                            os.write(buffer, 0, bytesRead)
                        }
                    }
                }
                // For chapter content this writes the final cipher block, so it must precede
                // marking the asset COMPLETE.
                os.close()
                asset.downloadStatus = Status.COMPLETE
                if (asset.assetType.equals(CONTENT_ASSET_TYPE)) {
                    // For example, contentIdentifier "X" and fullPath "ch01.html" give
                    // "/api/v1/book/X/chapter/ch01.html"; contentIdentifier was set by
                    // downloadAssets.
                    val apiUrl = "/api/v1/book/${asset.contentIdentifier}/chapter/${asset.fullPath}"
                    val status = Status.COMPLETE
                    // The same key and status go to both the in-memory store and the content
                    // element DAO.
                    inMemoryDownloads.setDownloadStatus(apiUrl, status)
                    val chapterContentElement = ContentElement().also {
                        it.identifier = apiUrl
                    }
                    contentElementDao.saveStatus(chapterContentElement, status)
                }
            }
        }

        // Called only after downloadAsset returns without throwing.
        private fun handleSuccessfulDownload(asset: Asset) {
            // Keep track of any stylesheet downloads for the resource
            // handlers for the chapter collection:
            if (asset.assetType.equals("stylesheet")) {
                val stylesheet = Stylesheet()
                stylesheet.fullPath = asset.fullPath
                chapterCollection.stylesheets.add(stylesheet)
            }
        }

        // A cold flow, so each collection reruns the whole loop; a null asset list completes it
        // with no emissions.
        fun downloadAssets(): Flow<DownloadProgress> = flow {
            val assets = bookAssets.chapterAssets ?: return@flow

            // count is the index in the full list, including skipped assets; index 3 of 10 emits
            // progress 0.3, and the last emission is at most (size-1)/size.
            for ((count, asset) in assets.withIndex()) {
                currentCoroutineContext().ensureActive()

                val assetPath = asset.fullPath
                // Skipped assets emit no progress and are not saved.
                if (asset.assetType == SITE_STYLE_KEY || assetPath == null) {
                    // don't download site-wide resources
                    continue
                }

                // need these later on for the dao operations:
                asset.userIdentifier = user.identifier
                // Read by the DAO save and by the chapter URL built in downloadAsset.
                asset.contentIdentifier = chapterCollection.identifier

                val assetFile = File(chapterCollectionDirectory, Paths.normalize(assetPath))
                // An existing file whose stored status is not COMPLETE is downloaded again and
                // overwritten.
                if (assetFile.exists()) {
                    val downloadStatus = downloadedAssetsStatus[assetPath]
                    if (downloadStatus == Status.COMPLETE) {
                        continue // skip if already downloaded
                    }
                }

                try {
                    // The checks between steps keep a cancelled flow from emitting or recording a
                    // stylesheet.
                    currentCoroutineContext().ensureActive()
                    downloadAsset(asset, assetFile)
                    currentCoroutineContext().ensureActive()
                    handleSuccessfulDownload(asset)
                    currentCoroutineContext().ensureActive()

                    emit(
                        DownloadProgress(
                            currentPosition = count,
                            total = assets.size,
                            progress = count.toFloat() / assets.size,
                            asset = asset,
                        ),
                    )
                } catch (e: CancellationException) {
                    // Removes the partial file so a later run cannot find a truncated asset.
                    if (assetFile.exists()) {
                        assetFile.delete()
                    }
                    asset.downloadStatus = Status.NOT_STARTED
                    // Rethrown so the flow and its collector are cancelled.
                    throw e  // propagate the cancellation
                } catch (e: Exception) {
                    // Any other failure of a non-image asset ends the flow with a
                    // FileNotFoundException that carries the URL and cause message.
                    if (!asset.assetType.equals(IMAGE_ASSET_TYPE)) {
                        // A failed non-image asset fails the whole download.
                        throw FileNotFoundException(
                            "Unable to download ${asset.fullUrl(bookAssets.baseUrl)}: ${e.message}"
                        )
                    }
                    // A failed image is recorded and the remaining assets are still downloaded.
                    asset.downloadStatus = Status.ERROR
                    // The loop continues with the next asset.
                    AppLogger.d(TAG, "Image download failed: ${e.message}")
                } finally {
                    // Runs on every outcome, saving the asset with whatever status it holds at
                    // that point.
                    chapterCollectionAssetDownloaderDao.save(asset)
                }
            }
        }

        // Dagger matches assisted parameters by type, so the name bookDetails still maps to
        // bookAssets.
        @AssistedFactory
        interface Factory {
            fun create(
                chapterCollection: ChapterCollection<*>,
                bookDetails: BookAssets,
            ): ChapterCollectionAssetDownloader
        }
    }
