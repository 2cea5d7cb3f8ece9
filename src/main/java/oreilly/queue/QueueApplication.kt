/*
 * Builds and holds the process-wide services: the service store, the SQLite transacter, the user
 * and content repositories, the download, usage and lots managers, a WorkManager configuration
 * that uses the Hilt worker factory, and a Coil image loader. onCreate wires these up, then calls
 * login when a stored user is ready; login runs processNewUser on an IO coroutine, which resets
 * interrupted downloads and loads download state, while logout tears that state down behind a
 * re-entry flag. A process lifecycle observer registers the broadcast receivers on ON_START and
 * unregisters them on ON_STOP. Activity callbacks keep currentActivity, which toasts, snackbars
 * and dialogs depend on, and other code reaches the application through instance or from(context).
 */
package oreilly.queue

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.hawk.Hawk
import com.quadalor.queue.R

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import oreilly.queue.analytics.AnalyticsClient
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.analytics.CrashlyticsHelper
import oreilly.queue.analytics.FeatureFlagManager
import oreilly.queue.annotations.workers.AnnotationsWorker
import oreilly.queue.app.DialogProvider
import oreilly.queue.app.InstallationSettings
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.collections.DataStore
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.UserRepository
import oreilly.queue.data.sources.local.QueueSqliteHelper
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.writers.ClearPendingStatusWriter
import oreilly.queue.data.sources.local.transacter.writers.UpdateInterruptedDownloadsWriter
import oreilly.queue.data.sources.local.user.LocalUserSource
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.data.sources.remote.networking.NetworkState
import oreilly.queue.data.sources.remote.networking.ServiceStore
import oreilly.queue.data.sources.remote.user.RemoteUserSource
import oreilly.queue.downloads.DownloadManifest
import oreilly.queue.downloads.DownloadScheduler
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.downloads.QueueDownloadManifestInitializer
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.downloads.in_memory.data.InMemoryDownloadsInitializer
import oreilly.queue.history.workers.HistoryWorker
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.LotsManager
import oreilly.queue.messaging.Debounce
import oreilly.queue.networking.pending.PendingRequestManager
import oreilly.queue.networking.staticservice.StaticFileServiceManager
import oreilly.queue.os.AsyncOp
import oreilly.queue.playlists.PlaylistManifest
import oreilly.queue.settings.SettingsFragment
import oreilly.queue.topics.TopicManager
import oreilly.queue.usageevents.UsageEventManager
import oreilly.queue.utils.Activities
import oreilly.queue.utils.ApplicationUtils
import oreilly.queue.utils.Tvs

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

