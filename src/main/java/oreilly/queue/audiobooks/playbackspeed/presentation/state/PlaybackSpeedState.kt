/*
 * Holds one selected speed and its float value, defaulting to ONE at 1.0f, like the stored
 * defaults.
 */
package oreilly.queue.audiobooks.playbackspeed.presentation.state

import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.ONE

data class PlaybackSpeedState(
    val key: PlaybackSelection = ONE,
    val playbackSpeed: Float = 1.0f
)
