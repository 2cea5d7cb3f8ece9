package oreilly.queue.data.entities.content

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.io.File

import kotlinx.coroutines.runBlocking

import oreilly.queue.QueueApplication
import oreilly.queue.content.ContentElementItemHolder
import oreilly.queue.content.EncryptedFileReader
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.crypto.AesCipher
import oreilly.queue.data.entities.chaptercollection.Stylesheet
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.transacter.readers.DecorateSectionReader
import oreilly.queue.downloads.DownloadedContentManager

class HtmlChapter : Section() {

    var contentHtml: String? = null

    var assetBaseUrl: String?
        get() = Strings.asString(mAssetBaseUrl)
        set(assetBaseUrl) {
            mAssetBaseUrl = assetBaseUrl
        }

    var stylesheets: MutableList<Stylesheet> = ArrayList()

    private var mAssetBaseUrl: String? = null

    private var mEncryptedFileReader: EncryptedFileReader? = null

    /**
     * A chapter counts as downloaded when its status is COMPLETE or when its file is present on
     * disk, even if the status says otherwise.
     */
    override fun isDownloaded(): Boolean {
        // The file system will determine if a chapter is 'downloaded'
        return downloadStatus == Downloadable.Status.COMPLETE || chapterHasDownloadedFile()
    }

    override fun getFormat(): String {
        return "book-chapter"
    }

    override fun getContentType(): FormattedContent.ContentType {
        return FormattedContent.ContentType.HTML_CHAPTER
    }

    override fun showStatusOfContainingCollection(viewHolder: RecyclerView.ViewHolder): Boolean {
        if (Strings.validate(parentIdentifier)) {
            val application = QueueApplication.getInstance()
            val downloadRecord = application.inMemoryDownloads
                    .getRecordById(parentIdentifier) ?: return false // If the collection hasn't begun downloading, do not display anything.
            val status = Downloadables.normalizeForUi(
                    downloadRecord.downloadStatus)
            val h = viewHolder as ContentElementItemHolder
            return true
        }
        return false
    }

    /**
     * Downloaded chapters are read and decrypted from local storage; all others are fetched from
     * the server and then saved locally.
     */
    fun populateRenderingProperties(context: Context) {
        if (isDownloaded) {
            populateRenderingPropertiesFromDisk(context)
        } else {
            populateRenderingPropertiesFromServer(context)
        }
    }

    override fun isAddable(): Boolean {
        return true
    }

    override fun isDownloadable(): Boolean {
        return false
    }

    override fun isSupportedFormat(): Boolean {
        return true
    }

    override fun supportsAnnotations(): Boolean {
        return true
    }

    override fun cancelPendingFetch() {
        if (mEncryptedFileReader != null) {
            mEncryptedFileReader!!.cancel()
        }
    }

    /**
     * Checks whether this chapter's file actually exists in the download directory of its
     * containing collection.
     *
     * @return True if the file exists (and therefore is available for reading).
     */
    fun chapterHasDownloadedFile(): Boolean {
        // Use the container's reference to the storage location to determine if the chapter
        // file exists; a container never downloaded has none, and so no file.
        val downloadRecord = application.inMemoryDownloads
                .getRecordById(parentIdentifier)
                ?: return false
        val downloadDir = DownloadedContentManager.getAssetDownloadDirectoryForStorageLocation(
                downloadRecord.storageLocation)
        if (!downloadDir.exists()) {
            return false
        }
        val chapterFile = File(downloadDir, fullPath)
        return chapterFile.exists()
    }

