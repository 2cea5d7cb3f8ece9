/*
 * Turns playback-speed and sleep-mode changes into analytics events. Each method sends one event
 * through OrmAnalytics.recordEvent with the current audiobook, which may be null, and an attribute
 * map. The map's page key comes from the delegated OrmAmplitudeAttributeBase.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.viewmodel

import javax.inject.Inject

import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import oreilly.queue.audiobooks.sleepmode.presentation.state.SleepModeState
import oreilly.queue.data.entities.chaptercollection.Audiobook

class AnalyticsFacadePlayerSleepModelViewModel @Inject constructor(private val analytics: OrmAnalytics):
    OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {

    companion object {
        private const val EVENT_CLICK_AUDIO_PLAYER_SLEEP_MODE = "Sleep Mode Enabled"
        private const val PAGE_NAME = "audio_content"
        private const val ATTR_AUDIO_PLAYER_SLEEP_MODE_TIME = "sleepModeTime"
        private const val SLEEP_MODE = "sleep_mode"
        private const val EVENT_CHANGE_PLAYBACK_SPEED = "Change Playback Speed"
        private const val ANALYTICS_ATTR_PLAYBACK_SPEED = "playbackSpeed"
    }

    /**
     * Records the new speed as a Float, with the page attribute set to the audio-content page
     * name.
     */
    fun trackSpeed(currentAudioBook: Audiobook?, playbackSpeed: Float) {
         analytics.recordEvent(EVENT_CHANGE_PLAYBACK_SPEED, currentAudioBook, mapOf(page to PAGE_NAME, ANALYTICS_ATTR_PLAYBACK_SPEED to playbackSpeed))
    }

    fun trackSleepMode(currentAudioBook: Audiobook?, sleepModeState: SleepModeState) {
         analytics.recordEvent(
             EVENT_CLICK_AUDIO_PLAYER_SLEEP_MODE,
             currentAudioBook,
             mapOf(page to SLEEP_MODE, ATTR_AUDIO_PLAYER_SLEEP_MODE_TIME to
                     when (sleepModeState.key) {
                         SleepModeSelection.OFF -> "off"
                         SleepModeSelection.TBD -> "eoc"
                         else -> sleepModeState.time
                     })
         )
    }
}
