/*
 * Contract for storing one playback speed selection and its numeric speed; the companion holds the
 * two preference keys that implementations write.
 */
package oreilly.queue.audiobooks.playbackspeed.domain.dao

import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection

interface PlaybackSpeedDao {

    fun delete()

    fun save(playbackSelection: PlaybackSelection, value: Float)

    fun getSelection(): Map<PlaybackSelection, Float>

    companion object {
        const val PLAYBACK_SPEED_KEY = "playbackSpeedKey"
        const val PLAYBACK_SPEED_VALUE = "playbackSpeedValue"
    }
}
