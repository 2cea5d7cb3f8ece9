package oreilly.queue.audiobooks

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.PlaybackPreparer
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastContext

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import oreilly.queue.QueueApplication
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao
import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.sources.remote.networking.UserAgent
import oreilly.queue.logging.AppLogger
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.usageevents.UsageEventManager
import oreilly.queue.utils.InjectorUtils
import oreilly.queue.utils.isAvailableOffline
import oreilly.queue.utils.toUri

import org.joda.time.DateTime

/**
 * Log tag for this service's messages.
 */
private const val TAG = "AudioService"

const val COMMAND_STOP_SERVICE =
    "COMMAND_STOP_SERVICE"
const val COMMAND_SET_PLAYBACK_SPEED =
    "COMMAND_SET_PLAYBACK_SPEED"
/**
 * Command names and extra keys are plain strings, so senders and receivers must use these
 * constants rather than literals.
 */
const val COMMAND_SAVE_POSITION = "COMMAND_SAVE_POSITION"

const val KEY_PLAYBACK_SPEED = "KEY_PLAYBACK_SPEED"
/**
 * Unlike its neighbours, this key carries a package prefix.
 */
const val KEY_AUDIOBOOK_COVER_URI = "oreilly.queue.audiobooks.KEY_AUDIOBOOK_COVER_URI"
const val KEY_LAST_CONTENT_START_MILLIS = "KEY_LAST_CONTENT_START_MILLIS"
const val KEY_IS_LAST_CONTENT = "KEY_IS_LAST_CONTENT"

private const val ORM_ROOT = "ORM_ROOT"

/**
 * Period between usage-tracking updates, kept as Long for timing APIs.
 */
private const val USAGE_TRACKING_INTERVAL = 500L


/**
 * Audio playback service for playing audiobooks in the background, managing
 * notifications, chromecast and providing media session controls.
 */
class AudioService : MediaBrowserServiceCompat() {

    var currentMediaItemIndex: Int = 0

    var currentPlaylistItems: List<MediaMetadataCompat> = emptyList()

    /**
     * A bundle of various injected dependencies
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AudioServiceDependencyInjector {
        fun contentRepository(): ContentElementRepositoryV2
        fun progressRepository(): ProgressRepository
        fun tableOfContentRepository(): TableOfContentsRepository
    }

    private var currentlyPlayingSection: Section? = null

    /**
     * The audiobook currently being played.
     */
    lateinit var audiobook: Audiobook

    private lateinit var playbackSpeedDao: PlaybackSpeedDao

    private var progressMap: HashMap<String, UserProgress> = HashMap()

    /**
     * Handlers used to periodically record usage and save the position of audio playback.
     */
    private val usageTrackingHandler = Handler(Looper.getMainLooper())
    private val savePositionHandler = Handler(Looper.getMainLooper())

    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    // content type 2 is music, usage 1 is media
    private val ormAudioAttributes = AudioAttributes.Builder()
        .setContentType(2)
        .setUsage(1)
        .build()

    /**
     * A bundle of the required InjectorUtils dependencies
     */
    private val injector: AudioServiceDependencyInjector get() = EntryPointAccessors.fromApplication(
        this,
        AudioServiceDependencyInjector::class.java
    )

    /**
     * A repository for loading content details.
     */
    private val contentRepository get() = injector.contentRepository()

    /**
     * A repository for the audiobook progress entities.
     */
    private val progressRepository get() = injector.progressRepository()

    /**
     * A service for providing and fetching table of contents for various objects
     * */
    private val tableOfContentsRepository get() = injector.tableOfContentRepository()

    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaSessionConnector: MediaSessionConnector

    private var playerNotificationManager: AudiobookNotificationManager? = null

    private lateinit var sleepModeDao: SleepModeDao

    private var usageEventManager: UsageEventManager? = null

    /**
     * Current speed of the player
     */
    private var currentPlaybackSpeed = 1f

    /**
     * When set, the playlist is prepared again once the children have been loaded.
     */
    var prepareOnLoad: Boolean = false

