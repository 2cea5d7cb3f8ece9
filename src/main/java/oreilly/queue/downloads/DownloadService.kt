/*
 * Runs content downloads inside an Android service that clients reach through DownloadBinder.
 * enqueue turns a content element into a key, picks a downloader for its type, records it in
 * mPendingOrRunningDownloads and runs it on downloadScope. When a download ends or is cancelled,
 * the entry is removed, and the service either stops (if the map is empty) or refreshes the
 * active-downloads notification with the remaining count. onCreate attaches the binder and goes
 * foreground. onDestroy cancels every coroutine in downloadScope and detaches the binder.
 */
package oreilly.queue.downloads

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quadalor.queue.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import oreilly.queue.QueueApplication
import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.downloads.di.ChapterCollectionDownloaderFactory
import oreilly.queue.downloads.di.MediaSeriesDownloaderFactory
import oreilly.queue.downloads.di.VideoChapterDownloaderFactory
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.downloads.use_case.MediaSeriesDownloader
import oreilly.queue.logging.AppLogger
import oreilly.queue.messaging.Debounce

@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {
    companion object {
        const val INTENT_STOPPED = "oreilly.queue.downloads.DownloadService:INTENT_STOPPED"
        /**
         * One less than this is used as the parallelism limit, so at most 3 downloads run on the
         * IO dispatcher at once.
         */
        private const val MAXIMUM_THREAD_POOL_SIZE = 4
    }

    @Inject
    lateinit var mediaSeriesDownloaderFactory: MediaSeriesDownloaderFactory

    @Inject
    lateinit var videoChapterDownloadFactory: VideoChapterDownloaderFactory

    @Inject
    lateinit var chapterCollectionDownloadFactory: ChapterCollectionDownloaderFactory

    /**
     * Every count update from displayActiveDownloads goes through this single instance.
     */
    private val mActiveDownloadsDebounce: Debounce = Debounce(160)
    private val downloadScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO.limitedParallelism(MAXIMUM_THREAD_POOL_SIZE - 1))
    @Inject lateinit var inMemoryDownloads: InMemoryDownloads
    @Inject lateinit var contentElementDao: ContentElementDao
    private var mLaunchAppPendingIntent: PendingIntent? = null
    private val binder: DownloadBinder = DownloadBinder()

    /**
     * Keyed by download key. Chapters of the same work share their work's identifier, so only one
     * entry exists per work. It is concurrent because coroutine finally blocks remove entries off
     * the caller's thread.
     */
    private val mPendingOrRunningDownloads: MutableMap<String, DownloaderV2> = ConcurrentHashMap()

    @RequiresApi(26)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // This is called on every notification build. Android treats re-creating an existing
        // channel ID as an update, not a duplicate.
        val chan = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.createNotificationChannel(chan)
        return channelId
    }

    fun displayActiveDownloads(pendingDownloadCount: Int) {
        if (QueueApplication.from(this).isTv()) {
            return
        }
        mActiveDownloadsDebounce.attempt(Runnable { doDisplayActiveDownloads(pendingDownloadCount) })
    }

    private fun doDisplayActiveDownloads(pendingDownloadCount: Int) {
        val notification =
            getActiveDownloadsNotification(pendingDownloadCount)
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // Uses ID 1, the same ID passed to startForeground, so this replaces the foreground
        // notification instead of adding a second one.
        notificationManagerCompat.notify(1, notification)
    }

    private fun getActiveDownloadsNotification(pendingDownloadCount: Int, isStarting: Boolean = false): Notification {
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel(
                "DownloadService",
                "Download Service "
            ) else ""
        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setContentIntent(getLaunchAppPendingIntent())
            .setOnlyAlertOnce(true)
            .setOngoing(true)

        // isStarting wins over the count. Otherwise a count of 0 gives the non-ongoing "complete"
        // notification, and any other count (e.g. 2) gives the in-progress one.
        if (isStarting) {
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.download_notification_simple_title))
                .setContentText(getString(R.string.download_notification_simple_message))
        } else if (pendingDownloadCount == 0) {
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.download_notification_simple_title_complete))
                .setContentText(getString(R.string.download_notification_simple_message_complete))
                .setOngoing(false)
        } else {
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.download_notification_simple_title))
                .setContentText(getString(R.string.download_notification_simple_message))
        }
        return mBuilder.build()
    }

    private fun getLaunchAppPendingIntent(): PendingIntent? {
        if (mLaunchAppPendingIntent == null) {
            // Built once and cached for later notifications. FLAG_IMMUTABLE is required for
            // PendingIntents on newer Android releases.
            mLaunchAppPendingIntent = PendingIntent.getActivity(
                this,
                0,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        return mLaunchAppPendingIntent
    }

    private fun isDownloadRunning(identifier: String): Boolean {
        return  mPendingOrRunningDownloads.containsKey(identifier)
    }

    private fun setupChapterCollectionDownloader(
        chapterCollection: ChapterCollection<*>,
        context: Context?
    ): BookDownloader? {
        // context!! throws if a null context is passed.
        return chapterCollectionDownloadFactory.create(context!!, chapterCollection)
    }

    private fun setupMediaSeriesDownloader(
        contentElement: MediaChapterCollection,
        context: Context
    ): MediaSeriesDownloader {
        return mediaSeriesDownloaderFactory.create(context, contentElement)
    }

    private fun setupVideoChapterDownloader(
        chapter: MediaSection?,
        context: Context?,
        standAlone: Boolean = false
    ): VideoChapterDownloader {
        // Throws if either context or chapter is null.
        return videoChapterDownloadFactory.create(context!!, chapter!!, standAlone)
    }

    private fun startForegroundDownloadService() {
        // On TV the service never calls startForeground.
        if (QueueApplication.from(this).isTv()) {
            return
        }

        val notification =
            getActiveDownloadsNotification(mPendingOrRunningDownloads.size, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q and later take an explicit foreground service type, here data sync.
            startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(1, notification)
        }
    }

    fun cancel(element: ContentElement) {
        var element = element
        // A non-clip Section is replaced by its work (or kept if getWork is null), so the lookup
        // key matches the key enqueue stored.
        if (element is Section && element !is VideoClip) element = element.getWork() ?: element
        // A remaining Section cancels only its own identifier inside the downloader. A collection
        // cancels everything that downloader holds.
        if (element is Section) {
            mPendingOrRunningDownloads[element.identifier]?.cancel(element.identifier)
        } else {
            mPendingOrRunningDownloads[element.identifier]?.cancelAll()
        }
        // Removed right away so the count below reflects the cancellation. The later remove in
        // enqueue's finally block then finds nothing.
        mPendingOrRunningDownloads.remove(element.identifier)
        if (mPendingOrRunningDownloads.isEmpty()) {
            stop()
        } else {
            displayActiveDownloads(mPendingOrRunningDownloads.size)
        }
    }

    fun cancelAll() {
        // Only stops the service. Running downloads are cancelled through downloadScope.cancel in
        // onDestroy.
        stop()
    }

    fun enqueue(element: ContentElement) {
        var element = element
        // Non-clip sections are keyed by their work, so enqueueing two chapters of one book starts
        // a single download.
        val downloadKey = if (element is Section && element !is VideoClip) element.getWork().identifier else element.identifier
        // A null key, or a key already in the map, both make this condition true and skip the
        // request.
        if (downloadKey?.let { isDownloadRunning(it) } != false) {
            //Prevent duplicate download or download without identifier
            return
        }
        inMemoryDownloads.setDownloadStatus(element.identifier, Downloadable.Status.STARTED)
        var downloadable: DownloaderV2? = null
        if (element is Section) {
            val work = (element as Section).getWork()
            // The parent work is marked STARTED both in memory and in the DAO, alongside the
            // section itself.
            inMemoryDownloads.setDownloadStatus(work.identifier, Downloadable.Status.STARTED)
            contentElementDao.saveStatus(work, Downloadable.Status.STARTED)
            AppLogger.i("VideoChapterDownloader: Enqueueing download for " + (element as Section).getReferenceId())
            // From here on, a non-clip section is handled as its whole work.
            if (element !is VideoClip) element = work
        }

        // VideoClip is tested first and downloaded standalone. Any other section has already been
        // swapped for its work.
        if (element is VideoClip) {
            downloadable = setupVideoChapterDownloader(element as MediaSection?, this, true)
        } else if (element is ChapterCollection<*>) {
            // Media series are matched before the general chapter-collection downloader.
            if (element is MediaChapterCollection) {
                downloadable = setupMediaSeriesDownloader(element, this)
            } else {
                downloadable = setupChapterCollectionDownloader(element, this)
            }
        } else {
            AppLogger.i("Download Failed - Unknown content element type: " + element.javaClass.getSimpleName())
        }

        downloadable?.let {
            // element.identifier here equals downloadKey, because the section-to-work swap above
            // used the same rule.
            mPendingOrRunningDownloads[element.identifier] = it
            displayActiveDownloads(mPendingOrRunningDownloads.size)
            val downloader = it
            // The finally block runs whether attemptDownload returns, throws, or is cancelled, so
            // the map entry is always cleared. For example, with two entries, one finishing leaves
            // a count of 1 and an update; the last one finishing calls stop.
            downloadScope.launch {
                try {
                    downloader.attemptDownload()
                } finally {
                    mPendingOrRunningDownloads.remove(element.identifier)
                    if (mPendingOrRunningDownloads.isEmpty()) {
                        stop()
                    } else {
                        displayActiveDownloads(mPendingOrRunningDownloads.size)
                    }
                }

            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // Clients reach the service through binder.service, which is set in onCreate.
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder.attachService(this)
        // The service goes foreground as soon as it is created, before any download is enqueued.
        startForegroundDownloadService()
    }

    override fun onDestroy() {
        // In-flight downloads are cancelled before the binder drops its reference to the service.
        downloadScope.cancel()
        binder.destroyService()
        super.onDestroy()
    }

    fun stop() {
        // Passing true also removes the notification shown under ID 1.
        stopForeground(true)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    /**
     * Holds the live service only between attachService and destroyService. The private setter
     * keeps clients from changing it.
     */
    class DownloadBinder : Binder() {
        var service: DownloadService? = null
            private set

        fun attachService(service: DownloadService) {
            this.service = service
        }

        fun destroyService() {
            this.service = null
        }
    }


}
