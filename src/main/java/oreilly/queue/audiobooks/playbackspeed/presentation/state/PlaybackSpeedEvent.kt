/*
 * User actions from the speed sheet: picking a speed along with its float value, and pressing
 * apply.
 */
package oreilly.queue.audiobooks.playbackspeed.presentation.state

import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection

sealed class PlaybackSpeedEvent {
    data class OnPlaybackSelection(val key: PlaybackSelection, val playbackSpeed: Float) :
        PlaybackSpeedEvent()

    object OnApplyClick : PlaybackSpeedEvent()
}
