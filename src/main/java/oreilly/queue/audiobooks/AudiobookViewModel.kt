/*
 * Bridges the player UI and the audio media service: it holds the current audiobook, its chapter
 * clips, active index, position, speed and player state as LiveData for AudiobookFragment.
 * update() either keeps the book the service is already playing or resubscribes to a new one; the
 * subscription callback turns media items into AudioClips and picks the chapter to start. Service
 * playback state and metadata are watched with observeForever and translated by updateState, while
 * a main-thread handler polls the position every 100 ms and saves chapter progress through a
 * throttler; seeks and skips save through a debounce. Analytics are logged on state changes unless
 * a scrub, skip or reattach is under way.
 */
package oreilly.queue.audiobooks

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oreilly.ourns.Ourn
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import oreilly.queue.AudioPlayerState
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao
import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.sources.UserRepositoryV2
import oreilly.queue.logging.AppLogger
import oreilly.queue.messaging.Debounce
import oreilly.queue.messaging.Throttler
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.utils.SingleEvent
import oreilly.queue.utils.toUri

// Fine tuning
private const val POSITION_UPDATE_INTERVAL_MILLIS = 100L
private const val DEFAULT_SKIP_FORWARD_MILLIS = 30_000
private const val DEFAULT_SKIP_BACKWARD_MILLIS = 15_000


/**
 * Connects the audiobook player UI to the audio service.
 */
