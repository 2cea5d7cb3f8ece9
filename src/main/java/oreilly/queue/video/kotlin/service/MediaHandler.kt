/*
 * Keeps one media player in use at a time, either a local ExoPlayer or a Cast player, and
 * publishes what happens to it as a single stream of PlayerState values. Player callbacks, Cast
 * session callbacks and PlayerEvent commands all write to that one state flow. A once-per-second
 * coroutine adds progress updates while playback runs. When a Cast session appears or goes away,
 * switchToPlayer moves the media item and position from one player to the other and stops the old
 * one. Callers should call setVideoSurface before Cast switching can happen, because that is where
 * the Cast player gets its listeners.
 */
package oreilly.queue.video.kotlin.service

import android.annotation.SuppressLint
import android.view.SurfaceView
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import oreilly.queue.logging.AppLogger
import oreilly.queue.video.kotlin.service.PlayerEvent.Backward
import oreilly.queue.video.kotlin.service.PlayerEvent.Forward
import oreilly.queue.video.kotlin.service.PlayerEvent.Pause
import oreilly.queue.video.kotlin.service.PlayerEvent.Play
import oreilly.queue.video.kotlin.service.PlayerEvent.PlayPause
import oreilly.queue.video.kotlin.service.PlayerEvent.Replay
import oreilly.queue.video.kotlin.service.PlayerEvent.Seek
import oreilly.queue.video.kotlin.service.PlayerEvent.SeekBackward
import oreilly.queue.video.kotlin.service.PlayerEvent.SeekForward
import oreilly.queue.video.kotlin.service.PlayerEvent.Stop
import oreilly.queue.video.kotlin.service.PlayerEvent.StopCasting
import oreilly.queue.video.kotlin.service.PlayerEvent.UpdatePlaybackSpeed
import oreilly.queue.video.kotlin.service.PlayerEvent.UpdateProgress
import oreilly.queue.video.kotlin.service.PlayerState.Buffering
import oreilly.queue.video.kotlin.service.PlayerState.CastConnected
import oreilly.queue.video.kotlin.service.PlayerState.CastConnecting
import oreilly.queue.video.kotlin.service.PlayerState.CastDisconnected
import oreilly.queue.video.kotlin.service.PlayerState.CastDisconnecting
import oreilly.queue.video.kotlin.service.PlayerState.Initial
import oreilly.queue.video.kotlin.service.PlayerState.Playing
import oreilly.queue.video.kotlin.service.PlayerState.Progress
import oreilly.queue.video.kotlin.service.PlayerState.Ready
import oreilly.queue.video.kotlin.service.PlayerState.Resize
import oreilly.queue.video.kotlin.service.PlayerState.SeekEnded
import oreilly.queue.video.kotlin.service.PlayerState.VideoEnded

/**
 * Holds the player state as a StateFlow and switches playback between ExoPlayer and CastPlayer.
 */
