/*
 * Buffers a file's first bufferSize bytes on the first read, then reads straight from the file, so
 * resetToZero can replay from the start while still within those bytes.
 */
package oreilly.queue.crypto

import java.io.FileInputStream
import java.io.InputStream

internal class FrontBufferedFileInputStream(
  private val input: FileInputStream,
  private val bufferSize: Int = 1024
) : InputStream() {
  private var pos = 0L

  // The first bufferSize bytes are kept so reading can restart from the beginning.
  private val buffer by lazy {
    ByteArray(bufferSize).also {
      check(input.read(it) == bufferSize) {
        "Cannot process files smaller than the buffer size."
      }
    }
  }

  override fun read(): Int =
    if (pos >= bufferSize) {
      pos++
      input.read()
    } else {
      // Masking keeps each byte in 0..255, so 0xFF isn't returned as -1, the end-of-stream value.
      buffer[(pos++).toInt()].toInt() and 0xFF
    }

  fun resetToZero() {
    check(pos < bufferSize) {"This cannot be reset if position is beyond the buffer."}
    pos = 0
  }
}