@HiltAndroidApp
open class QueueApplication : Hilt_QueueApplication(), Thread.UncaughtExceptionHandler, ImageLoaderFactory,
    Configuration.Provider {
    @Inject lateinit var inMemoryDownloads: InMemoryDownloads
    @Inject lateinit var preferences: Preferences
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var inMemoryDownloadsInitializer: InMemoryDownloadsInitializer
    val dataStore = DataStore<String, Any>()
    /**
     * Backing field for getServiceStore, filled on first use and then reused.
     */
    private var _serviceStore: ServiceStore? = null
    /**
     * Backing field for the synchronized transacter getter; onCreate also assigns it directly.
     */
    private var _transacter: Transacter? = null
    val installationSettings = InstallationSettings()
    /**
     * Built during construction, before onCreate runs; processNewUser calls its
     * mobile-configuration fetch only when the user has a jwt.
     */
    val staticFileServiceManager = StaticFileServiceManager(this)
    /**
     * Assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException; the same holds for contentElementRepository.
     */
    lateinit var userRepository: UserRepository
    lateinit var contentElementRepository: ContentElementRepository
    /**
     * Created in onCreate just before the receivers are first registered.
     */
    var networkState: NetworkState? = null
    /**
     * onActivityResumed queries it only when it is non-null.
     */
    var pendingRequestManager: PendingRequestManager? = null
    /**
     * Created in onCreate after login may already have run; logout null-checks it before
     * cancelling all downloads.
     */
    var downloadScheduler: DownloadScheduler? = null
    var usageEventManager: UsageEventManager? = null
    var lotsManager: LotsManager? = null
    /** The download states of the current user's titles, filled from the database at sign-in. */
    val downloadManifest = DownloadManifest(this)
    /** The image loader of the screens that load covers through Picasso. */
    val imageLoader: oreilly.queue.graphics.ImageLoader by lazy { oreilly.queue.graphics.ImageLoader(this, serviceStore) }
    /** The signed-in user's annotations, as the annotation list screens read them. */
    open var topicManager: TopicManager = TopicManager(this)
    /**
     * logout resets it, and it is passed into each ContentElementRepository this class builds.
     */
    open var playlistManifest: PlaylistManifest = PlaylistManifest(this)
    /**
     * A TV never counts as a tablet, even when the is_tablet resource is true.
     */
    open fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.is_tablet) && !isTv()
    }

    open fun isTv(): Boolean {
        // logout uses this check to skip audiobook removal and notification cancelling on TVs.
        return Tvs.isGoogleTV(this)
    }

    /**
     * Set when an activity is created or resumed and cleared when one pauses, so it is null
     * between a pause and the next resume; during that gap scheduleToastMessage queues messages
     * instead of showing them.
     */
    var currentActivity: Activity? = null
    var comingFromTotri = false
    /**
     * Saved in onCreate before this class installs itself, so uncaughtException can hand the crash
     * on to it.
     */
    private var mExistingDefaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Set for the duration of logout's teardown, so a logout call nested inside that teardown
     * returns early instead of repeating it.
     */
    private var mIsLoggingOut = false
    /**
     * Starts as an empty User. onCreate fills it through userRepository.readLegacy, and logout
     * replaces it with a fresh User.
     */
    var user: User = User()
    /**
     * Stays null until processNewUser runs; each run replaces it.
     */
    var featureFlagManager: FeatureFlagManager? = null
    /** The sign-in providers last fetched by UserRepository.fetchSocialProviders. */
    val socialProviders: MutableMap<String, String?> = mutableMapOf()

    private fun cancelAllNotifications() {
        // The cancel goes through cancelNotificationsDebounce, which is built with
        // DEBOUNCE_INTERVAL (160) as its interval, rather than calling the notification manager
        // directly.
        cancelNotificationsDebounce.attempt { NotificationManagerCompat.from(this).cancelAll() }
    }

    private fun cancelBackgroundRefresh() {
        // Failures from the scheduler are logged and swallowed, so logout goes on with the rest of
        // its teardown.
        try {
            DailyBackgroundRefreshScheduler.cancel(this)
        } catch (ex: Exception) {
            AppLogger.e(ex)
        }
    }

    /**
     * PendingIntents are matched on action, data, type, component and request code, but not on
     * extras. The data URI includes the seriesId, so series "42" and "43" get separate intents
     * even though both use request code 0. With FLAG_UPDATE_CURRENT, a second launch for "42"
     * replaces the stored launch URL extra.
     */
    private fun getLotJoinNowPendingIntent(

    seriesId: String, seriesOurn: String, launchUrl: String): PendingIntent {
        val intent = Intent(this, ContentNavigationActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("EXTRA_LOT_LAUNCH_URL", launchUrl)
        intent.data = Uri.parse("app://com.oreilly.queue/lotLaunch/$seriesId")
        // FLAG_IMMUTABLE is required for PendingIntents on apps targeting Android 12 and later.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The lotReminder URI path, keyed by seriesId, keeps each series' reminder intent apart from
     * its launch intent and from other series.
     */
    private fun getLotReminderPendingIntent(seriesId: String, seriesOurn: String): PendingIntent {
        val intent = Intent(this, ContentNavigationActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.type = seriesId
        intent.data = Uri.parse("app://com.oreilly.queue/lotReminder/$seriesId")
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Registers the system connectivity receiver and two local receivers. It runs once in onCreate
     * and again on every process ON_START, and it is paired with unregisterBroadcastReceivers on
     * ON_STOP.
     */
    private fun registerBroadcastReceivers() {
        registerReceiver(mConnectivityChangedReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(mMediaMountChangeBroadcastReceiver, IntentFilter("INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE"))
        localBroadcastManager.registerReceiver(mDownloadErrorBroadcastReceiver, IntentFilter("oreilly.queue.downloads.INTENT_DOWNLOAD_ERROR"))
    }

    private fun scheduleBackgroundRefresh() {
        try {
            DailyBackgroundRefreshScheduler.restart(this)
        } catch (ex: Exception) {
            AppLogger.e(ex)
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this must only run while registerBroadcastReceivers is in effect.
     */
    private fun unregisterBroadcastReceivers() {
        unregisterReceiver(mConnectivityChangedReceiver)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(mMediaMountChangeBroadcastReceiver)
        localBroadcastManager.unregisterReceiver(mDownloadErrorBroadcastReceiver)
    }

    /**
     * Sends a local broadcast with the action INTENT_ERROR. The throwable travels as a
     * Serializable extra under EXTRA_ERROR_KEY, so only receivers inside this process see it.
     */
    fun broadcastError(throwable: Throwable?) {
        val broadcastIntent = Intent(INTENT_ERROR)
        broadcastIntent.putExtra(EXTRA_ERROR_KEY, throwable)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.sendBroadcast(broadcastIntent)
    }

    /**
     * Sent with false on ON_STOP and true on ON_START, so listeners can follow whether any
     * activity of the process is visible.
     */
    fun broadcastForegroundStateChange(inForeground: Boolean) {
        val intent = Intent(INTENT_FOREGROUND_STATE_CHANGE)
        intent.putExtra(EXTRA_FOREGROUND_STATE, inForeground)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Every failure is posted under the fixed NOTIFICATION_ID_DOWNLOAD_ERRORS, so a new failure
     * replaces the previous notification instead of adding another one.
     */
    fun displayDownloadFailure(errorTitle: String, errorMessage: String) {
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_DOWNLOADS)
            .setContentTitle(errorTitle)
            .setContentText(errorMessage)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setAutoCancel(true)
        // If POST_NOTIFICATIONS is not granted, the method returns after building the notification
        // and posts nothing.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        NotificationManagerCompat.from(this)
            .notify(NOTIFICATION_ID_DOWNLOAD_ERRORS, builder.build())
    }

    /**
     * The start time is shown in the device's time zone: a lot starting at 18:00 UTC appears as
     * the local short time, for example 1:00 PM on a UTC-5 device. The caller's notificationId
     * lets several lots have notifications at once. This method posts on
     * NOTIFICATION_CHANNEL_ID_LOTS without creating that channel; displayLotReminder creates it on
     * API 26 and later.
     */
    fun displayLotLaunch(seriesId: String, seriesOurn: String, lotTitle: String,
                         lotStartTime: DateTime, launchUrl: String, notificationId: Int) {

        // construct a notification
        val notificationTitle = getString(R.string.lots_notification_launch_title, lotStartTime.withZone(
            DateTimeZone.getDefault()).toString(DateTimeFormat.shortTime()))
        val notificationContent = getString(R.string.lots_notification_launch_text, lotTitle)
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_LOTS)
            .setSmallIcon(R.drawable.ic_notification_lots)
            .setContentTitle(notificationTitle)
            .setContentText(notificationContent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(getLotJoinNowPendingIntent(seriesId, seriesOurn, launchUrl))
            .setAutoCancel(true)
        NotificationManagerCompat.from(this)
            .notify(notificationId, builder.build())
    }

    fun displayLotReminder(seriesId: String, seriesOurn: String, lotTitle: String,
                           lotStartTime: DateTime, notificationId: Int) {
        // The channel id keeps its initial value below API 26, where notification channels do not
        // exist; from API 26 on it becomes the lots channel, which is created first.
        var channelId = ""

        // create notification channel if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = NOTIFICATION_CHANNEL_ID_LOTS
            // createNotificationChannel does not add a duplicate for an existing id, so calling it
            // on every reminder is harmless.
            val channel = (NotificationChannel(channelId, "Live Event Reminder", NotificationManager.IMPORTANCE_DEFAULT))
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val notificationTitle = getString(R.string.lots_notification_reminder_title)
        // The reminder text takes the local start time first and the lot title second, the reverse
        // of the launch notification, whose title carries the time.
        val notificationContent = getString(R.string.lots_notification_reminder_text, lotStartTime.withZone(
            DateTimeZone.getDefault()).toString(DateTimeFormat.shortTime()), lotTitle)
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_lots)
            .setContentTitle(notificationTitle)
            .setContentText(notificationContent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(getLotReminderPendingIntent(seriesId, seriesOurn))
            .setAutoCancel(true)
        NotificationManagerCompat.from(this).notify(notificationId, builder.build())
    }

    /** The property form of getServiceStore() that the Kotlin callers use. */
    val serviceStore: ServiceStore
        /**
         * The JvmName keeps this getter's JVM signature from clashing with the explicit
         * getServiceStore() method below.
         */
        @JvmName("serviceStoreProperty") get() = getServiceStore()

    /**
     * The first call builds the store through the open retrofitServiceStore, so a subclass can
     * substitute its own; later calls return the cached store.
     */
    fun getServiceStore(): ServiceStore {
        if (_serviceStore == null) {
            _serviceStore = retrofitServiceStore
        }
        return _serviceStore!!
    }

    /**
     * The getter is synchronized on the application, so two threads reading it for the first time
     * at the same moment open only one Transacter.
     */
    @get:Synchronized
    val transacter: Transacter
        get() {
            if (_transacter == null) {
                _transacter = sqliteTransacter
            }
            return _transacter!!
        }

    /**
     * Each read creates a new helper and opens the writable database, which can run the helper's
     * create or upgrade step. That is why callers go through the caching transacter getter
     * instead.
     */
    open val sqliteTransacter: Transacter
        get() {
            val queueSqliteHelper = QueueSqliteHelper(this)
            return Transacter(queueSqliteHelper.writableDatabase)
        }

    /**
     * Each read builds a new ServiceStore; only getServiceStore caches one.
     */
    open val retrofitServiceStore: ServiceStore
        get() = ServiceStore()

    fun hasValidUser(): Boolean {
        return user.isReady()
    }

    /**
     * Runs from onCreate when the stored user is ready. It either logs the user out or starts the
     * post-login setup in processNewUser.
     */
    fun login() {
        val user = this.user
        if (user == null) {
            AppLogger.d(2914, "QueueApplication login: user is null")
            AnalyticsHelper.captureLogoutEvent("QueueApplication.login", "User is null", this)
            logout()
            return
        }
        // A null accountStatus lets the user through; only an explicit canUseApp of false leads to
        // logout, after an analytics event that records the subscription and trial fields.
        val accountStatus = user.accountStatus
        if(accountStatus != null && !accountStatus.canUseApp) {
            AnalyticsHelper.captureLogoutEvent("QueueApplication.login", "User is not a platform subscriber" +
                " ( isSubscriptionNull = " + (this.user.subscription == null) +
                ", hasActiveSubscription = " + (this.user.hasActiveSubscription()) +
                ", isTrialNull = " + (this.user.trial == null) +
                ", isTrialUser = " + (this.user.isTrialUser()) +
                ", hasSubscriptionCancellationDate = " + (this.user.hasSubscriptionCancellationDate()) + " )", this)
            logout()
            return
        }
        // processNewUser runs on a new IO-dispatched scope, off the main thread, so login returns
        // and captures user properties before that setup finishes.
        CoroutineScope(Dispatchers.IO).launch {
            processNewUser()
        }
        AnalyticsClient.captureUserProperties(this, this.user)
    }

    /**
     * JvmOverloads also generates a no-argument logout() for Java callers.
     */
    @JvmOverloads
    fun logout(redirectToLogin: Boolean = false) {
        AppLogger.d(2914, "QueueApplication.logout()")
        // This step runs before the re-entry check, so it also happens on nested calls. The cast
        // requires currentActivity to be a QueueBaseActivity and throws otherwise.
        if (currentActivity != null && !isTv()) {
            val activity = currentActivity as QueueBaseActivity
            activity.removeActiveAudiobook()
        }
        // The guard covers the steps below, and the flag is cleared again before any redirect, so
        // a later logout works normally.
        if (mIsLoggingOut) {
            AppLogger.debugWithStackTrace(2914, "QueueApplication.logout() re-entry, exiting")
            return
        }
        mIsLoggingOut = true
        if (downloadScheduler != null) {
            downloadScheduler!!.cancelAll()
        }
        cancelBackgroundRefresh()
        if (!isTv()) {
            cancelAllNotifications()
        }
        // commit writes synchronously, so the stored user model is gone before the in-memory user
        // is replaced.
        SharedPreferencesManager.remove("user_model").commit()
        // Captured before the user is reset, so the event describes the departing user.
        AnalyticsHelper.captureUserPersistenceEvent(user, AnalyticsHelper.UserPersistedType.REMOVED, this)
        user = User()
        inMemoryDownloads.clear()
        playlistManifest.reset()
        AnalyticsEvent.Builder().addEventName("logout").build().recordFirebaseEvent(this)
        AnalyticsClient.clearUserProperties(this)
        // shutdownNow interrupts running tasks on the shared pool and drops its queued ones.
        AsyncOp.getCommonThreadPoolExecutor().shutdownNow()
        val serviceStore = getServiceStore()
        if (serviceStore != null) {
            serviceStore.cancellAllClients()
        }
        mIsLoggingOut = false
        if (redirectToLogin) {
            Activities.startLauncherIntentBasedOnDeviceType(this)
        }
    }

    /**
     * Shared dialog provider, rebound to the current activity on each access
     */
    private var mDialogProvider: DialogProvider? = null
    /**
     * Each read rebinds the single shared provider to currentActivity, or to the application when
     * no activity is current.
     */
    val dialogProvider: DialogProvider
        get() = getDialogProvider(currentActivity)

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
     * after the last one stops. The receivers are therefore active only while the app is in the
     * foreground. sCrashlyticsHelper is set in onCreate before this observer is added.
     */
    private val mLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onMoveToBackground() {
            AppLogger.d(2212, "moved to background")
            sCrashlyticsHelper!!.log("mLifecycleObserver.onMoveToBackground")
            unregisterBroadcastReceivers()
            broadcastForegroundStateChange(false)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onMoveToForeground() {
            AppLogger.d(2212, "moved to foreground")
            sCrashlyticsHelper!!.log("mLifecycleObserver.onMoveToForeground")
            registerBroadcastReceivers()
            broadcastForegroundStateChange(true)
        }
    }
    /**
     * Keeps currentActivity up to date, flushes queued toasts on resume, and dismisses the shared
     * dialog on pause.
     */
    val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            currentActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            if (pendingRequestManager != null) {
                pendingRequestManager!!.query()
            }
            // Removing through the iterator clears each queued message as it is shown, in the
            // order queued, without a ConcurrentModificationException.
            val iterator = mPendingMessages.iterator()
            while (iterator.hasNext()) {
                val msg = iterator.next()
                Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show()
                iterator.remove()
            }
        }

        // Errors from dismissing the shared dialog are ignored, so a pause always clears
        // currentActivity.
        override fun onActivityPaused(activity: Activity) {
            if (mDialogProvider != null) {
                try {
                    mDialogProvider!!.dismiss()
                } catch (ex: Exception) {
                    // no-op
                }
            }
            currentActivity = null
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * Reading this creates the service store if it does not exist yet; newImageLoader uses it to
     * share that store's HTTP client.
     */
    val okHttpClient: OkHttpClient?
        get() = getServiceStore().client

    /**
     * The order matters here. super.onCreate performs Hilt injection before injected fields are
     * used, instance is set before other code can call getInstance, Firebase is initialized before
     * Crashlytics is fetched, and readLegacy fills the user before hasValidUser decides whether to
     * log in.
     */
    override fun onCreate() {
        AppLogger.d("QueueApplication.onCreate")
        val startTime = System.currentTimeMillis()
        super.onCreate()
        instance = this
        sCrashlyticsHelper = CrashlyticsHelper
        Timber.plant(Timber.DebugTree())
        FirebaseApp.initializeApp(this)
        crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics!!.setCrashlyticsCollectionEnabled(true)

        val remoteUserSource = RemoteUserSource(this)
        val localUserSource = LocalUserSource()
        userRepository = UserRepository(remoteUserSource, localUserSource, Dispatchers.IO)

        // This first read of transacter opens the database and caches the Transacter for the
        // repository and for later readers.
        val transacter: Transacter = transacter
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val annotationManager = topicManager
        val playistManager = playlistManifest
        val inMemoryDownloads = inMemoryDownloads

        contentElementRepository = ContentElementRepository(
            transacter,
            localBroadcastManager,
            annotationManager,
            playistManager,
            inMemoryDownloads
        )

        // Fills user from stored data, which the hasValidUser check below depends on.
        userRepository.readLegacy(user)

        // The previous handler must be saved before this class installs itself, or the chaining in
        // uncaughtException would lose it.
        mExistingDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        ProcessLifecycleOwner.get().lifecycle.addObserver(mLifecycleObserver)
        networkState = NetworkState(this)
        // Receivers are registered right away rather than waiting for the first process ON_START.
        registerBroadcastReceivers()
        val transacterStart = System.currentTimeMillis()
        _transacter = this.transacter
        // Reported below as debugTimeToUpgradeDatabase.
        val transacterUpgradeTime = System.currentTimeMillis() - transacterStart
        if (hasValidUser()) {
            AppLogger.d(2408,
                "all the things are valid so we call login?")
            login()
        }
        Hawk.init(this).build()
        downloadScheduler = DownloadScheduler(this)
        usageEventManager = UsageEventManager(this)
        lotsManager = LotsManager(this)

        // delete old annotation files
        ApplicationUtils.deleteAnnotationsFiles(this)
        // Measured from before super.onCreate, so it includes Hilt injection and every setup step
        // above.
        val timeToLoadApp = System.currentTimeMillis() - startTime
        AnalyticsEvent.Builder()
            .addEventName("debugTimeToLoadApp")
            .addAttribute("elapsedTime", timeToLoadApp)
            .build()
            .recordEvent(this)
        AnalyticsEvent.Builder()
            .addEventName("debugTimeToUpgradeDatabase")
            .addAttribute("elapsedTime", transacterUpgradeTime)
            .build().recordEvent(this)
        // The theme is read from the current user's preferences, so it is applied after the user
        // has been loaded.
        setupAppTheme()
    }

    /**
     * Turns off the external-storage preference and marks it interrupted, so
     * offerToResumeExternalStorageIfInterrupted can later offer to resume. The preference changes
     * happen even with no visible activity; the snackbar and the settings broadcast need one.
     */
    fun onExternalStorageUnavailable() {
        if (!hasValidUser()) {
            return
        }
        if (user.identifier != null) {
            val editor = SharedPreferencesManager.getSharedPreferencesForUser(user)?.edit()
            if (editor != null) {
                editor.putBoolean("pref_use_external_storage", false)
                editor.putBoolean("PREF_EXTERNAL_STORAGE_INTERRUPTED", true)
                editor.apply()
            }
        }
        if (currentActivity != null) {
            Snackbar.make(currentActivity!!.window.decorView, R.string.download_external_storage_unmounted, Snackbar.LENGTH_LONG).show()
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(SettingsFragment.INTENT_STORAGE_PREF_UPDATED_FROM_EXTERNAL))
        }
    }

    /**
     * Process run to initialize user after login - it should be called only after a user successfully logs in and
     * once it has completed the user can login/logout and then this method need only be triggered after a new
     * user gets created
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun processNewUser() {
        val start = System.currentTimeMillis()
        // Download state and mobile configurations load only for a user with a jwt. The
        // annotation-sync reset, feature flags and background refresh below run for every user.
        if (user.jwt != null) {
            resetStartedDownloadsForCurrentUser()
            inMemoryDownloads.initialize(inMemoryDownloadsInitializer)
            downloadManifest.initialize(QueueDownloadManifestInitializer())
            staticFileServiceManager.fetchAndSaveMobileConfigurations()
        }

        // delete any existing last sync time to refetch the full set of annotations
        SharedPreferencesManager.remove("KEY_LAST_FULL_ANNOTATION_FETCH_" + user.identifier).apply()
        featureFlagManager = FeatureFlagManager(this)
        scheduleBackgroundRefresh()
        val timeToApp = System.currentTimeMillis() - start
        AnalyticsEvent.Builder()
            .addEventName("debugTimeToInitAfterLogin")
            .addAttribute("elapsedTime", timeToApp)
            .build()
            .recordEvent(this)
    }

    /**
     * Rebuilds the content element repository around the current transacter.
     */
    @VisibleForTesting
    protected fun reinitializeContentElementRepository() {
        // Builds a new repository around whatever transacter, topicManager and playlistManifest
        // are current, replacing the one built in onCreate.
        val transacter: Transacter = transacter
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        contentElementRepository = ContentElementRepository(transacter, localBroadcastManager, topicManager, playlistManifest, inMemoryDownloads)
    }

    /**
     * Interrupted downloads are updated first, then pending statuses are cleared, and then the
     * transacter is closed. The method does nothing without a valid user.
     */
    protected open fun resetStartedDownloadsForCurrentUser() {
        if (!hasValidUser()) {
            return
        }
        transacter.write(UpdateInterruptedDownloadsWriter(user.identifier))
        transacter.write(ClearPendingStatusWriter(user.identifier))
        transacter.close()
    }

    /**
     * On each network change it enqueues both sync workers, which need a connection and keep any
     * copy already queued. It then resends the system intent locally so in-app listeners receive
     * it.
     */
    private val mConnectivityChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.d("4342 detected change in network state")
            startPendingAnnotationWorker()
            startUnSyncedHistoryWorker()
            LocalBroadcastManager.getInstance(this@QueueApplication).sendBroadcast(intent)
        }
    }
    /**
     * If the current user's external storage folder exists, this offers to resume using it;
     * otherwise it treats the storage as unavailable.
     */
    private val mMediaMountChangeBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val externalStorage = DownloadedContentManager.externalStorageLocationForCurrentUser
            if (externalStorage != null && externalStorage.exists()) {
                offerToResumeExternalStorageIfInterrupted()
            } else {
                onExternalStorageUnavailable()
            }
        }
    }
    /**
     * Accepting the offer turns external storage back on, clears the interrupted mark and notifies
     * the settings screen.
     */
    private val mResumeExternalStorageListener = DialogInterface.OnClickListener { _, _ ->
        if (user.identifier != null) {
            val editor = SharedPreferencesManager.getSharedPreferencesForUser(user)?.edit()
            if (editor != null) {
                editor.putBoolean("pref_use_external_storage", true)
                editor.putBoolean("PREF_EXTERNAL_STORAGE_INTERRUPTED", false)
                editor.apply()
            }
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(SettingsFragment.INTENT_STORAGE_PREF_UPDATED_FROM_EXTERNAL))
    }
    /**
     * AlertDialog buttons dismiss the dialog, so this runs after accept, cancel or any other
     * close. The interrupted mark is cleared in every case, and the offer appears at most once per
     * interruption.
     */
    private val mOnResumeExternalStorageDismissListener = DialogInterface.OnDismissListener { dialogInterface ->
        val editor = SharedPreferencesManager.putBooleanForCurrentUser("PREF_EXTERNAL_STORAGE_INTERRUPTED", false)
        editor?.commit()
    }

    /**
     * A set interrupted flag whose storage folder is missing shows no dialog and leaves the flag
     * as it is. The dialog also needs a current activity.
     */
    fun offerToResumeExternalStorageIfInterrupted() {
        if (!hasValidUser()) {
            return
        }
        var externalStorageWasInterrupted = SharedPreferencesManager.getBooleanForCurrentUser("PREF_EXTERNAL_STORAGE_INTERRUPTED", false)
        if (externalStorageWasInterrupted) {
            val externalStorage = DownloadedContentManager.externalStorageLocationForCurrentUser
            if (externalStorage == null || !externalStorage.exists()) {
                externalStorageWasInterrupted = false
            }
        }
        if (externalStorageWasInterrupted && currentActivity != null) {
            // dialogProvider rebinds the shared provider to currentActivity, which was checked
            // non-null just above.
            val dialog = dialogProvider.builder
                .setTitle(R.string.download_external_storage_was_interrupted_title)
                .setMessage(R.string.download_external_storage_was_interrupted_message)
                .setPositiveButton(R.string.accept, mResumeExternalStorageListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
            dialog.setOnDismissListener(mOnResumeExternalStorageDismissListener)
            dialogProvider.show(dialog)
        }
    }

    /**
     * Every error tries to post a notification; a toast is added only when an activity is current.
     * Any earlier toast from this receiver is cancelled first, so rapid errors replace each other
     * instead of stacking.
     */
    private val mDownloadErrorBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        private var mToast: Toast? = null
        override fun onReceive(context: Context, intent: Intent) {
            val errorTitle = intent.getStringExtra("oreilly.queue.downloads.EXTRA_ERROR_TITLE")
            var errorMessage = intent.getStringExtra("oreilly.queue.downloads.EXTRA_ERROR_MESSAGE")
            // Falls back to the generic download-error text when the broadcast carries no message.
            errorMessage = errorMessage ?: ContextCompat.getString(context, R.string.downloads_error_downloading_content)
            displayDownloadFailure(getString(R.string.download_error_simple), errorMessage)

            if (currentActivity != null) {
                if (mToast != null) {
                    mToast!!.cancel()
                }
                mToast = Toast.makeText(currentActivity, resources.getString(R.string.download_error_with_details, getString(R.string.download_error_title, errorTitle) + ". " + errorMessage), Toast.LENGTH_SHORT)
                mToast?.show()
            }
        }
    }

    /**
     * Keeps one provider for the whole process and only swaps its context; a null context falls
     * back to the application.
     */
    fun getDialogProvider(context: Context?): DialogProvider {
        var context = context
        if (context == null) {
            context = this
        }
        if (mDialogProvider == null) {
            mDialogProvider = DialogProvider(context)
        } else {
            mDialogProvider!!.setContext(context)
        }
        return mDialogProvider!!
    }

    /**
     * Filled by scheduleToastMessage while no activity is current, and emptied in order by
     * onActivityResumed.
     */
    private val mPendingMessages = ArrayList<String>()
    /**
     * Shows the toast at once on the current activity, or queues it until the next activity
     * resumes.
     */
    fun scheduleToastMessage(message: String) {
        if (currentActivity != null) {
            Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show()
        } else {
            mPendingMessages.add(message)
        }
    }

    fun scheduleToastMessage(messageId: Int, vararg args: Any) {
        // Formats the resource with the given arguments before showing or queuing it.
        var message = resources.getString(messageId, *args)
        scheduleToastMessage(message)
    }

    /**
     * By default the app follows the system theme. When the user turns that off, the dark-theme
     * preference decides, with light (MODE_NIGHT_NO) as its default.
     */
    fun setupAppTheme() {
        val followSystemTheme: Boolean = SharedPreferencesManager.getBooleanForCurrentUser("pref_follow_system_theme", true)
        if(followSystemTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            val isDarkThemeOn: Boolean = SharedPreferencesManager.getBooleanForCurrentUser("pref_use_dark_theme", false)
            AppCompatDelegate.setDefaultNightMode(if(isDarkThemeOn) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Cancels all of the app's notifications before handing the crash to the handler that was
     * installed before this one.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        if (mExistingDefaultUncaughtExceptionHandler != null) {
            mExistingDefaultUncaughtExceptionHandler!!.uncaughtException(t, e)
        }
    }

    /**
     * Runs only for a logged-in user. ExistingWorkPolicy.KEEP means that while "annotationSync"
     * work is still pending or running, this new request is dropped.
     */
    fun startPendingAnnotationWorker(){
        val user = user
        if(user.isLoggedIn()){
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val workRequest = OneTimeWorkRequestBuilder<AnnotationsWorker>().setConstraints(constraints).build()
            val workManager: WorkManager = WorkManager.getInstance(this)
            workManager.enqueueUniqueWork("annotationSync", ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    /**
     * Runs under the same rules as the annotation worker, but on the unique name "historySync".
     */
    fun startUnSyncedHistoryWorker(){
        val user = user
        if(user.isLoggedIn()){
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val workRequest = OneTimeWorkRequestBuilder<HistoryWorker>().setConstraints(constraints).build()
            val workManager: WorkManager = WorkManager.getInstance(this)
            workManager.enqueueUniqueWork("historySync", ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    companion object {
        private var sCrashlyticsHelper: CrashlyticsHelper? = null

        const val DEBOUNCE_INTERVAL = 160

        /**
         * The application object lives as long as the process, and the lint warning about a static
         * Context is suppressed. The JvmName avoids a clash with the explicit getInstance() below.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instanceProperty")
        lateinit var instance: QueueApplication

        /** The form the Java and part of the Kotlin callers use. */
        @JvmStatic
        fun getInstance(): QueueApplication = instance

        var crashlytics: FirebaseCrashlytics? = null
        /**
         * Prefixes the intent actions, so INTENT_ERROR becomes
         * "oreilly.queue.QueueApplication:INTENT_ERROR".
         */
        private val CANONICAL_NAME = QueueApplication::class.java.canonicalName
        const val NOTIFICATION_CHANNEL_ID_DOWNLOADS = "DownloadService"
        const val NOTIFICATION_CHANNEL_ID_MEDIA_PLAYER = "MediaPlaybackService"
        const val NOTIFICATION_CHANNEL_ID_LOTS = "lotNotificationChannel"
        const val NOTIFICATION_ID_ACTIVE_DOWNLOADS = 1
        /**
         * displayDownloadFailure posts under this id.
         */
        const val NOTIFICATION_ID_DOWNLOAD_ERRORS = 2
        private const val PENDING_REQUESTS_PERSISTENT_STORE_NAME = "pending-requests.dat"
        val EXTRA_ERROR_KEY = "EXTRA_ERROR_KEY"
        val EXTRA_FOREGROUND_STATE = "EXTRA_FOREGROUND_STATE"
        val INTENT_ERROR = CANONICAL_NAME + ":INTENT_ERROR"
        val INTENT_FOREGROUND_STATE_CHANGE = CANONICAL_NAME + ":INTENT_FOREGROUND_STATE_CHANGE"
        @JvmStatic
        fun from(context: Context): QueueApplication {
            return context.applicationContext as QueueApplication
        }
    }

    val cancelNotificationsDebounce = Debounce(DEBOUNCE_INTERVAL.toLong())
    /**
     * WorkManager reads this through Configuration.Provider when it initializes, so workers such
     * as AnnotationsWorker and HistoryWorker are created by the Hilt worker factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()

    /**
     * Coil calls this to build its shared loader. The memory cache is capped at 25% of available
     * memory and the disk cache at 4% of disk space under cache/image_cache. Requests reuse the
     * service store's HTTP client when it exists, and placeholder, error and fallback images all
     * use the same cover drawable.
     */
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25) // 25% of available memory
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache")) // Custom disk cache
                    .maxSizePercent(0.04) // 4% of available disk space
                    .build()
            }
        if (okHttpClient != null) {
            builder.okHttpClient(okHttpClient!!)
        }
        return builder
            .respectCacheHeaders(true)
            .placeholder(R.drawable.ic_playlist_detail_cover_image)
            .error(R.drawable.ic_playlist_detail_cover_image)
            .fallback(R.drawable.ic_playlist_detail_cover_image)
            .build()
    }
}