@OptIn(DelicateCoroutinesApi::class)
class MediaHandler @Inject constructor(
    private val exoPlayer: ExoPlayer,
    private val castPlayer: CastPlayer?,
    private var castContext: CastContext? = null
) : Player.Listener {

    /**
     * Only this class writes to the flow. Observers get the read-only view below, which always
     * holds the latest emitted state.
     */
    private val _mediaHandler: MutableStateFlow<PlayerState> = MutableStateFlow(Initial)
    val mediaState: StateFlow<PlayerState> = _mediaHandler.asStateFlow()

    // the player currently in use, ExoPlayer or CastPlayer
    private var currentPlayer: Player = exoPlayer
    /**
     * A single instance is kept so that the add in switchToPlayer and the remove in StopCasting
     * refer to the same listener object.
     */
    private val castSessionManagerListener: CastSessionManagerListener = CastSessionManagerListener()
    /**
     * Holds the running progress loop, so that it can be cancelled before a new loop starts or
     * when playback stops.
     */
    private var job: Job? = null

    /**
     * At this point currentPlayer is still exoPlayer, so only ExoPlayer is listened to here. The
     * Cast player gets this listener later, in setVideoSurface. The empty Job() lets the first
     * cancel() run without a null check.
     */
    init {
        // when the cast player is null, switch to exo player otherwise check for cast connection
        currentPlayer.addListener(this)
        currentPlayer.playWhenReady = true
        job = Job()

        // A Cast player with an open session wins. Otherwise playback starts locally on ExoPlayer.
        val playerToUse = if (castPlayer != null && castPlayer.isCastSessionAvailable) {
            castPlayer
        } else {
            exoPlayer
        }

        // With previousPlayer null, this only sets currentPlayer. Nothing is carried over and
        // nothing is stopped.
        switchToPlayer(
            previousPlayer = null,
            newPlayer = playerToUse
        )
    }

    /**
     * Falls back to the fixed label when there is no context, no current session or no device
     * name.
     */
    private fun getCastDeviceName(): String {
        return castContext?.sessionManager?.currentCastSession?.castDevice?.friendlyName ?: "Cast Device"
    }

    // emits the playback position and the buffered percentage every second
    private suspend fun startProgressUpdate() {
        // The first Progress comes one second after launch, and then one comes every second, for
        // example at 1s, 2s and 3s.
        delay(1000L)
        // This loop never returns normally and ends only when its coroutine is cancelled, so it is
        // run through launchProgressUpdate, whose Job stopProgressUpdate cancels.
        while (true) {
            _mediaHandler.value = Progress(currentPlayer.currentPosition, currentPlayer.bufferedPercentage)
            delay(1000L)
        }
    }

    /**
     * Cancelling first means only one loop runs. Repeated Play events would otherwise start loops
     * side by side that emit the same values.
     */
    private fun launchProgressUpdate() {
        job?.cancel()
        // Runs on the main dispatcher, so the player is read on the main thread.
        job = GlobalScope.launch(Dispatchers.Main) {
            startProgressUpdate()
        }
    }

    /**
     * Emits Playing(false) as well, so stopping the loop always leaves the state showing that
     * playback is not running.
     */
    private fun stopProgressUpdate() {
        job?.cancel()
        _mediaHandler.value = Playing(false)
    }

    private fun switchToPlayer(
        previousPlayer: Player?, // player being replaced, null when there is none
        newPlayer: Player // cast player if connected, otherwise exo player
    ) {

        // Switching to the player already in use does nothing, and in that case the player is not
        // stopped.
        if (previousPlayer == newPlayer) {
            return
        }
        // currentPlayer is set before the handover, so the calls below go to the new player.
        currentPlayer = newPlayer

        if (previousPlayer != null) {

            // Playback is carried over only if the old player was buffering or ready. An idle or
            // ended player just gets stopped.
            if (previousPlayer.playbackState != Player.STATE_IDLE &&
                previousPlayer.playbackState != Player.STATE_ENDED
            ) {

                currentPlayer.playWhenReady = true
                // Only the Cast player is given the media item and start position, and only then
                // is the session listener added. For ExoPlayer, the code seeks within whatever
                // item it already holds.
                if (currentPlayer is CastPlayer) {
                    castContext?.sessionManager?.addSessionManagerListener(
                        castSessionManagerListener, CastSession::class.java
                    )
                    currentPlayer.setMediaItem(previousPlayer.currentMediaItem!!, previousPlayer.currentPosition)
                }
                currentPlayer.seekTo(previousPlayer.currentPosition)

                currentPlayer.prepare()
            }
        }
        // The old player is stopped last, after its media item and position have been read.
        previousPlayer?.stop()
    }

    /**
     * Replaces whatever the current player holds and prepares it. Because of playWhenReady, the
     * new item can start playing as soon as it is ready.
     */
    fun addMediaItem(mediaItem: MediaItem) {
        currentPlayer.setMediaItem(mediaItem)
        currentPlayer.prepare()
    }

    fun addMediaItemList(mediaItemList: MutableList<MediaItem>) {
        currentPlayer.setMediaItems(mediaItemList)
        currentPlayer.prepare()
    }

    /**
     * The progress loop follows the player's playing flag, so it runs only while media is actually
     * playing.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        _mediaHandler.value = Playing(isPlaying)
        if (isPlaying) {
            launchProgressUpdate()
        } else {
            stopProgressUpdate()
        }
    }

    /**
     * Only buffering, ready and ended are mapped to states. The idle state is ignored on purpose,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("SwitchIntDef")
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING ->
                _mediaHandler.value = Buffering(currentPlayer.currentPosition)

            // Carries the duration and the player itself, so observers can bind to whichever
            // player is now in use.
            Player.STATE_READY ->
                _mediaHandler.value = Ready(currentPlayer.duration, currentPlayer)

            Player.STATE_ENDED ->
                _mediaHandler.value = VideoEnded
        }
    }

    // applies a player event to the current player and updates the state
    suspend fun onPlayerEvent(playerEvent: PlayerEvent) {
        when (playerEvent) {
            is PlayPause ->
                if (!currentPlayer.isPlaying) {
                    currentPlayer.play()
                    _mediaHandler.value = Playing(true)
                    launchProgressUpdate()
                } else {
                    currentPlayer.pause()
                    stopProgressUpdate()
                }

            is Play -> {
                currentPlayer.play()
                _mediaHandler.value = Playing(true)
                launchProgressUpdate()
            }

            is Pause -> {
                currentPlayer.pause()
                stopProgressUpdate()
            }

            is Stop -> {
                currentPlayer.stop()
                stopProgressUpdate()
            }

            is StopCasting -> {

                // The session listener is removed before switching, so session callbacks from this
                // point on no longer change the state.
                castContext?.sessionManager?.removeSessionManagerListener(castSessionManagerListener, CastSession::class.java)

                (currentPlayer as? CastPlayer)?.setSessionAvailabilityListener(null)

                // Playback moves back to ExoPlayer at the cast position, and the cast player is stopped.
                switchToPlayer(
                    previousPlayer = currentPlayer,
                    newPlayer = exoPlayer
                )

                // update the UI by passing to state.
                _mediaHandler.value = CastDisconnected
            }

            is UpdateProgress -> {
                // newProgress is a fraction of the duration. For example, 0.25 of 600000 ms seeks
                // to 150000 ms.
                val newPosition = (currentPlayer.duration * playerEvent.newProgress).toLong()
                currentPlayer.seekTo(newPosition)
            }

            is Seek ->
                currentPlayer.seekTo(playerEvent.newProgress.toLong())

            is SeekBackward -> {
                // For example, a position of 30000 ms with a seekAmount of 10000 seeks to 20000
                // ms.
                val newTime = currentPlayer.currentPosition - playerEvent.seekAmount
                currentPlayer.seekTo(newTime)
                _mediaHandler.value = SeekEnded
            }

            is SeekForward -> {
                // For example, a position of 30000 ms with a seekAmount of 10000 seeks to 40000
                // ms.
                val newTime = currentPlayer.currentPosition + playerEvent.seekAmount
                currentPlayer.seekTo(newTime)
                _mediaHandler.value = SeekEnded
            }

            is Replay -> currentPlayer.seekTo(0)
            is Backward -> currentPlayer.seekBack()
            is Forward -> currentPlayer.seekForward()
            is UpdatePlaybackSpeed -> currentPlayer.setPlaybackSpeed(playerEvent.playbackSpeed.toFloat())
            else -> {
                // no action
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        // A zero width or height is never emitted, so the last Resize stays in effect until real
        // dimensions arrive.
        if (videoSize.height == 0 || videoSize.width == 0) {
            AppLogger.d("TACT-4516", "Ignore resizing event to prevent video from squeezing when height/width = 0 . Ex. click on a TOC item")
            return
        }
        _mediaHandler.value = Resize(videoSize)
    }

    // only ExoPlayer accepts a media source
    fun setMediaSource(mediaSource: ProgressiveMediaSource) {
        // When the Cast player is in use, the source is ignored. The explicit cast is needed
        // because currentPlayer is a var and cannot be smart-cast.
        if (currentPlayer is ExoPlayer) {
            (currentPlayer as ExoPlayer).setMediaSource(mediaSource)
            currentPlayer.prepare()
        }
    }

    /**
     * Besides setting the surface, this is the only place where the Cast player gets its
     * availability listener and this class as its player listener.
     */
    fun setVideoSurface(surfaceView: SurfaceView?) {
        currentPlayer.setVideoSurfaceView(surfaceView)
        if (castPlayer != null) {
            castPlayer.setSessionAvailabilityListener(CastSessionAvailabilityListener())
            castPlayer.addListener(this)
        }
    }

    /**
     * Registered only on a non-null castPlayer, so the castPlayer!! below cannot fail.
     */
    private inner class CastSessionAvailabilityListener : SessionAvailabilityListener {
        /**
         * Called when a cast session becomes available to the player.
         */
        override fun onCastSessionAvailable() {
            // Hands the current playback over to the Cast player, then reports the connection with
            // the device name.
            switchToPlayer(
                previousPlayer = currentPlayer,
                newPlayer = castPlayer!!
            )
            _mediaHandler.value = CastConnected(getCastDeviceName())
        }

        /**
         * Called when a cast session becomes unavailable to the player.
         */
        override fun onCastSessionUnavailable() {
            // Moves playback back to ExoPlayer when the session is lost, just as StopCasting does.
            switchToPlayer(
                previousPlayer = currentPlayer,
                newPlayer = exoPlayer
            )
            _mediaHandler.value = CastDisconnected
        }
    }

    /**
     * Turns the Cast session lifecycle into connecting, connected, disconnecting and disconnected
     * states. It is active only between switching to Cast during playback and StopCasting.
     */
    inner class CastSessionManagerListener : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, error: Int) {
            _mediaHandler.value = CastDisconnected
        }

        override fun onSessionEnding(session: CastSession) {
            _mediaHandler.value = CastDisconnecting
        }

        /**
         * A failed resume is reported as a plain disconnect.
         */
        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            onCastApplicationDisconnected()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            _mediaHandler.value = CastConnected(getCastDeviceName())
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            _mediaHandler.value = CastConnecting(getCastDeviceName())
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            _mediaHandler.value = CastDisconnected
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            _mediaHandler.value = CastConnected(getCastDeviceName())
        }

        override fun onSessionStarting(session: CastSession) {
            _mediaHandler.value = CastConnecting(getCastDeviceName())
        }

        /**
         * A suspended session leaves the state unchanged.
         */
        override fun onSessionSuspended(session: CastSession, reason: Int) {
        }

        private fun onCastApplicationDisconnected() {
            _mediaHandler.value = CastDisconnected
        }
    }
}
