/*
 * Adds read-only properties to PlaybackStateCompat that extrapolate the live position, name the
 * state for logs, and test the state and action bit mask to decide which transport controls apply.
 */
package oreilly.queue.audiobooks

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

val PlaybackStateCompat.currentPlayBackPosition: Long
    get() {
        if (this.state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDiffMillis = SystemClock.elapsedRealtime() - this.lastPositionUpdateTime
            // Example: position 10000 ms, last update 2000 ms ago, speed 1.5 gives 10000 + 2000 ×
            // 1.5 = 13000.
            return (this.position + timeDiffMillis * this.playbackSpeed).toLong()
        }
        // In any other state the position is frozen, so the stored value is returned as is.
        return this.position
    }

val PlaybackStateCompat.stateName: String
    get() {
        return when (this.state) {
            PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
            PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
            PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
            PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
            PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
            PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
            PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
            PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
            else -> "UNKNOWN_STATE"
        }
    }

val PlaybackStateCompat.isPrepared: Boolean
    get() {
        // Stopped, none, error, fast forwarding and rewinding all count as not prepared.
        return this.state == PlaybackStateCompat.STATE_BUFFERING ||
                this.state == PlaybackStateCompat.STATE_PLAYING ||
                this.state == PlaybackStateCompat.STATE_PAUSED
    }

val PlaybackStateCompat.isPauseEnabled: Boolean
    get() {
        // Pause is offered when the pause bit is set, or when the combined play-pause bit is set
        // and playback is buffering or playing.
        return (this.actions and PlaybackStateCompat.ACTION_PAUSE) != 0L ||
                ((this.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                        (
                                this.state == PlaybackStateCompat.STATE_BUFFERING ||
                                        this.state == PlaybackStateCompat.STATE_PLAYING
                                )
                        )
    }

val PlaybackStateCompat.isPlaying: Boolean
    get() = state == PlaybackStateCompat.STATE_PLAYING

val PlaybackStateCompat.isPlayEnabled: Boolean
    get() {
        // Infix and binds tighter than !=, so each mask is applied before the comparison, matching
        // the parenthesized form above; the play-pause bit counts only while paused.
        return actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                        this.state == PlaybackStateCompat.STATE_PAUSED
                        )
    }

val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() {
        return actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
    }

val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() {
        return actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
    }
