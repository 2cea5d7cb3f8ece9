/*
 * Stateless file and string helpers built on kotlin.io and java.util.zip. compress and uncompress
 * are a round trip between text and a gzipped Base64 string. The directory helpers return false
 * instead of throwing on null arguments, and moveDirectory falls back to copyDirectory and then
 * deleteDirectory when a rename fails.
 */
package oreilly.queue.utils

import android.content.Context
import android.os.Environment
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * File helpers: paths under the download folders, sizes, copies, and the gzip + Base64 form in
 * which JSON is kept in files and intent extras.
 */
object Files {

    /** Gzips the text and returns it as Base64, so it can travel as a string. */
    @JvmStatic
    fun compress(text: String?): String? {
        if (text == null) return null
        val bytes = ByteArrayOutputStream()
        // use closes the gzip stream before the buffer is read, which writes the gzip trailer;
        // reading the bytes earlier would give an incomplete stream.
        GZIPOutputStream(bytes).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        // NO_WRAP keeps the result on one line, so uncompress must decode with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    /** Reverses [compress]. */
    @JvmStatic
    fun uncompress(compressed: String?): String? {
        if (compressed == null) return null
        val bytes = Base64.decode(compressed, Base64.NO_WRAP)
        // Malformed Base64 or data that is not gzip makes this throw rather than return null.
        return GZIPInputStream(ByteArrayInputStream(bytes)).use { String(it.readBytes(), Charsets.UTF_8) }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFile(file: File): String = file.readText(Charsets.UTF_8)

    @JvmStatic
    @Throws(IOException::class)
    fun writeToFile(text: String?, file: File) {
        file.parentFile?.mkdirs()
        // A null text writes an empty file, and an existing file is overwritten.
        file.writeText(text.orEmpty(), Charsets.UTF_8)
    }

    /** Joins the components into one path; with [createDirectories] the folders are made. */
    @JvmStatic
    fun getFileFromComponents(createDirectories: Boolean, vararg components: String?): File {
        // Null components are dropped, so (true, "a", null, "b") gives a/b; with createDirectories
        // the last component is made a directory too, so it should not be a file name.
        val file = File(components.filterNotNull().joinToString(File.separator))
        if (createDirectories) file.mkdirs()
        return file
    }

    @JvmStatic
    fun deleteDirectory(directory: File?): Boolean = directory != null && directory.deleteRecursively()

    @JvmStatic
    fun copyDirectory(source: File?, destination: File?): Boolean =
        source != null && destination != null && source.copyRecursively(destination, overwrite = true)

    @JvmStatic
    fun moveDirectory(source: File?, destination: File?): Boolean {
        if (source == null || destination == null) return false
        // A rename is tried first; when it fails, for example across storage volumes, the tree is
        // copied with overwriting, and the source is deleted only if the copy succeeded.
        return source.renameTo(destination) || (copyDirectory(source, destination) && deleteDirectory(source))
    }

    /** The size in bytes of a file, or of everything under a directory. */
    @JvmStatic
    fun getSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        // walkTopDown includes the start itself, so a plain file counts its own length and a
        // directory sums every file below it.
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /** For example 1536 gives "1.5 KiB", or "1.5 kB" with [si] units of 1000. */
    @JvmStatic
    fun getHumanReadableFileSize(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        // exp is the largest power of unit that fits: for 1536 with 1024 units,
        // log(1536)/log(1024) is about 1.06, so exp is 1.
        val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
        // exp - 1 indexes the prefix letters, so exp 1 gives k or K; the binary form appends i, as
        // in KiB.
        val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
        // Locale.US fixes the decimal point, so 1536 / 1024 = 1.5 prints as 1.5 KiB whatever the
        // device locale.
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), prefix)
    }

    @JvmStatic
    fun getNormalizedDirectoryPath(path: String): String = if (path.endsWith("/")) path else "$path/"

    @JvmStatic
    fun getFileSchemeFromPath(path: String): String = "file://$path"

    /** The app's folder on a removable card, when one is mounted. */
    @JvmStatic
    fun getConfirmedRemovableSDCardDirectory(context: Context): File? =
        context.getExternalFilesDirs(null).firstOrNull {
            // getExternalFilesDirs can hold null entries for unavailable volumes, so those are
            // skipped before asking whether a volume is removable and mounted; the first match
            // wins, or null when none matches.
            it != null && Environment.isExternalStorageRemovable(it) &&
                Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
        }
}
