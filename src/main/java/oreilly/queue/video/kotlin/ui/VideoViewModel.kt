/*
 * Loads a video series for the ourn passed in saved state, picks a first clip and plays clips
 * through the media handler, while mirroring player state into a single UI state flow. The init
 * coroutine runs in a fixed order: permission check, restoring the per-user playback speed,
 * fetching the series and choosing a clip, and only then collecting media state for the rest of
 * the ViewModel's life. A clip is streamed from a fetched URL, or, when downloaded and not
 * casting, read from an encrypted local file through a progressive media source factory. While
 * tracking is on, a main-looper Handler reposts a runnable every 500 ms. Each run updates the open
 * usage event and an in-memory progress map, which saveLastChapterPosition later hands to the
 * progress repository. Clip navigation writes lastTocIndex into the UI state before the chosen
 * clip is loaded.
 */
package oreilly.queue.video.kotlin.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import com.quadalor.queue.R

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.ref.WeakReference
import java.util.HashMap

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.GetFullVideoSeriesUseCase
import oreilly.queue.content.kotlin.getTocIndexForVideoClip
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.VideoClipTocItem
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.usageevents.UsageEventManager
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.currentlyOnline
import oreilly.queue.video.kotlin.data.local.Media3EncryptedFileDataSourceFactory
import oreilly.queue.video.kotlin.service.MediaHandler
import oreilly.queue.video.kotlin.service.PlayerEvent
import oreilly.queue.video.kotlin.service.PlayerState
import oreilly.queue.video.kotlin.util.toDownloadMediaItem
import oreilly.queue.video.kotlin.util.toStreamingMediaItem

/**
 * ViewModel for video playback: loads a video series, plays its clips through the [MediaHandler],
 * and tracks usage events and progress while a clip is playing.
 */
