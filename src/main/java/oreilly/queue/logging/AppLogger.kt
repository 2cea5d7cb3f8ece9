/*
 * Groups the app's logging helpers into one singleton. Debug output is printed to stdout only when
 * the build fingerprint is robolectric. Info and warning messages go through Timber under the
 * class's simple-name tag. The error overloads all lead into e(tag, Throwable), which builds a
 * text of the exception message and its stack frames and hands that text and the exception to
 * CrashlyticsHelper. Plain strings and string resources are first wrapped in a RuntimeException so
 * they follow the same path.
 */
package oreilly.queue.logging

import android.os.Build
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.CrashlyticsHelper
import timber.log.Timber
import java.util.Locale
import kotlin.math.min

object AppLogger {

  @VisibleForTesting
  val TAG: String = AppLogger::class.java.simpleName
  private const val MAXIMUM_LINE_LENGTH = 1000
  private const val DEFAULT_DELIMITER = ", "

  @JvmStatic
  fun d(message: String?) {
    // The check compares against the fingerprint value robolectric, so on a real device this
    // overload prints nothing.
    if (Build.FINGERPRINT == "robolectric") {
      println(message)
    }
  }

  @JvmStatic
  fun d(ticketNumber: Int, message: String) {
    d("$ticketNumber: $message")
  }

  /**
   * Appends a stacktrace to the logged message.
   */
  @JvmStatic
  fun debugWithStackTrace(ticketNumber: Int, message: String) {
    i(ticketNumber.toString() + ": " + message + "\n" + TextUtils.join(", ", generateStaceTrace()))

    CrashlyticsHelper.log("test")

  }

  @JvmStatic
  fun x(message: String?) {
    e(TAG, message)
  }

  fun large(message: String) {
    val messageLength = message.length
    // Splits the message into chunks of MAXIMUM_LINE_LENGTH characters. Example: 2500 characters
    // gives loopLength 2, and the inclusive range yields slices 0-1000, 1000-2000 and 2000-2500.
    val loopLength = messageLength / MAXIMUM_LINE_LENGTH

    for (index in 0..loopLength) {
      val start = index * MAXIMUM_LINE_LENGTH
      var stop = (index.plus(1)) * MAXIMUM_LINE_LENGTH

      // Clamps the last slice to the message length so that substring never reads past the end.
      stop = min(messageLength, stop)
      val substring = message.substring(start, stop)
      // TAG is a String, so the d(Any?, String?) overload uses it directly as the tag.
      d(TAG, substring)
    }
  }

  fun log(vararg args: Any) {
    val joined = TextUtils.join(DEFAULT_DELIMITER, args)
    d(TAG, joined)
  }

  fun log(messages: Array<String>?) {
    val joined = TextUtils.join(DEFAULT_DELIMITER, messages!!)
    d(TAG, joined)
  }

  @JvmStatic
  fun d(instance: Any?, message: String?) {
    // A String argument is used as the tag. Any other object contributes its class's canonical
    // name, and a null argument prints the text null.
    val tag = (instance as? String) ?: instance?.javaClass?.canonicalName

    d("$tag: $message")
  }

  @JvmStatic
  fun e(instance: Any?, message: String) {
    val tag = instance?.javaClass?.canonicalName

    e("$tag: $message")
  }

  @JvmStatic
  fun f(placeholder: String?, vararg args: Any) {
    // Formatting with Locale.US keeps numbers independent of the device locale. A null pattern
    // makes the non-null assertion throw.
    val messageForLogging = String.format(Locale.US, placeholder!!, *args)
    d(messageForLogging)
  }

  @JvmStatic
  fun e(stringResourceId: Int) {
    val queueApplication = QueueApplication.getInstance()
    val resources = queueApplication.getString(stringResourceId)

    e(resources)
  }

  @JvmStatic
  fun e(message: String) {
    // The text is wrapped in an exception so it reaches Crashlytics through the Throwable
    // overload.
    val e = RuntimeException(message)
    e(e)
  }

  @JvmStatic
  fun e(e: Throwable?) {
    if (e != null) {
      e(TAG, e)
    }
  }

  // Intentionally does nothing.
  @JvmStatic
  fun stackTrace(e: Exception) {
  }

  @JvmStatic
  fun printStackTrace() {
    log(messages = generateStaceTrace())
  }

  private fun generateStaceTrace(): Array<String> {
    val stackTrace = Thread.currentThread().stackTrace
    val length = stackTrace.size
    // skip getStackTrace and current method
    val print = Array(length - 2) { "" }

    for (i in 2 until length) {
      val element = stackTrace[i]
      val builder = StringBuilder()
      builder.append("\n")
              .append("                ")
              .append(element.className)
              .append(".")
              .append(element.methodName)
              .append("\n")
              .append("                ")
              .append("\n")
      val line = builder.toString()
      // trimIndent removes the leading blank line and the shared 16-space indent, leaving the
      // class and method name in each slot.
      print[i - 2] = line.trimIndent()
    }

    return print
  }

  @JvmStatic
  fun e(tag: String?, message: String?, e: Throwable) {
  }

  @JvmStatic
  fun e(tag: String?, message: String?) {
  }

  @JvmStatic
  fun e(tag: String?, e: Throwable) {
    val exceptionMessage = extractExceptionMessage(e)
    e(tag = tag, message = exceptionMessage)

    // The key is the literal string TAG, not the tag argument passed in.
    CrashlyticsHelper.setCustomKey("TAG", exceptionMessage)
    CrashlyticsHelper.recordException(e)
  }

  /**
   * Writes the message line first when there is one, then one line per stack frame in
   * StackTraceElement's own string form. An exception with no message and no frames gives an empty
   * string.
   */
  private fun extractExceptionMessage(exc: Throwable): String {
    val result = java.lang.StringBuilder()

    if (exc.message != null) {
      result.append(exc.message)
      result.append("\n")
    }

    for (stackTraceElement in exc.stackTrace) {
      result.append(stackTraceElement)
      result.append("\n")
    }

    return result.toString()
  }

  @JvmStatic
  fun i(message: String?) {
    // Timber.tag applies only to the next log call, so the tag is set again on every call.
    Timber.tag(TAG).i(message)
  }

  @JvmStatic
  fun w(message: String?) {
    Timber.tag(TAG).w(message)
  }
}
