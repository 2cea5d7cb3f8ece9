/*
 * Streams a remote file into a local file, encrypting it with AES under the user's key as it is
 * written, and resumes when a partial file already exists. The length of the existing file sets a
 * Range request. The response code then decides whether the cipher is advanced past those bytes
 * and the output appended, or the file is restarted. Non-2xx answers become IOExceptions, and
 * progress is reported after every chunk through the callback.
 */
package oreilly.queue.downloads.data.use_case

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.quadalor.queue.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

import kotlinx.coroutines.coroutineScope

import okhttp3.OkHttpClient
import okhttp3.Request

import oreilly.queue.QueueApplication
import oreilly.queue.crypto.AesCipher
import oreilly.queue.downloads.OutOfSpaceException
import oreilly.queue.downloads.domain.use_case.DownloadResourceUseCase

class DownloadResourceUseCaseImpl @Inject constructor(
    private val userSecretKey: ByteArray,
    private val okHttpClient: OkHttpClient
) : DownloadResourceUseCase {

    override suspend fun invoke(
        assetFile: File,
        videoUrl: String,
        onProgressUpdate: (progress: Long, max: Long) -> Unit
    ) {
        coroutineScope {
            // The cipher is created fresh per call, and its position is moved only by the skip
            // below.
            val encryptionCipher: Cipher = AesCipher.getEncryptionCipher(userSecretKey)
            // The bytes already on disk become the resume offset; a missing file means a full
            // download from zero.
            val resumeFrom = if (assetFile.exists()) assetFile.length() else 0L

            val requestBuilder = Request.Builder().url(videoUrl)
            // Request only the bytes after those already written to a partial file
            if (resumeFrom > 0) {
                requestBuilder.header("Range", "bytes=$resumeFrom-")
            }

            // The response and the streams are closed whether the download ends or fails.
            FirebasePerfOkHttpClient.execute(okHttpClient.newCall(requestBuilder.build())).use { response ->
                if (response.code == 403) {
                    // A 403 is reported with the app's localized no-permission text instead of the
                    // raw status.
                    throw IOException(
                        QueueApplication.instance
                            .applicationContext
                            .getString(R.string.no_permission_to_view_message)
                    )
                } else if (response.code < 200 || response.code >= 300) {
                    // Any other status outside 200..299, such as 500, is reported with its code
                    // and the server's message.
                    throw IOException(
                        "Downloader connection error: " + response.code + ", " +
                                response.message
                    )
                }

                // Only a 206 answer holds the rest of the file: encryption resumes after the bytes
                // already written and they are appended. Any other answer holds the whole body,
                // which replaces the partial file.
                val append = resumeFrom > 0 && response.code == 206
                if (append) {
                    // The cipher is advanced by resumeFrom bytes using the same key and IV spec,
                    // so the appended ciphertext continues the stream already in the file.
                    AesCipher.skip(
                        encryptionCipher,
                        SecretKeySpec(userSecretKey, "AES"),
                        AesCipher.IV_PARAMETER_SPEC,
                        resumeFrom
                    )
                }

                // With append false, FileOutputStream truncates the existing file, so a 200 answer
                // after a Range request rewrites the file from the start.
                CipherOutputStream(FileOutputStream(assetFile, append), encryptionCipher).use { cipherOutputStream ->
                    val inputStream = response.body!!.byteStream()

                    var fileSize: Long
                    // For a 206 this is the length of the remaining part only. For example, 1,000
                    // bytes on disk of 5,000 gives 4,000. It is -1 when the server sends no
                    // length.
                    fileSize = response.body!!.contentLength()

                    if (fileSize <= 0) {
                        // When the length is unknown, this fallback counts only the bytes readable
                        // without blocking, so the reported max can be far below the real size.
                        fileSize = inputStream.available().toLong()
                    }

                    // Compares the expected bytes with the usable space on the file's volume. The
                    // stream above has already created the file, so the check also runs on a fresh
                    // download.
                    if (assetFile.exists() && fileSize > assetFile.usableSpace) {
                        throw OutOfSpaceException()
                    }

                    // Counts bytes of this response only, so on a resumed download progress runs
                    // from 0 up to the remaining length, matching fileSize.
                    var downloadedByte = 0
                    val bufferSize = 1024 * 128
                    val buffer = ByteArray(bufferSize)
                    var byteCount: Int

                    // read returns -1 at end of stream. Each chunk of up to 128 KiB is encrypted,
                    // flushed and reported before the next read.
                    while (inputStream.read(buffer).also { byteCount = it } > -1) {
                        cipherOutputStream.write(buffer, 0, byteCount)
                        cipherOutputStream.flush()
                        downloadedByte += byteCount
                        onProgressUpdate.invoke(downloadedByte.toLong(), fileSize)
                    }
                }
            }
        }
    }
}