    private fun populateRenderingPropertiesFromDisk(context: Context) {
        val application = QueueApplication.from(context)
        // Disk content can only be found through the containing collection's download record, so a
        // blank parentIdentifier is treated as an error.
        if (!Strings.validate(parentIdentifier)) {
            throw IllegalStateException("Downloaded chapter missing container reference")
        }
        val downloadRecord = application.inMemoryDownloads.getRecordById(parentIdentifier)
                ?: throw IllegalStateException("Downloaded chapter missing container reference")
        val downloadDir = DownloadedContentManager.getAssetDownloadDirectoryForStorageLocation(
                downloadRecord.storageLocation)
        if (!downloadDir.exists()) {
            throw IllegalStateException("Downloaded chapter files not found")
        }

        // A chapter whose file is absent leaves contentHtml and the other properties unchanged,
        // with no exception; only a missing container record or download directory throws.
        val chapterFile = File(downloadDir, fullPath)
        if (chapterFile.exists()) {
            val userId = application.user.identifier

            // The content may be encrypted. Decorate this section with its stored content key.
            val decorateSectionTransactionReader = DecorateSectionReader(userId, this@HtmlChapter)
            // The transacter is closed right after this single read, so it is not reused for
            // anything later in this method.
            val transacter = application.transacter
            transacter.read(decorateSectionTransactionReader)
            transacter.close()

            mEncryptedFileReader = EncryptedFileReader()
            val secretKeys = application.installationSettings.getSecretKeysForUser(userId)

            // First try the normal decryption key determination and decryption using the contentKey.
            if (Strings.validate(contentKey) && secretKeys[contentKey] != null) {
                val decryptionKey = secretKeys[contentKey]
                mEncryptedFileReader?.setCipher(AesCipher.getDecryptionCipher(decryptionKey!!))
                this@HtmlChapter.contentHtml = mEncryptedFileReader?.read(chapterFile)
                // The reader is dropped once a read finishes, so cancelPendingFetch has nothing to
                // cancel after a completed decryption.
                mEncryptedFileReader = null
            } else {
                // If using the contentKey doesn't work, brute-force by peeking into the content
                // to see if it includes a known marker string.
                // Iterate over all content keys until the marker is found, or the keys are exhausted.
                var decodedContents: String? = null
                var workingKey: String? = null
                // Each key is tried in turn against the same file; the first whose output contains
                // "sbo-rt-content" wins. If none match, contentHtml stays unchanged and the reader
                // is kept.
                for ((key, value) in secretKeys) {
                    val decryptionKey = value
                    mEncryptedFileReader?.setCipher(AesCipher.getDecryptionCipher(decryptionKey))
                    decodedContents = mEncryptedFileReader?.read(chapterFile)
                    // A wrong key can still yield non-null text, so a non-null result alone does
                    // not prove the key is right; the marker check decides.
                    if (decodedContents != null && decodedContents.contains("sbo-rt-content")) {
                        workingKey = key
                        break
                    }
                }
                if (decodedContents != null && workingKey != null) {
                    // We succeeded in finding the proper content key, save it for future use.
                    val contentRepository = application.contentElementRepository
                    // The matched key is stored so later reads can take the direct contentKey path
                    // instead of trying every key.
                    contentRepository.saveSectionContentKey(userId!!, this@HtmlChapter, workingKey)
                    this@HtmlChapter.contentHtml = decodedContents
                    mEncryptedFileReader = null
                }
            }
        }
    }

    private fun populateRenderingPropertiesFromServer(context: Context) {
        // runBlocking makes this call block the calling thread until the fetch and save finish.
        runBlocking {
            // Fetch latest data from the server.
            val contentRepository = getContentRepository(context)
            val chapter = contentRepository.getHtmlChapterDetail(ournString).invoke()
            contentHtml = chapter?.contentHtml
            assetBaseUrl = chapter?.assetBaseUrl
            // When the server returns no chapter, every field is cleared, and minutesRequired
            // falls back to 0.0.
            minutesRequired = chapter?.minutesRequired ?: 0.0
            CollectionUtils.replace(stylesheets, chapter?.stylesheets)

            // Finally, persist this to the repository.
            val application = QueueApplication.from(context)
            val repository = application.contentElementRepository
            val userId = application.user.identifier
            // Saved after the fields are copied in, so the stored record matches what was just
            // fetched.
            repository.save(userId!!, this@HtmlChapter, true)
        }
    }

    private fun prepareHtml(html: String) {
    }

    private fun getContentRepository(context: Context): ContentElementRepositoryV2 {
        return getInjector(context).contentRepository()
    }

    /**
     * The Hilt entry point lets this non-injected entity reach the singleton
     * ContentElementRepositoryV2 through the application context.
     */
    private fun getInjector(context: Context): DownloadServiceDependencyInjector {
        return EntryPointAccessors.fromApplication(
            context,
            DownloadServiceDependencyInjector::class.java
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DownloadServiceDependencyInjector {
        fun contentRepository(): ContentElementRepositoryV2
    }


    companion object {
        const val FORMAT_BOOK = "book section"
        const val RENDER_CONTENT_TRUE = "?render=true"
    }
}
