/*
 * Builds the User-Agent string from a fixed app name and version plus a device type, which gets a
 * TV suffix when the UI mode manager reports television mode.
 */
package oreilly.queue.data.sources.remote.networking

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

import kotlin.jvm.JvmStatic

import oreilly.queue.logging.AppLogger

object UserAgent {
  private val DEVICE_AMAZON = "Amazon"
  private val DEVICE_ANDROID = "Android"
  private val DEVICE_SAMSUNG = "Samsung"
  private val DEVICE_TV = "TV"

  @JvmStatic
  fun generateUserAgent(context: Context): String {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

    var deviceType = DEVICE_ANDROID

    // For example, on a TV the string ends in "Android TV", and elsewhere in "Android".
    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
      deviceType += " $DEVICE_TV"
    }
    val userAgent =
        "Readwell/7.17.4 " + deviceType

    AppLogger.d("2440", "user agent: $userAgent")

    return userAgent
  }
}
