/*
 * Runs one content element's download on a background coroutine and reports how it ended. A
 * subclass supplies attemptDownload. run launches download on serviceScope, which marks the
 * element STARTED, calls attemptDownload and then routes to onSuccess, onCancelled, or
 * handleException followed by onFailed, and always ends in onFinished. A connectivity receiver is
 * registered at construction and unregistered in onFinished; it sets isCellularProhibited, which
 * assertCanUseCellular turns into a DownloadInterruptedException for its caller. Success, error
 * and complete listeners are notified from those outcome methods.
 */
package oreilly.queue.downloads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Process

import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.concurrent.CancellableCallback
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.settings.Settings

@Suppress("PrivatePropertyName")
@StabilityInferred(parameters = 0)
abstract class ContentElementDownloader<T : ContentElement>(val contentElement: T?, context: Context?) :
    CancellableCallback(),
    Runnable {

    /**
     * Written by the connectivity receiver and read from the download coroutine's thread, so it is
     * volatile. Nothing here resets it, so once set it stays true for this downloader.
     */
    @Volatile
    var isCellularProhibited = false
    /**
     * Sets, so adding the same listener twice still notifies it only once.
     */
    private val mSuccessListeners: MutableSet<SuccessListener> = mutableSetOf()
    private val mErrorListeners: MutableSet<ErrorListener> = mutableSetOf()
    private val mCompleteListeners: MutableSet<CompleteListener> = mutableSetOf()

    private val mConnectionChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Throws NullPointerException if the application has no network state yet.
            val networkState = QueueApplication.from(context).networkState!!
            if (!networkState.isOnWifi && Settings.isProhibitedToUseCellular(
                    SharedPreferencesManager.getSharedPreferencesForUser(QueueApplication.from(context).user), context
                )
            ) {
                isCellularProhibited = true
            }
        }
    }

    private val job = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Null when no context is given; then no receiver is registered and isCellularProhibited only
     * changes if set from outside.
     */
    private val mBroadcastManager: LocalBroadcastManager? = context?.let { LocalBroadcastManager.getInstance(it) }

    init {
        mBroadcastManager?.registerReceiver(
            mConnectionChangedReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    protected open fun handleOutOfSpaceException() {}
    protected fun broadcastSuccess() {
        for (listener in mSuccessListeners) {
            listener.onSuccess(this)
        }
    }

    /**
     * Records an analytics event carrying the element's attributes; it does not notify any
     * listeners.
     */
    private fun broadcastResult(event: String) {
        AnalyticsEvent.Builder().addEventName(event).addContentElementAttributes(contentElement).build()
            .recordEvent(QueueApplication.getInstance())
    }

    @Throws(Exception::class)
    abstract suspend fun attemptDownload()

    /**
     * Returns at once; the download itself runs on a Default-dispatcher thread inside
     * serviceScope.
     */
    override fun run() {
        serviceScope.launch {
            download()
        }
    }

    suspend fun download() {
        Thread.currentThread().priority = Thread.MIN_PRIORITY
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST)
        onStart()

        try {
            attemptDownload()
            onSuccess()
        } catch (e: CancellationException) {
            onCancelled()
        } catch (e: InterruptedException) {
            onCancelled()
        } catch (e: OutOfSpaceException) {
            // Reports the failure first, then runs the subclass hook, then cancels the element's
            // download.
            handleException(e)
            onFailed()
            handleOutOfSpaceException()
            contentElement?.cancelDownload()
        } catch (e: Exception) {
            handleException(e)
            onFailed()
        } finally {
            // Runs on every path, including after cancellation, so listeners always get
            // onComplete.
            onFinished()
        }
    }

    fun assertCanUseCellular() {
        if (isCellularProhibited) {
            throw DownloadInterruptedException()
        }
    }

    override fun assertIsNotCancelled() {
        // An IllegalStateException thrown from here during attemptDownload goes to the general
        // catch, so a null element is reported as an error unless isCancelled is already true.
        if (contentElement == null) {
            throw IllegalStateException("Element to download is null")
        }
        super.assertIsNotCancelled()
    }

    /**
     * Resets the element to NOT_STARTED and deletes its saved resources only when the user has an
     * identifier. Cancelling serviceScope cancels job, so a later run on this downloader launches
     * nothing.
     */
    open fun onCancelled() {
        contentElement?.let {
            it.downloadStatus = Downloadable.Status.NOT_STARTED
            val instance = QueueApplication.getInstance()
            val user = instance.user
            val contentElementRepository = instance.contentElementRepository
            val identifier = user.identifier
            if (identifier != null) {
                contentElementRepository.deleteSavedResources(identifier, contentElement)
            }
            serviceScope.cancel()
        }
        broadcastResult("downloadCancelled")
    }

    /**
     * Marks the element ERROR, records analytics, sends a local broadcast with the element title
     * and exception message as extras, then notifies error listeners.
     */
    open fun onError(exception: Exception) {
        exception.printStackTrace()

        val instance = QueueApplication.getInstance()
        contentElement?.downloadStatus = Downloadable.Status.ERROR

        broadcastResult("downloadFailed")

        val intent = Intent(INTENT_DOWNLOAD_ERROR).apply {
            putExtra(EXTRA_ERROR_TITLE, contentElement?.title)
            putExtra(EXTRA_ERROR_MESSAGE, exception.message)
        }

        LocalBroadcastManager.getInstance(instance).sendBroadcast(intent)

        for (listener in mErrorListeners) {
            listener.onError(this)
        }
    }

    fun onFailed() {}

    fun onFinished() {
        mBroadcastManager?.unregisterReceiver(mConnectionChangedReceiver)
        for (listener in mCompleteListeners) {
            listener.onComplete(this)
        }

        AnalyticsEvent.Builder().addEventName("downloadStarted").addContentElementAttributes(contentElement).build()
            .recordEvent(QueueApplication.getInstance())
    }

    fun onStart() {
        contentElement?.downloadStatus = Downloadable.Status.STARTED
    }

    /**
     * Runs inside download's try, so an exception here, such as a null user identifier, is caught
     * and reported through handleException. Nothing is saved or notified when the element is null.
     */
    open fun onSuccess() {
        contentElement?.let {
            it.downloadStatus = Downloadable.Status.COMPLETE

            val instance = QueueApplication.getInstance()
            val user = instance.user
            val contentElementRepository = instance.contentElementRepository
            contentElementRepository.save(user.identifier!!, contentElement, false)

            broadcastResult("downloadCompleted")
            broadcastSuccess()
        }
    }

    /**
     * A failure that happens after cancellation was requested is reported as a cancellation rather
     * than an error.
     */
    private fun handleException(exception: Exception) {
        if (isCancelled) {
            onCancelled()
        } else {
            onError(exception)
        }
    }

    open fun addCompleteListener(listener: CompleteListener) {
        mCompleteListeners.add(listener)
    }

    open fun addErrorListener(listener: ErrorListener) {
        mErrorListeners.add(listener)
    }

    open fun addSuccessListener(listener: SuccessListener) {
        mSuccessListeners.add(listener)
    }

    fun interface CompleteListener {
        fun onComplete(downloader: ContentElementDownloader<*>?)
    }

    fun interface ErrorListener {
        fun onError(downloader: ContentElementDownloader<*>?)
    }

    fun interface SuccessListener {
        fun onSuccess(downloader: ContentElementDownloader<*>?)
    }

    companion object {
        const val EXTRA_ERROR_TITLE = "EXTRA_ERROR_TITLE"
        const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"
        /**
         * Receivers must filter on exactly this value: the class's canonical name followed by
         * ":INTENT_DOWNLOAD_ERROR".
         */
        val INTENT_DOWNLOAD_ERROR = ContentElementDownloader::class.java.canonicalName + ":INTENT_DOWNLOAD_ERROR"
    }
}
