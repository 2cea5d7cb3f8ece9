/*
 * Reports download failures to the rest of the app through a local broadcast that carries a title
 * and a message. It also checks the Wi-Fi-only setting between download steps and builds the
 * status strings shown for chapters and works. The three public broadcast helpers all funnel into
 * one private sender and differ only in message text. checkCanDownloadOverWifi refuses by throwing
 * DownloadingOverWifiException, which callers catch.
 */
package oreilly.queue.downloads

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.settings.Settings

/**
 * Read by QueueApplication, which shows a download failure notification.
 */
const val INTENT_DOWNLOAD_ERROR = "oreilly.queue.downloads.INTENT_DOWNLOAD_ERROR"
const val EXTRA_ERROR_TITLE = "oreilly.queue.downloads.EXTRA_ERROR_TITLE"
const val EXTRA_ERROR_MESSAGE = "oreilly.queue.downloads.EXTRA_ERROR_MESSAGE"

/**
 * Thrown between download steps when the device is off Wi-Fi and the user allows downloads over
 * Wi-Fi only.
 */
class DownloadingOverWifiException : IllegalStateException()

fun checkCanDownloadOverWifi() {
    val application = QueueApplication.instance
    /**
     * A missing network state counts as not being on Wi-Fi, so this throws whenever the user's
     * setting forbids cellular and Wi-Fi is not confirmed.
     */
    if (application.networkState?.isOnWifi != true && Settings.isProhibitedToUseCellular(
            SharedPreferencesManager.getSharedPreferencesForUser(application.user), application
        )
    ) {
        throw DownloadingOverWifiException()
    }
}

private fun broadcastDownloadError(element: ContentElement?, context: Context, message: String?) {
    // A null element puts a null title into the extras. LocalBroadcastManager keeps the broadcast
    // inside this process.
    val intent = Intent(INTENT_DOWNLOAD_ERROR)
        .putExtra(EXTRA_ERROR_TITLE, element?.title)
        .putExtra(EXTRA_ERROR_MESSAGE, message)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun broadcastNetworkError(element: ContentElement?, context: Context) =
    broadcastDownloadError(element, context, context.getString(R.string.error_server_network))

fun broadcastDownloadingOverWifi(element: ContentElement?, context: Context) =
    broadcastDownloadError(element, context, context.getString(R.string.settings_download_over_wifi_message))

fun broadcastOutOfSpaceException(element: ContentElement?, context: Context) =
    broadcastDownloadError(element, context, OutOfSpaceException.MESSAGE)

/**
 * The status line of a chapter; progress is a fraction, shown as a whole percentage.
 */
fun Downloadable.Status.getChapterStatusString(context: Context, progress: Float): String =
    context.getString(Downloadables.getMessageId(this), (progress * 100).toInt())

/**
 * The label of a work's download button.
 */
fun getWorkStatusString(status: Downloadable.Status, work: ContentElement, context: Context): String {
    val application = QueueApplication.from(context)
    // Downloading needs both an in-memory status of started or pending and a live connection; a
    // null network state counts as no connection.
    val isDownloading = Downloadables.isStartedOrPending(application.inMemoryDownloads.getDownloadStatus(work.identifier)) &&
        application.networkState?.hasConnection() == true
    return when (status) {
        Downloadable.Status.ERROR -> context.getString(R.string.download_retry)
        Downloadable.Status.COMPLETE -> context.getString(R.string.download_downloaded)
        // A work that has only supplemental data reads as downloaded unless a download is actually
        // running for it.
        Downloadable.Status.HAS_SUPPLEMENTAL_DATA ->
            context.getString(if (isDownloading) R.string.download_downloading else R.string.download_downloaded)
        Downloadable.Status.NOT_STARTED ->
            context.getString(R.string.download_download, work.contentType.getLabel(context))
        else -> context.getString(R.string.download_downloading)
    }
}