    //region Factories
    /**
     * Lazy factory util for creating [HlsMediaSource]
     */
    private val hlsFactory: HlsMediaSource.Factory by lazy {
        val httpDataSourceFactory = OkHttpDataSource.Factory(QueueApplication.from(this).serviceStore.kalturaDataSourceClient)
            .setUserAgent(UserAgent.generateUserAgent(this))
            .setTransferListener(
                DefaultBandwidthMeter.Builder(this)
                    .build()
            )
        HlsMediaSource.Factory(httpDataSourceFactory)
    }

    /**
     * The cached ProgressiveMediaSource.Factory for reading downloaded files, see [getExtractorFactory].
     */
    private var extractorFactory: ProgressiveMediaSource.Factory? = null

    //endregion

    //region Players

    /**
     * The current active player. Defaults to the ExoPlayer instance. If a cast
     * becomes available player switches to the CastPlayer instance.
     */
    lateinit var currentPlayer: Player

    /**
     * Lazily initiate an instance of a local ExoPlayer
     */
    @delegate:SuppressLint("UnsafeOptInUsageError")
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .setMediaSourceFactory(hlsFactory)
            .build()
            .apply {
                setAudioAttributes(ormAudioAttributes, true)
                setHandleAudioBecomingNoisy(true)
                setPlaybackSpeed(currentPlaybackSpeed)
                addListener(playerListener)
            }
    }

    /**
     * Lazily initiate an instance of a Cast player
     */
    private val castPlayer: CastPlayer? by lazy {
        try {
            // getSharedInstance throws on devices without Google Play services, so castPlayer
            // stays null there.
            castContext = CastContext.getSharedInstance()
            castContext?.let {
                CastPlayer(it, CastMediaItemConverter()).apply {
                    setSessionAvailabilityListener(CastSessionAvailabilityListener())
                    addListener(playerListener)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Cast is not available on this device. Exception thrown when attempting to obtain CastContext. " + e.message)
            null
        }
    }
    private var castContext: CastContext? = null
    //endregion

    /**
     * Flag to determine if this service has called startForeground
     */
    private var isForegroundService: Boolean = false

    override fun onCreate() {
        super.onCreate()
        sleepModeDao = InjectorUtils.provideSleepModeDao(this)
        playbackSpeedDao = InjectorUtils.providePlaybackSpeedDao(this)
        usageEventManager = QueueApplication.from(this).usageEventManager
        // Build a PendingIntent that can be used to launch the UI.
        val sessionActivityPendingIntent = packageManager?.getLaunchIntentForPackage(packageName)
            ?.let { sessionIntent ->
                PendingIntent.getActivity(
                    this, 0, sessionIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }

        // Create a new MediaSession.
        mediaSession = MediaSessionCompat(this, TAG)
            .apply {
                setSessionActivity(sessionActivityPendingIntent)
                isActive = true
            }

        /**
         * In order for [MediaBrowserCompat.ConnectionCallback.onConnected] to be called,
         * a [MediaSessionCompat.Token] needs to be set on the [MediaBrowserServiceCompat].
         */
        sessionToken = mediaSession.sessionToken
        mediaSessionConnector = MediaSessionConnector(mediaSession).also {
            it.setPlaybackPreparer(OrmPlaybackPreparer())
            it.setQueueNavigator(OrmQueueNavigator(mediaSession))
        }

        /**
         * The notification manager will use our player and media session to decide when to post
         * notifications. When notifications are posted or removed our listener will be called, this
         * allows us to promote the service to foreground (required so that we're not killed if
         * the main UI is not visible).
         */
        playerNotificationManager = AudiobookNotificationManager(
            this,
            mediaSession.sessionToken,
            PlayerNotificationListener()
        )
        // set the default current player to be the ExoPlayer or cast player instance
        val initialPlayer = if (castPlayer?.isCastSessionAvailable == true) castPlayer!! else exoPlayer
        switchToPlayer(previousPlayer = null, newPlayer = initialPlayer)
    }

    /**
     * Stops usage tracking, releases the media session, ends any cast session and releases
     * the current player.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTrackingUsage()
        stopPositionHandler()
        AppLogger.d("3871", "onDestroy in AudioService")

        // The media session is released before the player, and an active cast session is ended
        // along with the service.
        if (::mediaSession.isInitialized) {
            mediaSession.run {
                isActive = false
                release()
                if (currentPlayer is CastPlayer) {
                    castContext?.sessionManager?.endCurrentSession(true)
                }
            }
        }

        serviceJob.cancel()

        currentPlayer.run {
            removeListener(playerListener)
            clearMediaItems()
            release()
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        AppLogger.d(TAG, "onGetRoot($clientPackageName, $clientUid, $rootHints)")
        return BrowserRoot(AUDIO_ROOT_ID, Bundle())
    }

    /**
     * Loads the audiobook for [parentId], decorates it with its most recent progress and sends its
     * table of contents as media items. If [prepareOnLoad] is set, the playlist is prepared again
     * instead of sending a result.
     *
     * @param parentId the identifier of the audiobook
     * @param result receives the media items of the audiobook
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        AppLogger.d(TAG, "onLoadChildren($parentId, $result)")
        serviceScope.launch {
            // The root has no children of its own, so no result is sent for it here.
            if (parentId == AUDIO_ROOT_ID) {
                return@launch
            }

            // get the audiobook details
            val audiobookResult = contentRepository.getMediaDetail(
                parentId,
                "audiobook"
            )()

            val audiobookResultNotNull: Audiobook

            // A missing audiobook is answered with a null result, so a waiting browser is not left
            // without a reply.
            if (audiobookResult == null) {
                result.sendResult(null)
                AppLogger.e(tag = TAG, message = "Failed to load children for parentId: $parentId")
                return@launch
            } else {
                audiobookResultNotNull = audiobookResult as Audiobook
            }

            audiobook = audiobookResultNotNull
            progressRepository.decorateMostRecentProgress(audiobook)

            // The current connection state is passed so the table of contents can reflect whether
            // online media is reachable.
            val rawPlaylistItems = tableOfContentsRepository.getMediaBrowserToc(
                audiobook,
                QueueApplication.instance.networkState?.hasConnection() == true
            )() ?: emptyList()

            val mediaItems = rawPlaylistItems.map {
                // Each item's browsable/playable flags come from a custom long stored in the
                // metadata. A missing key reads as 0, which means no flags.
                MediaBrowserCompat.MediaItem(
                    it.description,
                    it.getLong("oreilly.queue.audiobooks.METADATA_KEY_ORM_FLAGS").toInt()
                )
            }

            currentPlaylistItems = rawPlaylistItems
            // When prepareOnLoad is set, the reloaded table of contents re-prepares playback at
            // the same item and position, and the pending result is never sent.
            if (prepareOnLoad) {
                prepareOnLoad = false
                preparePlaylist(
                    currentPlaylistItems,
                    currentPlaylistItems[currentMediaItemIndex],
                    currentPlayer.playWhenReady,
                    currentPlayer.currentPosition
                )
            } else {
                result.sendResult(mediaItems.toMutableList())
            }
        }
        // Detaching lets the result be sent later from the coroutine. The framework requires
        // detach() before onLoadChildren returns if sendResult is not called synchronously.
        result.detach()
    }

    /**
     * Called when the app's task is removed.
     * Stop service, remove notification and clear data store transfer key.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        val datastoreScope = QueueApplication.from(this)
        datastoreScope.dataStore.remove("AUDIOBOOK_TRANSFER_KEY")

        currentPlayer.stop()
        playerNotificationManager?.hideNotification()
        stopForeground(true)
        stopSelf()
        AppLogger.d("3871", "onTaskRemoved in AudioService")
    }

    //region Playlist manipulation
    /**
     * Prepares [currentPlayer] with the given playlist and finally invokes its prepare() method.
     * On an [ExoPlayer], downloaded items are read from their local files; on a [CastPlayer]
     * all items are set at once.
     *
     * @param metadataList [MediaMetadataCompat] playlist to add to the currentPlayer
     * @param itemToPlay the item to start playing from
     * @param playWhenReady start playback immediately after [preparePlaylist]
     * @param playbackStartPositionMs the position to start playback from
     * @param playbackSpeed the speed to play at
     */
    private fun preparePlaylist(
        metadataList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long,
        playbackSpeed: Float = getPlaybackSpeed()
    ) {
        // indexOf returns -1 when itemToPlay is not in metadataList. A null item starts from the
        // first entry.
        val initialWindowIndex = if (itemToPlay == null) 0 else metadataList.indexOf(itemToPlay)

        // Signal changes to playlist items
        currentPlaylistItems = metadataList
        // playWhenReady is set before stop() and clear, so the new playlist starts or stays paused
        // as requested once prepared.
        currentPlayer.playWhenReady = playWhenReady
        currentPlayer.stop()
        currentPlayer.clearMediaItems()

        if (currentPlayer is ExoPlayer) {
            metadataList.forEach {
                // Downloaded items are read from their local files through the decrypting
                // extractor factory. All other items are streamed through the HLS factory that the
                // ExoPlayer was built with.
                if (it.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS) == MediaDescriptionCompat.STATUS_DOWNLOADED.toLong()) {
                    // create an exo player media source using media item
                    val tocItemFound = audiobook.getTocItems()?.find { item ->
                        item.section.referenceId == it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                    }

                    // A downloaded item without a matching table-of-contents entry is skipped, so
                    // the ExoPlayer playlist can end up shorter than metadataList.
                    if (tocItemFound != null) {
                        AppLogger.d("3518", "extracting item: " + it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
                        val mediaItem = MediaItem.fromUri(it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
                        val mediaSource = getExtractorFactory(tocItemFound.section as MediaSection)?.createMediaSource(mediaItem)
                        mediaSource?.let {
                            (currentPlayer as ExoPlayer).addMediaSource(mediaSource)
                        }
                    }
                } else {
                    currentPlayer.addMediaItem(it.toMediaItem(false))
                }
            }
        }

        // The cast receiver gets the whole list at once, with its start index and position,
        // because it cannot read local files.
        if (currentPlayer is CastPlayer) {
            val mediaItems = metadataList.map {
                it.toMediaItem(true)
            }
            (currentPlayer as CastPlayer).setMediaItems(mediaItems, initialWindowIndex, playbackStartPositionMs)
        }

        AppLogger.d("3518", "Prepare playlist with window index: $initialWindowIndex and start millis: $playbackStartPositionMs")

        // Seeking to the default position first selects the window, and then seekTo moves to the
        // stored offset inside it. A start position of C.TIME_UNSET leaves the default position.
        currentPlayer.seekToDefaultPosition(initialWindowIndex)
        currentPlayer.seekTo(playbackStartPositionMs)
        currentPlayer.setPlaybackSpeed(playbackSpeed)
        currentPlayer.prepare()
    }
    //endregion

    /**
     * Used by [PlayerEventListener.onEvents] to get the current section playing. Gets
     * the section by looking up the media ID of the current playlist item in the table of contents.
     */
    private fun setCurrentlyPlayingSection() {
        if (currentPlaylistItems.isEmpty()) {
            return
        }
        val currentMediaId = currentPlaylistItems[currentMediaItemIndex].description.mediaId

        if (currentMediaId.isNullOrEmpty()) {
            AppLogger.e(tag = "Audio", message = "Current media ID is null")
            return
        }

        // The table-of-contents list is copied before searching it.
        val tocItemFound = ArrayList(audiobook.getTocItems()).find { it.section.referenceId == currentMediaId }
        if (tocItemFound?.section == null) {
            AppLogger.e(tag = "Audio", message = "Current section is null")
            return
        }

        // The section is decorated with audiobook data before it becomes the one used for progress
        // and usage events.
        audiobook.decorateSection(tocItemFound.section)
        currentlyPlayingSection = tocItemFound.section
    }

    private fun getPlaybackSpeed(): Float {
        // The speed saved by the user is used when there is one, with normal speed (1.0)
        // otherwise.
        return playbackSpeedDao.getSelection().values.firstOrNull() ?: 1.0f
    }

    /**
     * Returns the current progress percentage from 0f to 1f based on the [currentPosition] and [duration] provided.
     * Some MediaSources don't provide resource duration metadata such as a stream so always default to 0 in that case
     *
     * @param currentPosition the current position in the media being played
     * @param duration the duration of the media to player
     * @return the current progress
     */
    private fun getProgress(currentPosition: Long, duration: Long): Float {
        // A duration of 0 or less (unknown, as with streams or C.TIME_UNSET) gives 0. For example,
        // 30000 of 60000 ms gives 0.5, and any position past the end is capped at 1.
        val progress = when (duration > 0) {
            true -> currentPosition.toFloat() / duration.toFloat()
            false -> 0f
        }
        return if (progress > 1f) 1f else progress
    }

    /**
     * Returns the current progress percentage from 0f to 1f of the item playing in [currentPlayer]
     *
     * @return the current progress
     */
    private fun getProgress() : Float {
        return getProgress(currentPlayer.currentPosition, currentPlayer.duration)
    }

    //region Players

    /**
     * [PlayerEventListener] acts on [currentPlayer]'s connection state changes
     */
    @Suppress(
        "EmptySmartcastComparison",
    )
    private inner class PlayerEventListener : Player.Listener {

        /**
         * Keeps [currentMediaItemIndex] in sync with the player and updates the currently playing
         * section via [setCurrentlyPlayingSection].
         */
        override fun onEvents(player: Player, events: Player.Events) {
            // Seeks, item transitions and play/pause changes can all change the playing item, so
            // the index is re-read on any of them.
            if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)
            ) {
                currentMediaItemIndex = if (currentPlaylistItems.isNotEmpty()) {
                    // The index is clamped to the playlist because the player's index can fall
                    // outside currentPlaylistItems, for example when downloaded items were
                    // skipped.
                    Util.constrainValue(player.currentMediaItemIndex, 0, currentPlaylistItems.size - 1)
                } else 0
                setCurrentlyPlayingSection()
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Log.e(TAG, "Player error: " + error.getErrorCodeName() + " (" + error.errorCode + ")")
            // On network failures with a downloaded book, the children are reloaded and the
            // playlist is re-prepared so that local files are used.
            if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
                error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
            ) {
                if (audiobook.isAvailableOffline()) {
                    // Setting this before notifyChildrenChanged makes the next onLoadChildren
                    // re-prepare playback instead of answering a browser.
                    prepareOnLoad = true // We need to pull items fresh from the table of contents repository
                    notifyChildrenChanged(audiobook.getIdentifier())
                    // Alert the user if we're playing a downloaded clip that we're loading it offline
                    if (currentlyPlayingSection.isAvailableOffline()) {
                        Toast.makeText(applicationContext, "Loading downloaded audio clip", Toast.LENGTH_LONG).show()
                    }
                }
            }
            if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ||
                error.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
            ) {
                Toast.makeText(applicationContext, "Media not found", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Shows or hides the notification and starts or stops usage tracking and position saving
         * as the playback state changes.
         */
        @SuppressLint("NewApi")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            AppLogger.d(TAG, "onPlayerStateChanged($playWhenReady, $playbackState)")
            when(playbackState) {
                Player.STATE_BUFFERING,
                Player.STATE_READY -> {
                    // Buffering and ready both keep the notification shown. Any other state (idle
                    // or ended) hides it.
                    playerNotificationManager?.showNotificationForPlayer(currentPlayer)

                    if (playbackState == Player.STATE_READY) {
                        // Being ready but not set to play means paused. The notification stays but
                        // is made removable, and tracking and position saving stop.
                        if (!playWhenReady) {
                            // Playback has been paused, so we treat this service as not in foreground
                            // anymore.
                            stopForeground(false)
                            stopTrackingUsage()
                            stopPositionHandler()
                            isForegroundService = false
                        } else {
                            startTrackingUsage()
                            startPositionHandler()
                        }
                    }
                }
                else -> playerNotificationManager?.hideNotification()
            }
        }
    }

    /**
     * [CastSessionAvailabilityListener] switches between [castPlayer] and [exoPlayer] as cast
     * sessions become available or unavailable.
     */
    private inner class CastSessionAvailabilityListener : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            // castPlayer is non-null here because this listener is only attached to a CastPlayer
            // that was created.
            switchToPlayer(currentPlayer, castPlayer!!)
        }

        override fun onCastSessionUnavailable() {
            switchToPlayer(currentPlayer, exoPlayer)
        }
    }

    //endregion

    /**
     * A [PlaybackPreparer] implementation that prepares the playlist and handles the custom
     * commands sent by media controllers
     */
    private inner class OrmPlaybackPreparer : PlaybackPreparer {
        override fun getSupportedPrepareActions(): Long = (ACTION_PREPARE_FROM_MEDIA_ID or
                ACTION_PLAY_FROM_MEDIA_ID or
                ACTION_PLAY_FROM_SEARCH or
                ACTION_PREPARE_FROM_SEARCH)

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            // Nothing can be prepared before onLoadChildren has filled the playlist.
            if (currentPlaylistItems.isEmpty()) {
                return
            }
            val item = currentPlaylistItems.find {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
            }
            if (item == null) {
                Log.w(TAG, "Content not found: MediaID=$mediaId")
                return
            }
            // The start position is C.TIME_UNSET when the extra is absent, which leaves the player
            // at the item's default position.
            val lastContentStartMillis = extras?.getLong(
                "KEY_LAST_CONTENT_START_MILLIS",
                C.TIME_UNSET
            ) ?: C.TIME_UNSET
            preparePlaylist(currentPlaylistItems, item, playWhenReady, lastContentStartMillis)
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}

        override fun onPrepare(playWhenReady: Boolean) {
            AppLogger.d("3716", "onPrepare")
            preparePlaylist(currentPlaylistItems, currentPlaylistItems.getOrNull(currentMediaItemIndex), playWhenReady, currentPlayer.currentPosition)
        }

        /**
         * Handler for custom commands sent by a media controller.
         *
         * @param player The player on which the command can be performed.
         * @param command The name of the command which was sent by a media controller.
         * @param extras Optional extras sent by a media controller.
         * @param callback Optional receiver for a result.
         */
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            callback: ResultReceiver?
        ): Boolean {
            when (command) {
                "COMMAND_SET_PLAYBACK_SPEED" -> {
                    // The usage event is closed at the old speed and reopened at the new one, so
                    // time is recorded per speed.
                    endUsageEventTime()
                    currentPlaybackSpeed = extras?.getFloat("KEY_PLAYBACK_SPEED", 1.0f) ?: 1.0f
                    currentPlayer.setPlaybackSpeed(currentPlaybackSpeed)
                    beginOrUpdateUsageEventTime()
                }
                "COMMAND_STOP_SERVICE" -> {
                    playerNotificationManager?.hideNotification()
                    stopForeground(true)
                    stopSelf()
                    currentPlayer.stop()
                }
                "COMMAND_SAVE_POSITION" -> {
                    updateLastChapterPositionLocally()
                }
            }
            // Returning false reports the command as not handled.
            return false
        }
    }

    /**
     * Listen for notification events.
     */
    private inner class PlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationCancelled(
            notificationId: Int,
            dismissedByUser: Boolean
        ) {
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Only an ongoing notification promotes the service to the foreground, and only once
            // until it is demoted again.
            if (ongoing && !isForegroundService) {
                // Starting the service first keeps it alive once clients unbind, and
                // startForeground must follow promptly.
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@AudioService.javaClass)
                )

                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }
    }

    /**
     * A custom [MediaSessionConnector.QueueNavigator] for ORM.
     */
    private inner class OrmQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            // Windows past the playlist get an empty description, because the player may hold
            // entries the list does not.
            return if (windowIndex < currentPlaylistItems.size) {
                currentPlaylistItems[windowIndex].description
            } else {
                MediaDescriptionCompat.Builder().build()
            }
        }
    }

    private val playerListener = PlayerEventListener()

    //region Usage tracking \/
    /**
     * A [Runnable] that reads [currentPlayer] every 500ms while playing to update the usage event
     * and the progress of the currently playing section
     */
    private val mUsageTrackingRunnable = object : Runnable {
        override fun run() {
            val sectionInfo = currentlyPlayingSection
            // Ticks do nothing until a section with a reference ID is known, and they are not
            // re-posted while the player is paused.
            if (!sectionInfo?.referenceId.isNullOrEmpty()) {
                if (currentPlayer.isPlaying) {
                    val latestProgress = getProgress().toDouble()
                    // A first progress entry at 0 is created so the latest percentage has
                    // something to be stored on.
                    if (audiobook.getLastProgress() == null) {
                        audiobook.setLastProgress(currentlyPlayingSection?.createUserProgressForWork(0f))
                    }
                    audiobook.getLastProgress()?.latestProgressEndPercentage = latestProgress
                    // At the end of the item, tracking stops. The post below is still made for
                    // this tick.
                    if (latestProgress >= 1) {
                        stopTrackingUsage()
                    }

                    beginOrUpdateUsageEventTime()

                    usageTrackingHandler.postDelayed(this, USAGE_TRACKING_TIME_MS)

                    val progress = progressMap[currentlyPlayingSection!!.referenceId]
                        ?: UserProgress().apply {
                            referenceId = currentlyPlayingSection?.referenceId
                        }

                    // The total keeps the highest percentage reached. Seeking back lowers only the
                    // latest value.
                    progress.totalProgressPercentage = Math.max(progress.totalProgressPercentage, latestProgress)
                    progress.latestProgressEndPercentage = latestProgress

                    progressMap[currentlyPlayingSection!!.referenceId] = progress
                }
            }
        }
    }

    /**
     * [beginOrUpdateUsageEventTime] has logic for checking if the user's set [SleepModeSelection] option has been
     * triggered. If it has, stop playback, delete record from [SleepModeDao] and send a local broadcast
     */
    private fun beginOrUpdateUsageEventTime() {
        val currentDuration = currentPlayer.currentPosition
        val totalDuration = currentPlayer.duration
        val bookRemainingDuration = totalDuration - currentDuration
        // TBD sleep mode stops within the last second of the current item, for example at a
        // position of 59500 of 60000 ms.
        if (sleepModeDao.getTime().containsKey(SleepModeSelection.TBD) &&
            bookRemainingDuration <= 1000
        ) {
            currentPlayer.pause()
            sleepModeDao.delete()
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("INTENT_AUDIOBOOK_SLEEP"))
        } else if (!sleepModeDao.getTime().containsKey(SleepModeSelection.OFF) &&
            !sleepModeDao.getTime().containsKey(SleepModeSelection.TBD)
        ) {
            val time = DateTime.now()
            val expirationTime = sleepModeDao.getExpirationTime()
            // Timed sleep mode stops once the stored expiration date and time has passed.
            if (expirationTime != null &&
                !sleepModeDao.getTime().containsKey(SleepModeSelection.OFF) &&
                expirationTime.toDate().before(time.toDate())
            ) {
                currentPlayer.pause()
                sleepModeDao.delete()
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("INTENT_AUDIOBOOK_SLEEP"))
            }
        }
        currentlyPlayingSection?.let { usageEventManager?.beginOrUpdateUsageEventTime(
            it,
            currentDuration,
            totalDuration,
            currentPlaybackSpeed,
            audiobook.getUsageEventWorkFormat()
        ) }
    }

    private fun endUsageEventTime() {
        usageEventManager?.endUsageEventTime(currentlyPlayingSection?.referenceId, null, null)
    }

    /**
     * Starts tracking the duration of usage events
     */
    private fun startTrackingUsage() {
        AppLogger.d("3871", "startTrackingUsage()")
        beginOrUpdateUsageEventTime() // Record start event
        // Pending ticks are removed before posting, so repeated starts never run two tracking
        // loops.
        usageTrackingHandler.removeCallbacks(mUsageTrackingRunnable)
        usageTrackingHandler.postDelayed(mUsageTrackingRunnable, USAGE_TRACKING_TIME_MS)
    }

    private fun stopTrackingUsage() {
        endUsageEventTime()
        usageTrackingHandler.removeCallbacks(mUsageTrackingRunnable)
    }

    /**
     * Helper method to switch between [exoPlayer] and [castPlayer]
     *
     * @param previousPlayer the previous instance of [Player] used
     * @param newPlayer the new instance of [Player] to use
     */
    private fun switchToPlayer(previousPlayer: Player?, newPlayer: Player) {
        // Switching to the same player would stop the playlist it is playing.
        if (previousPlayer == newPlayer) {
            return
        }
        // Player state management.
        currentPlayer = newPlayer
        if (previousPlayer != null) {
            val playbackState = previousPlayer.playbackState
            // An empty playlist means nothing local to carry over, so the new player is cleared.
            if (currentPlaylistItems.isEmpty()) {
                // We are joining a playback session. Loading the session from the new player is
                // not supported, so we stop playback.
                currentPlayer.clearMediaItems()
                currentPlayer.stop()
            } else if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                preparePlaylist(
                    currentPlaylistItems,
                    currentPlaylistItems[currentMediaItemIndex],
                    previousPlayer.playWhenReady,
                    previousPlayer.currentPosition
                )
            }
        }
        // The connector moves to the new player before the old one is stopped and reset.
        mediaSessionConnector.setPlayer(newPlayer)
        previousPlayer?.run { stop(); clearMediaItems() }
    }
    //endregion

    /**
     * A handler for saving audiobook position data
     */
    private fun startPositionHandler() {
        AppLogger.d("3871", "startPositionHandler()")
        savePositionHandler.removeCallbacks(savePositionRunnable)
        savePositionHandler.postDelayed(savePositionRunnable, SAVE_POSITION_TIME_MS)
    }

    private fun stopPositionHandler() {
        savePositionHandler.removeCallbacks(savePositionRunnable)
    }

    private val savePositionRunnable = object : Runnable {
        override fun run() {
            AppLogger.d("3871", "updateLastChapterPositionLocally()")
            updateLastChapterPositionLocally()
            if (currentPlayer.isPlaying) {
                savePositionHandler.postDelayed(this, SAVE_POSITION_TIME_MS)
            }
        }
    }

    /**
     * Manually triggers a local progress save for the current playing section
     */
    private fun updateLastChapterPositionLocally() {
        currentlyPlayingSection?.apply {
            // The progress is marked local so it is saved on the device first. Saving runs on IO
            // to keep file work off the main thread.
            val progress = this.createUserProgressForWork(this@AudioService.getProgress())
            progress.apiUrl = apiUrl
            progress.isLocalProgress = true
            audiobook.getProgresses()?.addProgress(progress)
            audiobook.setLastProgress(progress)

            serviceScope.launch(Dispatchers.IO) {
                audiobook.updateTotalProgress(progressMap, this@AudioService)
                audiobook.saveProgress(this@AudioService, -1.0f, null)
            }
        }
    }

    /**
     * [getExtractorFactory] returns the cached factory for media sources that read and decrypt
     * downloaded files, creating it for [mediaSection] on first use. The source is created when
     * [preparePlaylist] is called.
     *
     * @param mediaSection the decryption handling [MediaSection]
     */
    private fun getExtractorFactory(mediaSection: MediaSection) : ProgressiveMediaSource.Factory? {
        // The factory is created once from the first section passed in, and later sections reuse
        // it.
        if (extractorFactory == null) {
            val dataSourceFactory = DefaultBandwidthMeter.Builder(this).build().let {
                EncryptedFileDataSourceFactory(
                    QueueApplication.from(this).user.identifier,
                    mediaSection,
                    it
                )
            }
            extractorFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
        }
        return extractorFactory
    }

    companion object {
        const val AUDIO_ROOT_ID = "ORM_ROOT"

        /**
         * The interval (in ms) in which the [mUsageTrackingRunnable]
         * instance is executed via [usageTrackingHandler].
         */
        private const val USAGE_TRACKING_TIME_MS: Long = 500L
        /**
         * Position is saved every 10 seconds while playing.
         */
        private const val SAVE_POSITION_TIME_MS: Long = 10000L
        private const val TAG = "AudioService"
    }
}

/**
 * The player item of an audiobook chapter, with its title and, for a cast receiver, the HLS type,
 * the cover and the duration that [CastMediaItemConverter] reads from the extras.
 */
private fun MediaMetadataCompat.toMediaItem(isCast: Boolean): MediaItem {
    val metadata = com.google.android.exoplayer2.MediaMetadata.Builder()
        .setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        .setExtras(Bundle().apply {
            putString(KEY_AUDIOBOOK_COVER_URI, getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        })
        .build()
    return MediaItem.Builder()
        .setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
        .setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        .setMimeType(if (isCast) CONTENT_TYPE_M3U8 else null)
        .setMediaMetadata(metadata)
        .build()
}