@HiltViewModel
class AudiobookViewModel @Inject constructor(
  val audioServiceConnection: AudioServiceConnection,
  private val userRepository: UserRepositoryV2,
  private val sleepModeDao: SleepModeDao,
  private val progressRepository: ProgressRepository,
  @ApplicationContext val context: Context
) : ViewModel() {

  /**
   * Main-looper handler that runs the position polling loop; onCleared removes all its callbacks.
   */
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Seek, skip and chapter-jump saves go through the 200 ms Debounce; periodic saves from polling
   * go through the 8000 ms Throttler.
   */
  private val savePositionDebounce = Debounce(200)
  private val savePositionThrottler = Throttler(8000)

  companion object {
    // Speed steps cycled by setNextPlaybackSpeed; index 2, 1.0, is the starting speed.
    private val PLAYBACK_SPEEDS =
      arrayOf(
        0.5f,
        0.75f,
        1.0f,
        1.25f,
        1.5f,
        2.0f
      )
    private val NUM_SPEEDS = PLAYBACK_SPEEDS.size
  }

  /**
   * Chapter index requested by update() for a new audiobook; -1 lets the loaded clips decide where
   * to start.
   */
  var startIndex = -1

  /**
   * Set by pauseOrPlay to whether playback was running before the tap, and passed to playMedia
   * when chapters load so that a paused book is not restarted.
   */
  var userPaused = false

  // audio seeking state
  var isScrubbing = false
  /**
   * While isScrubbing, isSkipping or isAttachingToNewActivity is true, logAmplitudeEventIfNeeded
   * returns early; isSkipping is cleared once the service reports STATE_PLAYING.
   */
  var isSkipping = false

  var isAttachingToNewActivity = false

  /**
   * Last state received from the service; the position poll reads it to extrapolate progress.
   */
  var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE

  private val _playerState = MutableLiveData<AudioPlayerState>(AudioPlayerState.CLOSED)
  val playerState: LiveData<AudioPlayerState> get() = _playerState

  /**
   * One-shot event telling observers whether the chapter changed, emitted after chapter skips
   * through updateStateOnceUsersChangeChapters and playbackStateObserver.
   */
  val state = SingleEvent<PlaybackState>()

  private val _isPlaying = MutableLiveData<Boolean>()
  val isPlaying: LiveData<Boolean> get() = _isPlaying

  val playingSectionDisplayModel = MutableLiveData<NowPlayingMetadata>()

  /**
   * Icon shown before the first service state arrives.
   */
  val playPauseRes = MutableLiveData<Int>().apply {
    postValue(R.drawable.ic_play)
  }

  val mediaPosition = MutableLiveData<Long>().apply { postValue(0L) }

  /**
   * Keeps the polling loop rescheduling itself; set false when the service stops or the view model
   * is cleared.
   */
  private var updatePosition = true

  private val _audioClips = MutableLiveData<List<AudioClip>>()
  val audioClips: LiveData<List<AudioClip>> get() = _audioClips

  private val _activeIndex = MutableLiveData<Int>()
  val activeIndex: LiveData<Int> get() = _activeIndex

  private val _currentPlaybackSpeed = MutableLiveData(PLAYBACK_SPEEDS[2])
  val currentPlaybackSpeed: LiveData<Float> get() = _currentPlaybackSpeed

  private val _currentAudiobook = MutableLiveData<Audiobook?>(null)
  val currentAudiobook: LiveData<Audiobook?> get() = _currentAudiobook
  val startSection = MutableLiveData<AudioClip?>()

  private val _isLoading = MutableLiveData(false)
  val isLoading: LiveData<Boolean> get() = _isLoading

  /**
   * Decides in onChildrenLoaded whether to start a chapter; false when the subscribed book is the
   * one already playing, so reattaching does not restart it.
   */
  private var playWhenLoaded = true

  /**
   * Receives the chapter list for the subscribed audiobook and turns each media item into an
   * AudioClip. When playWhenLoaded is set, the starting chapter is chosen: an explicit startIndex
   * first; without a start section, online takes the last viewed clip or the first, offline the
   * last viewed downloaded clip or the first downloaded one; with a start section, the clip with
   * its ourn.
   */
  private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
    override fun onChildrenLoaded(
      parentId: String,
      children: MutableList<MediaBrowserCompat.MediaItem>
    ) {
      // Convert MediaItem to AudioClip
      val clips = children.map {
        val title = it.description.extras?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
        val downloadStatus = it.description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)
        val ournString = it.description.extras?.getString("oreilly.queue.audiobooks.METADATA_KEY_CHAPTER_OURN")
        val isLastContent = it.description.extras?.getBoolean("KEY_IS_LAST_CONTENT")
        // A missing start time defaults to 0 ms.
        val startMillis = it.description.extras?.getLong("KEY_LAST_CONTENT_START_MILLIS") ?: 0

        AudioClip().apply {
          // Every media item must carry a media id; a null one throws.
          mediaId = it.mediaId!!
          this.title = title.toString()
          browsable = it.isBrowsable
          isLastViewed = isLastContent
          this.startMillis = startMillis
          this.ournString = ournString
          parentIdentifier = Ourn.getRootIdentifierFromOurn(ournString)
          downloaded = downloadStatus != null && downloadStatus == 2L
        }
      }

      _audioClips.value = clips

      if (playWhenLoaded && clips.isNotEmpty()) {
        val playingSection: AudioClip = when {
          // An explicit index from update() wins over saved progress.
          startIndex > -1 -> clips[startIndex]
          startSection.value == null -> {
            val app = QueueApplication.from(context)
            when (app.networkState?.hasConnection()) {
              true -> clips.find { audioClip -> audioClip.isLastViewed == true } ?: clips.first()
              else -> {
                val downloadedClips = clips.filter { audioClip -> audioClip.downloaded }

                // Offline with nothing downloaded, the audiobook is removed from the current
                // activity, which must be a QueueBaseActivity, and nothing is played.
                if (downloadedClips.isEmpty()) {
                  // no chapters to show
                  (app.currentActivity as QueueBaseActivity).removeActiveAudiobook()
                  return
                }
                downloadedClips.find { audioClip -> audioClip.isLastViewed == true } ?: downloadedClips.first()
              }
            }
          }
          else -> {
            getSectionFromLoadedAudioClips()
          }
        }
        playMedia(playingSection, true, userPaused)
        // Loading ends after the chosen chapter is handed to playMedia.
        _isLoading.value = false
      }
    }
  }

  /**
   * Stores each service state and refreshes the UI through updateState. After a chapter skip
   * re-arms hasPlaybackStateUpdated, it emits one PlaybackState whose hasChangedChapter is true
   * when the active queue item id differs from the last emitted one; the first emission never
   * reports a change. Reaching STATE_PLAYING ends loading and skipping.
   */
  private val playbackStateObserver = Observer<PlaybackStateCompat> {
    AppLogger.d("3518", "playbackStateObserver")

    playbackState = it
    // Falls back to NOTHING_PLAYING when the service has sent no metadata yet.
    val metadata = audioServiceConnection.nowPlaying.value ?: NOTHING_PLAYING
    updateState(playbackState, metadata)

    if (!hasPlaybackStateUpdated) {
      hasPlaybackStateUpdated = true

      state.value = PlaybackState(
        currentMediaId = it.activeQueueItemId,
        hasChangedChapter = if (state.value?.currentMediaId == null) {
          false
        } else state.value?.currentMediaId != it.activeQueueItemId
      )
    }

    if (it.state == PlaybackStateCompat.STATE_PLAYING) {
      _isLoading.value = false
      isSkipping = false
    }
  }

  private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
    updateState(playbackState, it)
  }

  private var hasPlaybackStateUpdated = false

  /**
   * Schedules one position check 100 ms ahead and reschedules itself while updatePosition is true,
   * forming a polling loop on the main thread. While playing, the position is extrapolated from
   * the last update: e.g. 60000 ms plus 500 ms elapsed at speed 1.5 gives 60750. A changed value
   * is published and saved through the throttler. Returns whether the post was queued.
   */
  private fun checkPlaybackPosition(): Boolean = handler
    .postDelayed({
      val pbState = playbackState

      val currentPosition = if (pbState.state == PlaybackStateCompat.STATE_PLAYING) {
        val timeDelta = SystemClock.elapsedRealtime() - pbState.lastPositionUpdateTime
        (pbState.position + timeDelta * pbState.playbackSpeed).toLong()
      } else {
        pbState.position
      }

      // update state only if there is a change
      if (mediaPosition.value == null || mediaPosition.value != currentPosition) {
        mediaPosition.postValue(currentPosition)

        // save last pos
        saveLastChapterPositionThrottled(playingSectionDisplayModel.value?.apiUrl)
      }
      if (updatePosition)
        checkPlaybackPosition()
    }, 100)

  /**
   * Fraction of the chapter played, position over duration in milliseconds, e.g. 30000 of 120000
   * gives 0.25.
   */
  internal fun getLastPosition() =
    (mediaPosition.value?.toFloat() ?: 0f) / (playingSectionDisplayModel.value?.duration?.toFloat()
      ?: 0f)

  /**
   * isPlaying defaults to whether the service is playing now. Outside scrubs, skips and reattaches
   * and with an audiobook set, asks the user repository for an event, flagged as an update when
   * the mini player is showing, and records it.
   */
  fun logAmplitudeEventIfNeeded(isPlaying: Boolean = playbackState.state == PlaybackStateCompat.STATE_PLAYING) =
    viewModelScope.launch {
      if (isScrubbing || isSkipping || isAttachingToNewActivity || currentAudiobook.value == null) {
        return@launch
      }

      AppLogger.d("mini6", "AudiobookViewModel.logAmplitudeEventIfNeeded() current state ${_playerState.value}")
      val shouldUpdate = _playerState.value == AudioPlayerState.MINI
      val app = QueueApplication.from(context)
      userRepository?.logAmplitudeEventIfNeeded(isPlaying, shouldUpdate, currentAudiobook.value!!)
        ?.recordAmplitudeEvent(app)
    }

  /**
   * Writes only a positive fraction with a known API URL, so a 0 position or an unknown chapter
   * saves nothing.
   */
  private fun saveLastChapterPosition(apiUrl: String?, position: Float? = null) = viewModelScope.launch {
    val lastPosition = position ?: getLastPosition()
    if (lastPosition > 0f && apiUrl != null) {
      progressRepository.updateLastPositionInChapter(
        lastPosition = lastPosition, apiUrl = apiUrl
      )
    }
  }

  private fun saveLastChapterPositionDebounce(apiUrl: String?, position: Float? = null) = savePositionDebounce.attempt {
    AppLogger.d("4072", "debounce success")
    saveLastChapterPosition(apiUrl, position)
  }

  private fun saveLastChapterPositionThrottled(apiUrl: String?, position: Float? = null) = savePositionThrottler.attempt {
    AppLogger.d("4072", "throttle success")
    saveLastChapterPosition(apiUrl, position)
  }

  /**
   * Publishes the player state first and stops there for CLOSED. If the service's current parent
   * identifier matches this audiobook, playback continues and only a new non-negative startIndex
   * or a start section switches chapter. Otherwise it marks loading, resets speed to 1x,
   * unsubscribes the old book and subscribes the new one, or connects first and lets the fragment
   * subscribe once connected. Position polling and the service observers start at the end.
   */
  fun update(audiobook: Audiobook, section: AudioClip?, startIndex: Int = -1, playerState: AudioPlayerState) {
    updatePlayerState(playerState)

    if (playerState == AudioPlayerState.CLOSED) {
      return
    }

    this.startSection.value = section

    val parentId = audioServiceConnection.nowPlaying.value?.getString("oreilly.queue.audiobooks.METADATA_KEY_PARENT_IDENTIFIER")

    if (audiobook.identifier == parentId) {
      _currentAudiobook.value = audiobook
      // Repeating the current index, or passing -1, leaves the playing chapter alone.
      if (this.startIndex != startIndex && startIndex >= 0) {
        playMedia(startIndex)
      }

      if (startSection.value != null)
        // pauseAllowed is false so selecting the section that is already playing never pauses it.
        playMedia(getSectionFromLoadedAudioClips(), pauseAllowed = false)
    } else {
      // audiobook is new
      _isLoading.value = true
      this.startIndex = startIndex
      // reset playback speed
      resetPlaybackSpeed()

      if (currentAudiobook.value?.identifier != null)
        audioServiceConnection.unsubscribe(
          currentAudiobook.value!!.getOurn().value,
          subscriptionCallback
        )

      _currentAudiobook.value = audiobook

      // check connection
      if (audioServiceConnection.isConnected.value == true) {
        subscribeToAudiobook(audiobook)
      } else {
        audioServiceConnection.connect()
      }
    }

    updatePosition = true
    checkPlaybackPosition()

    audioServiceConnection.playbackState.observeForever(playbackStateObserver)
    audioServiceConnection.nowPlaying.observeForever(mediaMetadataObserver)
  }

  /**
   * Logs analytics for the state being left before publishing the new one.
   */
  fun updatePlayerState(playerState: AudioPlayerState) {
    logAmplitudeEventIfNeeded()
    _playerState.value = playerState
  }

  /**
   * Only a book whose root identifier differs from the service's current parent identifier plays
   * when its chapters arrive. tocItems is cleared before subscribing so the list is rebuilt from
   * the new load.
   */
  fun subscribeToAudiobook(audiobook: Audiobook) {
    val parentId = audioServiceConnection.nowPlaying.value?.getString("oreilly.queue.audiobooks.METADATA_KEY_PARENT_IDENTIFIER")

    // if audiobook is different from media that is playing, play media when it's loaded
    playWhenLoaded = audiobook.getOurn().rootIdentifier != parentId

    // subscribe
    audiobook.tocItems.clear()
    audioServiceConnection.subscribe(
      audiobook.getOurn().value,
      subscriptionCallback
    )
  }

  fun subscribeToAudiobook() {
    currentAudiobook.value?.let { subscribeToAudiobook(it) }
  }

  /**
   * Plays the clip at index and asks to save position 0 for it; an index outside the loaded list,
   * or no list yet, only logs.
   */
  fun playMedia(index: Int) {
    val audioClipForIndex = audioClips.value?.getOrNull(index)
    if (audioClipForIndex != null) {
      playMedia(
        audioClipForIndex, false
      )
      saveLastChapterPositionDebounce(audioClipForIndex.apiUrl, 0f)
    } else AppLogger.d("3614", "Error finding clip by index")
  }

  /**
   * Toggles play/pause when the clip is already loaded in the player, otherwise starts it
   * from its saved start position.
   */
  fun playMedia(audioClip: AudioClip, pauseAllowed: Boolean = true, userPaused: Boolean = false) {
    AppLogger.d("mini1", "playing media ${audioClip.mediaId}")
    setActiveIndex(audioClip.mediaId)

    val nowPlaying = audioServiceConnection.nowPlaying.value
    val transportControls = audioServiceConnection.transportControls

    val pbState = audioServiceConnection.playbackState.value
    // Prepared means buffering, playing or paused; only then can the same media id be toggled
    // instead of restarted.
    val isPrepared = pbState != null && (pbState.state == PlaybackStateCompat.STATE_BUFFERING ||
      pbState.state == PlaybackStateCompat.STATE_PLAYING ||
      pbState.state == PlaybackStateCompat.STATE_PAUSED)
    if (isPrepared && audioClip.mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
      // Buffering or playing with a pause action pauses when pauseAllowed; playing without one
      // also pauses when allowed; an available play action, or play/pause while paused, plays
      // unless userPaused. Anything else only logs a warning.
      audioServiceConnection.playbackState.value?.let { pbState ->
        when {
          (
                    pbState.actions and PlaybackStateCompat.ACTION_PAUSE != 0L ||
                      pbState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L) &&
            (
                        (pbState.state == PlaybackStateCompat.STATE_BUFFERING || pbState.state == PlaybackStateCompat.STATE_PLAYING)
          )
          -> {
            if (pauseAllowed) {
              transportControls.pause()
              logAmplitudeEventIfNeeded(false)
            }
          }
          pbState.state == PlaybackStateCompat.STATE_PLAYING ->
            if (pauseAllowed) {
              transportControls.pause()
              logAmplitudeEventIfNeeded(false)
            }
          pbState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            (pbState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && pbState.state == PlaybackStateCompat.STATE_PAUSED) -> {
            if (!userPaused) {
              transportControls.play()
              logAmplitudeEventIfNeeded(true)
            }
          }
          else -> Log.w(
            "AudiobookViewModel",
            "Playable item clicked but neither play nor pause are enabled!" +
                    " (mediaId=${audioClip.mediaId})"
          )
        }
      }
    } else {
      // Media that is not loaded, or a player not prepared, starts from the clip's saved start
      // millis passed in the extras bundle.
      val bundle = Bundle()
      bundle.putLong("KEY_LAST_CONTENT_START_MILLIS", audioClip.startMillis)
      transportControls.playFromMediaId(audioClip.mediaId, bundle)
    }
  }

  /**
   * Same toggle as playMedia without the pauseAllowed and userPaused guards; when it has to start
   * the media it resumes from the polled position instead of the clip's saved start.
   */
  fun playMediaId(mediaId: String) {
    setActiveIndex(mediaId)

    val nowPlaying = audioServiceConnection.nowPlaying.value
    val transportControls = audioServiceConnection.transportControls

    val pbState = audioServiceConnection.playbackState.value
    val isPrepared = pbState != null && (pbState.state == PlaybackStateCompat.STATE_BUFFERING ||
      pbState.state == PlaybackStateCompat.STATE_PLAYING ||
      pbState.state == PlaybackStateCompat.STATE_PAUSED)
    if (isPrepared && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
      audioServiceConnection.playbackState.value?.let { pbState ->
        when {
          pbState.state == PlaybackStateCompat.STATE_PLAYING ->
            {
              transportControls.pause()
              logAmplitudeEventIfNeeded(false)
            }
          pbState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            (pbState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && pbState.state == PlaybackStateCompat.STATE_PAUSED) -> {
              transportControls.play()
              logAmplitudeEventIfNeeded(true)
            }
          else -> Log.w(
            "3518",
            "Playable item clicked but neither play nor pause are enabled!" +
                    " (mediaId=$mediaId)"
          )
        }
      }
    } else {
      val bundle = Bundle()
      val pos = mediaPosition.value ?: 0L
      bundle.putLong("KEY_LAST_CONTENT_START_MILLIS", pos)
      transportControls.playFromMediaId(mediaId, bundle)
    }
  }

  /**
   * Records whether playback was running before the tap, then toggles the playing section by media
   * id; does nothing without a playing section.
   */
  fun pauseOrPlay() {
    userPaused = isPlaying.value ?: false
    playingSectionDisplayModel.value?.let { playMediaId(it.id) }
  }

  /**
   * Only changes the published flag; no command is sent to the service.
   */
  fun pausePlayer() {
    _isPlaying.value = false
  }

  /**
   * The slider value is in seconds and is cut to whole seconds before converting to milliseconds,
   * e.g. 75.8 becomes 75000.
   */
  fun performSeek(value: Float) {
    audioServiceConnection.transportControls.seekTo(value.toLong() * 1000)
    saveLastChapterPositionDebounce(playingSectionDisplayModel.value?.apiUrl)
  }

  /**
   * Raises isSkipping, re-arms the chapter-change emission and saves progress for the section
   * still held in playingSectionDisplayModel.
   */
  fun playNextChapter() {
    isSkipping = true
    audioServiceConnection.transportControls.skipToNext()
    updateStateOnceUsersChangeChapters()
    saveLastChapterPositionDebounce(playingSectionDisplayModel.value?.apiUrl)
  }

  fun playPreviousChapter() {
    isSkipping = true
    audioServiceConnection.transportControls.skipToPrevious()
    updateStateOnceUsersChangeChapters()
    saveLastChapterPositionDebounce(playingSectionDisplayModel.value?.apiUrl)
  }

  fun resetPlaybackSpeed() {
    _currentPlaybackSpeed.value = 1f
    audioServiceConnection.setPlaybackSpeed(1f)
  }

  /**
   * Cycles forward through PLAYBACK_SPEEDS and wraps, e.g. 2.0 goes to 0.5; an unknown current
   * speed gives indexOf -1, so the next index is 0.
   */
  fun setNextPlaybackSpeed() {
    var nextIndex = PLAYBACK_SPEEDS.indexOf(_currentPlaybackSpeed.value) + 1

    if (nextIndex >= NUM_SPEEDS) {
      nextIndex = 0
    }

    val nextSpeed = PLAYBACK_SPEEDS[nextIndex]

    _currentPlaybackSpeed.value = nextSpeed
    audioServiceConnection.setPlaybackSpeed(nextSpeed)
  }

  /**
   * Publishes the index of the clip with this media id. indexOfFirst yields -1 when no clip
   * matches and that is published too; before clips load nothing changes.
   */
  fun setActiveIndex(mediaId: String?) {
    if (mediaId.isNullOrEmpty()) {
      return
    }

    val index = audioClips.value?.indexOfFirst { it.mediaId == mediaId }
    if (index != null) {
      _activeIndex.value = index
    }
  }

  fun getPlaybackSpeed() : Float {
    return _currentPlaybackSpeed.value ?: 1f
  }

  fun getPlayingAudioClipModel() : AudioClip? {
    val mediaId = playingSectionDisplayModel.value?.id

    return audioClips.value?.firstOrNull { it.mediaId == mediaId }
  }

  /**
   * Finds the loaded clip with the start section's ourn; requires a start section and a matching
   * loaded clip, otherwise the !! throws.
   */
  fun getSectionFromLoadedAudioClips() : AudioClip {
    return _audioClips.value?.firstOrNull { it.ournString == this.startSection.value!!.ournString }!!
  }

  /**
   * Both sleep-mode queries read the DAO on every access.
   */
  val isSleepModeActive: Boolean
    get() = !sleepModeDao.isOff()

  val isSleepModeTbd: Boolean
    get() = sleepModeDao.getTime().containsKey(SleepModeSelection.TBD)

  /**
   * Seeks 15 s back from the polled position, e.g. 100000 ms becomes 85000; skipForward below adds
   * 30 s the same way.
   */
  fun skipBack() {
    isSkipping = true
    val newPosition = mediaPosition.value?.minus(15_000) ?: mediaPosition.value

    if (newPosition != null) {
      audioServiceConnection.transportControls.seekTo(newPosition)
    }

    saveLastChapterPositionDebounce(playingSectionDisplayModel.value?.apiUrl)
  }

  fun skipForward() {
    isSkipping = true
    val newPosition = mediaPosition.value?.plus(30_000) ?: mediaPosition.value

    if (newPosition != null) {
      audioServiceConnection.transportControls.seekTo(newPosition)
    }

    saveLastChapterPositionDebounce(playingSectionDisplayModel.value?.apiUrl)
  }

  /**
   * Only a connected service is stopped and its observers and polling released; the current
   * audiobook is cleared in either case.
   */
  fun stopAudioService() {
    if (audioServiceConnection.isConnected.value == true) {
      AppLogger.i("Stopping audio service")
      audioServiceConnection.stop()

      audioServiceConnection.playbackState.removeObserver(playbackStateObserver)
      audioServiceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
      updatePosition = false
    }

    _currentAudiobook.value = null
    logAmplitudeEventIfNeeded()
  }

  /**
   * Removes the forever observers, which would otherwise keep this view model reachable from the
   * connection, and stops the polling loop.
   */
  override fun onCleared() {
    audioServiceConnection.playbackState.removeObserver(playbackStateObserver)
    audioServiceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
    updatePosition = false
    handler.removeCallbacksAndMessages(null)
    super.onCleared()
  }

  /**
   * Publishes the now playing metadata and the play/pause state derived from the given
   * [PlaybackStateCompat] and [MediaMetadataCompat].
   */
  private fun updateState(playbackState: PlaybackStateCompat, mediaMetadata: MediaMetadataCompat) {
    AppLogger.d("3518", "playback state $playbackState")

    // Only update media item once we have duration available
    if (mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L &&
      mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null &&
      mediaMetadata.getString("oreilly.queue.audiobooks.METADATA_KEY_CHAPTER_OURN") != null
    ) {
      val id = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
      val albumArtUri = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri()
      val title = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()?.toString()
      val subtitle = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()?.toString()
      val duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
      val ournString = mediaMetadata.getString("oreilly.queue.audiobooks.METADATA_KEY_CHAPTER_OURN")
      val ourn = Ourn(ournString)
      // The chapter ourn's API URL, or an empty string when it has none, becomes the key for
      // progress saves.
      playingSectionDisplayModel.postValue(NowPlayingMetadata(id, albumArtUri, title, subtitle, duration, ourn.apiUrl ?: ""))
      setActiveIndex(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
    }
    // ic_pause is shown only for STATE_PLAYING; buffering, paused and every other state show the
    // play icon.
    playPauseRes.postValue(
      if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
        R.drawable.ic_pause
      } else {
        R.drawable.ic_play_audio
      }
    )
    // Set with setValue, unlike the postValue calls above, so this must run on the main thread.
    _isPlaying.value = playbackState.state == PlaybackStateCompat.STATE_PLAYING
  }

  /**
   * Re-arms the one-shot emission in playbackStateObserver and posts a PlaybackState comparing the
   * current active queue item with the last emitted one.
   */
  private fun updateStateOnceUsersChangeChapters() {
    hasPlaybackStateUpdated = false

    val activeQueueItemId = playbackState.activeQueueItemId
    state.postValue(PlaybackState(
      currentMediaId = activeQueueItemId,
      hasChangedChapter = if (state.value?.currentMediaId == null) {
        false
      } else state.value?.currentMediaId != activeQueueItemId
    ))
  }

  /**
   * Display data of the section that is currently playing.
   */
  data class NowPlayingMetadata(
    val id: String,
    val albumArtUri: Uri,
    val title: String?,
    val subtitle: String?,
    val duration: Long,
    val apiUrl: String
  )
}