@Suppress("unused", "WeakerAccess")
@HiltViewModel
class VideoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val dispatcherFacade: DispatcherFacade,
    private val getFullVideoSeriesUseCase: GetFullVideoSeriesUseCase,
    private val contentRepository: ContentElementRepositoryV2,
    private val usageEventManager: UsageEventManager?,
    private val mediaHandler: MediaHandler,
    private val analytics: OrmAnalytics,
    private val progressRepository: ProgressRepository,
    private val user: User,
    private val inMemoryDownloads: InMemoryDownloads,
    @ApplicationContext context: Context
) : ViewModel() {

    // An exoplayer source factory used to create `MediaSource` objects
    private var extractorFactory: ProgressiveMediaSource.Factory? = null
    /**
     * Guards startTrackingUsage and stopTrackingUsage, so a usage event is begun and ended once
     * per tracking session and only one runnable chain is posted.
     */
    private var isTrackingUsage = false

    /**
     * Holds the injected application context strongly; init and fetchVideoContent read resources
     * and the QueueApplication from it.
     */
    var context: Context = context
    /**
     * Weak handle on the same context; the factory and analytics paths skip their work when get()
     * returns null.
     */
    private val _context: WeakReference<Context> = WeakReference(context)

    //region Video State
    internal val _uiState: MutableStateFlow<VideoUiState> = MutableStateFlow(VideoUiState())
    /**
     * Read-only view for the UI; every write goes through _uiState.update, which applies copy()
     * atomically, so concurrent updates of different fields are not lost.
     */
    val uiState: StateFlow<VideoUiState> = _uiState.asStateFlow()

    // the clip currently being played
    private val currentVideoClipData: MutableLiveData<VideoClip> = MutableLiveData()
    /**
     * Null until playVideoClip sets the clip; the getter returns the same object that was stored.
     */
    val currentVideoClip: VideoClip?
        get() = currentVideoClipData.value

    /**
     * Set only when fetchVideoContent gets a Success; currentVideoSeries reads this value.
     */
    val videoSeries = MutableLiveData<VideoSeries>()
    val player = MutableLiveData<Player>(null)
    /**
     * Gate for usageTrackingRunnable: a tick does work only while this is true, and setIsPlaying
     * is the only writer.
     */
    val isPlaying = MutableLiveData(false)

    /**
     * Keyed by clip referenceId. Each entry keeps the furthest fraction reached and the latest
     * one; saveLastChapterPosition passes a copy to the repository.
     */
    private val progressMap: MutableMap<String, UserProgress> = HashMap()
    //endregion

    //region Navigation State
    private val trackingHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set to true by skipForward and skipBackward before the seek event is sent; this class never
     * sets it back to false.
     */
    internal var isSkipping = false

    // Navigation arguments
    private val ourn: String? = savedStateHandle["ARG_OURN"]
    private val chapterOurn: String? = savedStateHandle["ARG_CHAPTER_OURN"]
    /**
     * -1 means no TOC index was passed; populateInitialVideoClip only uses the index when it is
     * greater than -1.
     */
    private val tocIndex: Int = savedStateHandle["ARG_TOC_INDEX"] ?: -1
    /**
     * Default for playVideoClip's loadLastPosition, so clips started from navigation seek to the
     * saved position when this is true.
     */
    private val loadAtLastPosition: Boolean = savedStateHandle["ARG_LOAD_LAST_POSITION"] ?: false

    //endregion

    //region Sub-Components
    private val usageTrackingRunnable = object : Runnable {
        // Runs on the main looper, first posted by startTrackingUsage and then reposted by itself
        // every TRACKING_INTERVAL ms.
        override fun run() {
            if (isPlaying.value == true) {
                // A fraction, not a percentage: a progress of 45_000 ms with a duration of 90_000
                // ms gives 0.5.
                val progressPercentage = getVideoProgress(uiState.value.progress, uiState.value.duration)
                // On the first tick without saved series progress, a record for the current clip
                // is created at 0 and then overwritten with the current fraction.
                if (currentVideoSeries?.lastProgress == null)
                    currentVideoSeries?.lastProgress = currentVideoClip?.createUserProgressForWork(0F)
                currentVideoSeries?.lastProgress?.latestProgressEndPercentage = progressPercentage.toDouble()
                // At or past the end of the clip the usage event is closed and the runnable does
                // not repost itself until startTrackingUsage posts it again.
                if (progressPercentage.toDouble() >= 1.0) {
                    stopTrackingUsage()
                } else {
                    beginOrUpdateUsageEventTime()

                    // start the runnable to record progress again
                    trackingHandler.postDelayed(this, TRACKING_INTERVAL.toLong())
                }
                // The map is updated on the final tick too, so a clip played to the end stores 1.0
                // even though tracking has just stopped.
                val referenceId = currentVideoClip?.referenceId
                // A fresh entry is built for a clip not seen yet; if the clip has no referenceId,
                // the entry is built but never stored.
                val progress = progressMap[referenceId] ?: UserProgress().also {
                    it.referenceId = currentVideoClip?.referenceId
                }
                // Keeps the furthest point reached: after reaching 0.8 and replaying from 0.2, the
                // total stays 0.8 while the latest becomes 0.2.
                progress.totalProgressPercentage =
                    max(progress.totalProgressPercentage, progressPercentage.toDouble())
                progress.latestProgressEndPercentage = progressPercentage.toDouble()
                if (referenceId != null) {
                    progressMap[referenceId] = progress
                }
            } else {
                // In this branch the runnable does not repost itself, so the periodic updates stop
                // here; isTrackingUsage is left as it was.
                AppLogger.d("4124", ("NOT running usageTrackingRunnable"))
            }
        }
    }
    //endregion

    //region Initialization
    init {
        // fetchVideoContent suspends until the series is loaded and a clip is chosen, so media
        // state is collected only after that; collectLatest then suspends for the life of
        // viewModelScope.
        viewModelScope.launch {
            // Without permission, the coroutine stops before preferences or the network are
            // touched and shows the localized no-permission message.
            if (!hasVideoPermission()) {
                _uiState.update {
                    val resources = this@VideoViewModel.context.resources
                    val message = resources.getString(R.string.no_permission_to_view_message)
                    it.copy(hasError = true, errorMessage = message)
                }
                return@launch
            }

            // The !! throws if there are no preferences for the current user, which ends the init
            // coroutine.
            val sharedPreferences = SharedPreferencesManager.getSharedPreferencesForCurrentUser()!!
            // Restores the saved speed, or 1.0 if none is stored; setPlaybackSpeed does nothing
            // when the value equals uiState's current playbackSpeed.
            setPlaybackSpeed(sharedPreferences.getFloat(VideoFragmentBase.PREF_PLAYBACK, 1.0f))

            // the fetched series is applied to the VideoUiState
            fetchVideoContent()

            // collectLatest cancels the block still handling an older state when a new one
            // arrives, and a new PlayerStateCollector is built for each emission.
            mediaHandler
                .mediaState
                .collectLatest { mediaState ->
                    // each player state is mirrored into the UI state by PlayerStateHandler
                    PlayerStateCollector(viewModelScope, this@VideoViewModel).collect(mediaState)
                }
        }
    }

    /**
     * Loads the video series and applies the result to the UI state on the main dispatcher.
     */
    private suspend fun fetchVideoContent() {
        // Loading is turned on before the ourn check, so a missing ourn returns with isLoading
        // still true and no series loaded.
        setLoading(true)

        if(ourn == null) return
        // Network availability is read once here and passed to the use case.
        val hasNetwork = QueueApplication.from(context).currentlyOnline()

        val result: Async<VideoSeries?> = getFullVideoSeriesUseCase.invoke(ourn, hasNetwork)
        // Switches to the main dispatcher because the series and the current clip are LiveData
        // values set with the value setter, which must run on the main thread;
        // populateInitialVideoClip sets the clip.
        withContext(dispatcherFacade.mainDispatcher) {
            when (result) {
                is Fail -> {
                    // show error, put everything in a bad state
                    _uiState.update {
                        // The message embeds the Fail result's string form.
                        it.copy(
                            hasError = true,
                            errorMessage = "onErrorStateChange: featuredVideoErrorLiveData $result",
                        )
                    }
                }
                is Success -> {
                    setLoading(false)
                    // invoke() yields the loaded series, typed as nullable.
                    videoSeries.value = result.invoke()
                    populateInitialVideoClip()
                }
                else -> {
                    // Any other Async state keeps the loading indicator on.
                    setLoading(true)
                }
            }
        }
    }

    /**
     * Returns the first TOC entry whose section ourn value equals the argument; the cast throws
     * ClassCastException if that section is not a VideoClip.
     */
    private fun getClipFromChapterOurn(chapterOurn: String?): VideoClip? {
        val tocItems = currentVideoSeries?.tocItems
        val item = tocItems?.firstOrNull { it.section.ourn.value == chapterOurn }
        return item?.section as VideoClip?
    }

    /**
     * Each TOC item is tested against the series' last progress, by normalized API URL first and
     * then by referenceId; the first item that matches either test wins.
     */
    private fun getClipFromLastProgress(): VideoClip? {
        var currentClipTocItem: DirectoryItem? = null
        val tocItems = currentVideoSeries?.tocItems
        if (currentVideoSeries != null && tocItems != null) {
            for (tocItem in tocItems) {
                if (Urls.normalizeChapterApiUrl(tocItem.section.apiUrl) == Urls.normalizeChapterApiUrl(
                        currentVideoSeries?.lastProgress?.apiUrl
                    )
                ) {
                    currentClipTocItem = tocItem
                    break
                } else if (tocItem.section.referenceId == currentVideoSeries?.lastProgress?.referenceId) {
                    currentClipTocItem = tocItem
                    break
                }
            }
        }
        // Both casts are nullable, so no match gives null.
        return (currentClipTocItem as VideoClipTocItem?)?.section as VideoClip?
    }

    /**
     * An index past the end throws IndexOutOfBoundsException instead of returning null;
     * populateInitialVideoClip only checks that the index is above -1.
     */
    private fun getClipFromTocIndex(index: Int): VideoClip? {
        val tocItems = currentVideoSeries?.tocItems ?: return null
        val tocItem = tocItems[index] ?: return null
        return tocItem.section as VideoClip
    }

    private fun getExtractorFactory(section: MediaSection): ProgressiveMediaSource.Factory? {
        // The factory is built from the section it receives; playVideoClip clears it for each new
        // clip. If the weak context is already gone it stays null and a downloaded clip is not
        // played.
        if (extractorFactory == null) {
            val myContext = _context.get()
            if (myContext != null) {
                val application = QueueApplication.from(myContext)
                val userId = application.user.identifier
                // Bandwidth meter handed to the encrypted data source factory along with the
                // section.
                val bandwidthMeter = DefaultBandwidthMeter.Builder(myContext).build()
                val dataSourceFactory =
                    Media3EncryptedFileDataSourceFactory(userId ?: "", section, bandwidthMeter)

                // Creates the MediaSources that read the encrypted file
                extractorFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
            }
        }
        return extractorFactory
    }

    /**
     * Converts the series' saved fraction into milliseconds of the current clip: 0.25 × 600_000 ms
     * required gives 150_000. No saved progress gives 0, and so does a clip with no
     * millisecondsRequired.
     */
    private fun getMillisecondsLastPosition(): Long {
        var millisecondsLastPosition: Long = 0
        val lastProgress = currentVideoSeries?.lastProgress
        if (lastProgress != null) {
            millisecondsLastPosition =
                (lastProgress.latestProgressEndPercentage * (currentVideoClip?.millisecondsRequired ?: 0L)).toLong()
        }
        return millisecondsLastPosition
    }

    /**
     * An index outside the list, including -1, throws IndexOutOfBoundsException; getNextClip and
     * getPreviousClip rely on this to end their search.
     */
    private fun getVideoClipAtTocIndex(index: Int): VideoClip? {
        val tocItems = currentVideoSeries?.tocItems
        return tocItems?.get(index)?.section as VideoClip?
    }

    private fun hasVideoPermission(): Boolean {
        // Checks the user's JWT permissions for the "video" content key.
        return JwtPermissions.testViewPermissionForContentKey("video", user)
    }

    /**
     * Picks the first clip to play: by the TOC index argument, by the chapter ourn argument,
     * from the last saved progress, or else the next chapter.
     */
    internal suspend fun populateInitialVideoClip() {
        // A TOC index argument takes priority over a chapter ourn, and either one takes priority
        // over saved progress.
        if (tocIndex > -1) {
            val tocItem = getClipFromTocIndex(tocIndex)
            if (tocItem != null) {
                setTocIndex(tocIndex)
                playVideoClip(tocItem)
            }
        } else if (!chapterOurn.isNullOrEmpty()) {
            val tocItem: VideoClip? = getClipFromChapterOurn(chapterOurn)
            if (tocItem != null) {
                // Stores the clip's position in the TOC, or 0 when the series has no TOC items.
                setTocIndex(videoSeries.value?.tocItems?.let {
                    it.getTocIndexForVideoClip(tocItem)
                } ?: 0)
                playVideoClip(tocItem)
            }
        } else {

            // no toc position was passed in so try to start playing at the last progress position
            val tocItem: VideoClip? = getClipFromLastProgress()
            // With no matching saved progress, playNextChapter is launched in its own coroutine
            // and works from the current lastTocIndex.
            if (tocItem == null) {
                // no last progress position either so start at the beginning
                playNextChapter()
            } else {
                setTocIndex(videoSeries.value?.tocItems?.let {
                    it.getTocIndexForVideoClip(tocItem)
                } ?: 0)
                // The saved-progress path is the only one that always seeks to the last position;
                // the other paths use loadAtLastPosition.
                playVideoClip(tocItem, true)
            }
        }
    }
    //endregion

    //region Public Interface

    fun nextClip(): VideoClip? {
        // Looks ahead one entry without changing lastTocIndex and without skipping unplayable
        // clips.
        return getVideoClipAtTocIndex(uiState.value.lastTocIndex + 1)
    }

    /**
     * Sends the current position to the usage event manager, clamped to [0, duration]. Clamping
     * also records an analytics event: a progress of 95_000 with a duration of 90_000 is sent as
     * 90_000.
     */
    private fun beginOrUpdateUsageEventTime() {
        var currentPositionMilliseconds: Long = uiState.value.progress
        val totalDurationMilliseconds: Long = uiState.value.duration
        val currentSection: Section = currentVideoClip ?: return
        // A clip without a parent identifier is reported, and the series then decorates the
        // section before the usage event is sent.
        if (currentSection.parentIdentifier == null) {
            _context.get()?.let {
                AnalyticsEvent.Builder()
                    .addEventName("sectionMissingParentIdentifier")
                    .addPayload(AnalyticsHelper.createSectionAttributes(currentSection))
                    .build()
                    .recordEvent(it)
            }
            currentVideoSeries?.decorateSection(currentSection)
        }
        var shouldBatch = false
        if (currentPositionMilliseconds > totalDurationMilliseconds) {
            shouldBatch = true
            currentPositionMilliseconds = totalDurationMilliseconds
        }
        if (currentPositionMilliseconds < 0) {
            shouldBatch = true
            currentPositionMilliseconds = 0
        }
        // The analytics payload carries the raw, unclamped progress and duration.
        if (shouldBatch) {
            _context.get()?.let {
                AnalyticsEvent.Builder()
                    .addEventName("usageEventBadVideoProgress")
                    .addPayload(AnalyticsHelper.createSectionAttributes(currentSection))
                    .addAttribute("usageEventVideoProgress", uiState.value.progress)
                    .addAttribute("usageEventVideoLength", uiState.value.duration)
                    .addAttribute("usageEventVideoPlaybackSpeed", uiState.value.playbackSpeed)
                    .build()
                    .recordEvent(it)
            }
        }
        // If no usage event manager was injected, nothing is recorded here, though the analytics
        // events above still are.
        usageEventManager?.beginOrUpdateUsageEventTime(
            currentVideoClip,
            currentPositionMilliseconds,
            totalDurationMilliseconds,
            uiState.value.playbackSpeed,
            currentVideoSeries?.usageEventWorkFormat
        )
    }

    private fun endUsageEventTime() {
        AppLogger.d(
            "4124",
            "usageevents endUsageEventTime()"
        )
        // Closes the usage event for the current clip's referenceId.
        usageEventManager?.endUsageEventTime(
            currentVideoClip?.referenceId,
            null,
            null
        )
    }


    /**
     * Moves forward at least one entry and writes every index it tries into uiState, unplayable
     * ones too. Example: with lastTocIndex 2, entry 3 unplayable and entry 4 playable, it writes 3
     * and then 4 and returns clip 4. Running off the end returns null and leaves lastTocIndex one
     * past the last entry.
     */
    fun getNextClip(): VideoClip? {
        var tempTocIndex: Int = uiState.value.lastTocIndex
        while (true) {
            try {
                // if this one is Unavailable keep on looking for one that is available
                tempTocIndex += 1
                setTocIndex(tempTocIndex)
                val clip = getVideoClipAtTocIndex(tempTocIndex)
                if (clip != null && clip.hasPlayableContent()) {
                    return clip
                }
            } catch (ex: IndexOutOfBoundsException) {
                AppLogger.d(
                    "4124",
                    "Error index out of bounds"
                )
                return null
            }
        }
    }

    /**
     * Starts at lastTocIndex - 1 and walks back past unplayable clips; stepping below 0 sets
     * lastTocIndex to -1, and the lookup then throws, so null is returned.
     */
    fun getPreviousClip(): VideoClip? {
        var tempTocIndex: Int = uiState.value.lastTocIndex - 1
        while (true) {
            try {
                setTocIndex(tempTocIndex)
                val clip: VideoClip? = getVideoClipAtTocIndex(tempTocIndex)
                if (clip != null && clip.hasPlayableContent()) {
                    return clip
                }
                tempTocIndex--
            } catch (ex: IndexOutOfBoundsException) {
                AppLogger.d(
                    "4124",
                    "Error index out of bounds"
                )
                return null
            }
        }
    }

    /**
     * Seek amounts are in milliseconds, 30 seconds by default.
     */
    fun skipForward(seekAmount: Int = 30 * 1000) = viewModelScope.launch {
        isSkipping = true
        mediaHandler.onPlayerEvent(PlayerEvent.SeekForward(seekAmount))
    }

    fun skipBackward(seekAmount: Int = 30 * 1000) = viewModelScope.launch {
        isSkipping = true
        mediaHandler.onPlayerEvent(PlayerEvent.SeekBackward(seekAmount))
    }

    fun getVideoProgress(): Float {
        return getVideoProgress(uiState.value.progress, uiState.value.duration)
    }

    /**
     * Returns the played fraction of the clip, capped at 1.
     */
    fun getVideoProgress(position: Long, duration: Long): Float {
        // A duration of 0 or less gives 0; 120_000 / 90_000 is capped to 1.
        var progress = 0.0f
        if (duration > 0) {
            progress = (position.toFloat()) / (duration.toFloat())
            if (progress > 1) {
                progress = 1f
            }
        }
        return progress
    }

    /**
     * The series decides from the current clip, while getNextClip works from lastTocIndex.
     */
    fun hasNextSection(): Boolean {
        return currentVideoSeries?.hasNextSection(currentVideoClip) ?: false
    }

    fun hasPreviousSection(): Boolean {
        return currentVideoSeries?.hasPreviousSection(currentVideoClip) ?: false
    }

    /**
     * Casting means any non-null cast state.
     */
    fun isCasting(): Boolean {
        return uiState.value.castState != null
    }

    /**
     * Tracking is stopped synchronously. The StopCasting and Stop events are launched on a
     * separate scope, because viewModelScope is already cancelled at this point.
     */
    override fun onCleared() {
        stopTrackingUsage()
        CoroutineScope(dispatcherFacade.mainDispatcher).launch {
            mediaHandler.onPlayerEvent(PlayerEvent.StopCasting)
            mediaHandler.onPlayerEvent(PlayerEvent.Stop)
        }
    }

    fun onClosedCaptionsClick(ccEnabled: Boolean) {
        // The caption flag is stored in the UI state before the toggle is reported.
        _uiState.update { it.copy(isCCActive = ccEnabled) }
        analytics.recordEvent("Toggle Captions", videoSeries.value, mapOf(
            "page" to "video_content",
            "enabled" to ccEnabled
        ))
    }

    fun download() {
        videoSeries.value?.let {
            // Starts a download only when its status is NOT_STARTED, so repeated taps are ignored.
            if(inMemoryDownloads.getDownloadStatus(it) != Downloadable.Status.NOT_STARTED) return

            videoSeries.value?.download()

            analytics.recordEvent("Download Content", videoSeries.value, mapOf(
                "page" to "video_content"
            ))
        }
    }

    fun expandButtonClick(
        deviceOrientation: String,
    ) {
        // updateAndGet returns the toggled state, so only a switch into expanded mode is reported.
        val state = _uiState.updateAndGet { it.copy(isExpanded = !it.isExpanded) }
        if(state.isExpanded) {
            analytics.recordEvent("Toggle Full Screen", null, mapOf(
                "orientation" to deviceOrientation
            ))
        }
    }
    //endregion

    //region Video Controls

    //region State Controls

    fun pause() = viewModelScope.launch {
        // Tracking is stopped before the pause event, so the usage event closes at the last
        // tracked position.
        stopTrackingUsage()
        mediaHandler.onPlayerEvent(PlayerEvent.Pause)
    }

    fun play() = viewModelScope.launch {
        // Tracking starts before the play event; the first update uses the position already in
        // uiState.
        startTrackingUsage()
        mediaHandler.onPlayerEvent(PlayerEvent.Play)
    }

    fun seek(newPosition: Int) = viewModelScope.launch {
        mediaHandler.onPlayerEvent(PlayerEvent.Seek(newPosition))
    }
    //endregion

    //region User Controls
    fun playClipAtTocItemIndex(index: Int) = viewModelScope.launch {
        // The index is written even when no clip is found at it.
        setTocIndex(index)

        val videoClip = getVideoClipAtTocIndex(index)
        if(videoClip != null) {
            playVideoClip(videoClip, false)
        }
    }

    fun playNextChapter() {
        viewModelScope.launch {
            // Bails out when the series reports no next section for the current clip.
            if(!hasNextSection())
                return@launch

            // Loading is turned on before the search; this method does not turn it off.
            setLoading(true)

            val newClip : VideoClip? = getNextClip()

            if(newClip != null) {
                playVideoClip(newClip, false)
            }
        }
    }

    fun playPreviousChapter() {
        viewModelScope.launch {
            if(!hasPreviousSection())
                return@launch

            setLoading(true)
            val newClip : VideoClip? = getPreviousClip()
            if(newClip != null) {
                playVideoClip(newClip, false)
            }
        }
    }
    //endregion

    /**
     * Makes [clip] the current clip and hands it to the player: a downloaded clip is played from
     * its local file unless casting, otherwise its stream url is fetched and added as a media item.
     * Optionally seeks to the last saved position.
     */
    suspend fun playVideoClip(
        clip: VideoClip,
        loadLastPosition: Boolean = loadAtLastPosition,
    ) {
        AppLogger.d("4125", "playVideoClip: $clip")

        // Set first because the streaming branch reads the referenceId through currentVideoClip,
        // and getMillisecondsLastPosition uses this clip.
        currentVideoClipData.value = clip
        // Cleared so that getExtractorFactory builds a new data source factory for this clip's
        // section.
        extractorFactory = null

        // stream the clip unless it is downloaded and not being cast
        if (!clip.isDownloaded || uiState.value.castState != null) {
            // A clip without a referenceId returns here, skipping the title update, the seek and
            // the content_start analytics.
            val referenceId = currentVideoClip?.referenceId ?: return
            val streamUrl = contentRepository.getVideoClipStreamUrl(referenceId)

            if (streamUrl is Success) {
                // currentVideoClip is the same object as clip, so the URL is on the clip before
                // the media item is built from it.
                currentVideoClip?.streamingUrl = streamUrl.invoke()

                val mediaItem = clip.toStreamingMediaItem()
                // a failure to add the item is shown as an error state
                try {
                    mediaHandler.addMediaItem(mediaItem)
                } catch (npe: NullPointerException) {
                    _uiState.update {
                        it.copy(hasError = true)
                    }
                }

            } else if (streamUrl is Fail) {
                // After a failed URL fetch, the error is flagged but the title, seek and analytics
                // below still run.
                _uiState.update {
                    it.copy(
                        hasError = true
                    )
                }
            }
        } else {
            // Downloaded and not casting: the encrypted local file is played through a progressive
            // media source.
            val clipItem = clip.toDownloadMediaItem()
            getExtractorFactory(clip)?.createMediaSource(clipItem)?.let { vc ->
                mediaHandler.setMediaSource(vc)
            }
        }

        _uiState.update {
            it.copy(currentClipTitle = clip.title ?: "")
        }
        if (loadLastPosition) {
            val lastPosition = getMillisecondsLastPosition()
            // The saved position is in milliseconds and is narrowed to Int for the seek event.
            mediaHandler.onPlayerEvent(PlayerEvent.Seek(lastPosition.toInt()))
        }
        sendContentAnalytics("content_start")
    }

    fun replay() = viewModelScope.launch {
        mediaHandler.onPlayerEvent(PlayerEvent.Replay)
    }

    fun playOrPause() = viewModelScope.launch {
        // At or past the end, a tap replays the clip instead of toggling play and pause.
        if(uiState.value.progress >= uiState.value.duration) {
            replay()
        } else {
            mediaHandler.onPlayerEvent(PlayerEvent.PlayPause)
        }
    }
    //endregion

    //region Analytics
    fun recordAddToPlaylist() {
        analytics.recordEvent("Add to Playlist", videoSeries.value, mapOf(
            "page" to "video_content"
        ))
    }

    fun recordPlaybackSpeedAnalytics(playbackSpeed: Float) {
        // currentVideoSeries is the same value as videoSeries.value.
        analytics.recordEvent("Change Playback Speed", currentVideoSeries, mapOf(
            "page" to "video_content",
            "playbackSpeed" to playbackSpeed
        ))
    }

    fun recordSkipShortcut(direction: String) {
        analytics.recordEvent("Trigger Skip Shortcut", null, mapOf(
            "direction" to direction
        ))
    }

    fun recordTOCOpen() {
        // Only recorded once a series has loaded, using its web URL as the page.
        videoSeries.value?.let {
            analytics.recordEvent("Open Table of Contents", videoSeries.value, mapOf(
                "pageUrl" to it.webUrl,
            ))
        }
    }

    fun sendContentAnalytics(startOrEnd: String) {
        // Does nothing until both a series and a clip are set, and also when the weak context is
        // gone.
        if (currentVideoSeries == null || currentVideoClip == null) {
            return
        }
        val currentWork: Work<*, *> = currentVideoSeries!!
        val currentSection : Section = currentVideoClip!!
        val context = _context.get()
        context?.let {
            // startOrEnd is used as the attribute name with the value 1, for example content_start
            // = 1.
            AnalyticsEvent.Builder()
                .addEventName("select_content")
                .addAttribute("content_type", currentSection.format)
                .addAttribute(startOrEnd, 1)
                .addAttribute(
                    "author",
                    currentWork.authors
                )
                .addAttribute(
                    "release_date",
                    currentWork.issuedDate
                )
                .addAttribute("item_id", currentSection.identifier)
                .build()
                .recordFirebaseEvent(it)
        }
    }
    //endregion

    //region Player Listener Callbacks
    fun setCastState(castState: PlayerState?) {
        _uiState.update { it.copy(castState = castState) }
    }

    // Callback to update the state of this view component
    fun setIsPlaying(playing: Boolean) {
        isPlaying.value = playing
    }

    fun setLoading(loading: Boolean) {
        _uiState.update { it.copy(isLoading = loading) }
    }


    fun setPlaybackSpeed(playbackSpeed: Float) {
        // Only acts when the speed changes. The open usage event is ended, the speed is applied,
        // and a new event begins at the new speed, so each event covers one speed. The speed is
        // then saved in the user's preferences.
        if (playbackSpeed != uiState.value.playbackSpeed) {
            viewModelScope.launch {
                endUsageEventTime()
                mediaHandler.onPlayerEvent(PlayerEvent.UpdatePlaybackSpeed(playbackSpeed))
                _uiState.update {
                    it.copy(playbackSpeed = playbackSpeed)
                }
                beginOrUpdateUsageEventTime()

                val sharedPreferences = SharedPreferencesManager.getSharedPreferencesForCurrentUser()!!
                sharedPreferences.edit().putFloat(VideoFragmentBase.PREF_PLAYBACK, playbackSpeed).apply()
            }
        }
    }

    fun setTocIndex(tocIndex: Int) {
        _uiState.update {
            it.copy(lastTocIndex = tocIndex)
        }
    }

    fun setVideoEnded(ended: Boolean) {
        _uiState.update {
            it.copy(hasEnded = ended)
        }
    }

    /**
     * The surface is set on the main dispatcher.
     */
    fun setVideoSurfaceView(surfaceView: SurfaceView?) = viewModelScope.launch(dispatcherFacade.mainDispatcher) {
        mediaHandler.setVideoSurface(surfaceView)
    }


    internal fun setVideoSize(videoSize: VideoSize) {
        _uiState.update {
            it.copy(videoSize = videoSize)
        }
    }
    //endregion

    //region Helpers
    fun startTrackingUsage() {
        // Ignored while tracking is already on, so repeated play calls do not stack runnables.
        if (!isTrackingUsage) {
            beginOrUpdateUsageEventTime()
            isTrackingUsage = true
            // Clears every pending post on this handler before posting, so only one runnable chain
            // runs.
            trackingHandler.removeCallbacksAndMessages(null)
            trackingHandler.postDelayed(usageTrackingRunnable, TRACKING_INTERVAL.toLong())
        }
    }

    fun stopCasting() {
        viewModelScope.launch {
            mediaHandler.onPlayerEvent(PlayerEvent.StopCasting)
        }
    }

    fun stopTrackingUsage() {
        // Ignored when not tracking, so the usage event is ended only once.
        if (isTrackingUsage) {
            AppLogger.d(
                "4124",
                ">>> usageevent: STOP tracking usage"
            )
            endUsageEventTime()
            isTrackingUsage = false
            // Removes the pending runnable, so no further ticks update progress.
            trackingHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Saves progress for the current clip. A progress record built from the current fraction is
     * added to the series, then a copy of the progress map is passed to updateProgress, so later
     * ticks do not change what the repository got. Finally the fraction and the clip's API URL are
     * saved.
     */
    fun saveLastChapterPosition() = viewModelScope.launch {
        if(currentVideoSeries == null || currentVideoClip == null) {
            return@launch
        }
        val currentWork : VideoSeries = currentVideoSeries!!
        val currentSection : VideoClip = currentVideoClip!!
        val progress = getVideoProgress()
        AppLogger.d("4072", "Saving last read chapter " + currentSection.apiUrl + " at position " + progress)
        val userProgress = currentSection.createUserProgressForWork(progress)
        currentWork.progresses.addProgress(userProgress)
        progressRepository.updateProgress(currentWork, progressMap.toMutableMap())
        progressRepository.saveProgress(currentWork, progress, currentSection.apiUrl)
    }
    //endregion



    //region Constants
    companion object {
        /**
         * Milliseconds between usage tracking ticks.
         */
        private const val TRACKING_INTERVAL = 500 // .5 seconds
    }
    //endregion

    val currentVideoSeries: VideoSeries?
        get() = videoSeries.value

}
