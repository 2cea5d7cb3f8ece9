/*
 * A process-wide singleton around a MediaBrowserCompat for the audio service. Once connect()
 * succeeds, the callback builds a MediaControllerCompat whose own callback posts playback state
 * and metadata to LiveData. Commands and transportControls only work after that.
 */
package oreilly.queue.audiobooks

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

/**
 * The app's connection to [AudioService]: a media browser that, once connected, holds a media
 * controller and publishes the service's playback state and now playing metadata.
 */
class AudioServiceConnection(context: Context, serviceComponent: ComponentName) {

    /**
     * postValue lets any thread set these, but even the initial values only reach observers once
     * the main thread runs the posted update.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }

    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }

    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }

    /**
     * Reading this before onConnected throws, because mediaController is lateinit.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    private lateinit var mediaController: MediaControllerCompat

    /**
     * This must stay above mediaBrowser, because properties initialize in declaration order and
     * the browser takes this callback when it is built.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, mediaBrowserConnectionCallback, null)

    fun connect() {
        // Only connects while not connected, so repeated calls do nothing once a connection is up.
        if (!mediaBrowser.isConnected) {
            mediaBrowser.connect()
        }
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    fun setPlaybackSpeed(speed: Float) {
        // For example, setPlaybackSpeed(1.5f) sends COMMAND_SET_PLAYBACK_SPEED with 1.5 under
        // KEY_PLAYBACK_SPEED.
        sendCommand(COMMAND_SET_PLAYBACK_SPEED, Bundle().apply { putFloat(KEY_PLAYBACK_SPEED, speed) })
    }

    fun stop() {
        sendCommand(COMMAND_STOP_SERVICE, null)
    }

    /**
     * When disconnected, this returns false and drops the command rather than queuing it.
     */
    private fun sendCommand(command: String, parameters: Bundle?): Boolean =
        if (mediaBrowser.isConnected) {
            mediaController.sendCommand(command, parameters, null)
            true
        } else {
            false
        }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // Each connection builds a new controller from the browser's session token, replacing
            // any earlier one.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            // This is posted after the controller exists, so an observer reacting to true can use
            // transportControls.
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes EMPTY_PLAYBACK_STATE, so observers never get null.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        /**
         * The safe call also turns null metadata into NOTHING_PLAYING.
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A metadata without a media id is the same as nothing playing.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING
                else metadata
            )
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled like a suspension: isConnected goes false while the
            // old controller stays assigned.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        @Volatile
        private var instance: AudioServiceConnection? = null

        /**
         * The first caller's context and component build the only instance; later arguments are
         * ignored.
         */
        fun getInstance(context: Context, serviceComponent: ComponentName) =
            instance ?: synchronized(this) {
                instance ?: AudioServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}

val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
