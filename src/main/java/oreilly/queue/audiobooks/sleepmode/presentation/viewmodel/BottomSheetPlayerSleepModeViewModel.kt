/*
 * Holds the sleep-mode and playback-speed choices for the player sheet. uiState carries the
 * pending sleep-mode selection and playbackSpeedState the pending speed; each is persisted to its
 * DAO only on an apply event. A speed selection is pushed to the audio service at once as a
 * preview. setNextPlaybackSpeedOnDismiss then reapplies the saved speed, so an unapplied choice is
 * undone when the sheet closes. setAudioBook should be called before the analytics methods, which
 * otherwise report a null audiobook.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

import oreilly.queue.audiobooks.AudioServiceConnection
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection
import oreilly.queue.audiobooks.playbackspeed.presentation.state.PlaybackSpeedEvent
import oreilly.queue.audiobooks.playbackspeed.presentation.state.PlaybackSpeedState
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao
import oreilly.queue.audiobooks.sleepmode.domain.usecase.SleepModeEndChapterFormatterUseCase
import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import oreilly.queue.audiobooks.sleepmode.presentation.state.SleepModeEvent
import oreilly.queue.audiobooks.sleepmode.presentation.state.SleepModeState
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.utils.SingleEvent
import oreilly.queue.utils.UiContent

@HiltViewModel
class BottomSheetPlayerSleepModeViewModel @Inject constructor(
    private val dao: SleepModeDao,
    private val playbackSpeedDao: PlaybackSpeedDao,
    private val audioServiceConnection: AudioServiceConnection,
    private val sleepModeEndChapterFormatterUseCase: SleepModeEndChapterFormatterUseCase,
    private val analytics: AnalyticsFacadePlayerSleepModelViewModel
) : ViewModel() {
    /**
     * Holds the pending sleep-mode key and time, which OnTimeSelection updates and OnApplyClick
     * and the analytics call read.
     */
    val uiState: MutableStateFlow<SleepModeState> = MutableStateFlow(SleepModeState())
    private var currentAudioBook: Audiobook? = null

    val currentPlaybackSpeed: Map<PlaybackSelection, Float>
        get() = playbackSpeedDao.getSelection()
    val currentSleepMode: Map<SleepModeSelection, String>
        get() = dao.getTime()

    val playbackSpeedState = MutableLiveData<PlaybackSpeedState>()
    val speed = MutableLiveData<Float>()
    val isSleepModeOff = SingleEvent<Boolean>()
    init {
        // Starts from the first saved speed, or 1x when nothing is saved.
        speed.value = playbackSpeedDao.getSelection().values.firstOrNull() ?: 1f
        isSleepModeOff.value = dao.isOff()
        playbackSpeedState.value = PlaybackSpeedState()
    }

    /**
     * progressValue is truncated to whole seconds before conversion to ms; duration 60000 with
     * progress 12.7 gives 60000 - 12000 = 48000.
     */
    fun calculateRemainingTime(duration: Long, progressValue: Float): Long =
        duration - (progressValue.toLong() * 1000)

    fun setAudioBook(audiobook: Audiobook) {
        currentAudioBook = audiobook
    }

    fun analyticsTrackPlaybackSpeed() {
        val state : PlaybackSpeedState? = playbackSpeedState.value
        analytics.trackSpeed(currentAudioBook, state?.playbackSpeed ?: 1f)
    }

    fun analyticsTrackSleepMode() {
        analytics.trackSleepMode(currentAudioBook, uiState.value)
    }

    /**
     * Deletes both saved selections, re-reads isOff from the DAO instead of assuming a value, and
     * resets the speed to 1x and the pending speed state.
     */
    fun clear() {
        dao.delete()
        speed.value = 1f
        playbackSpeedDao.delete()
        isSleepModeOff.value = dao.isOff()
        playbackSpeedState.value = PlaybackSpeedState()
    }

    fun setNextPlaybackSpeed() {
        // Applies the pending speed and does nothing if no speed state is set.
        playbackSpeedState.value?.let {
            audioServiceConnection.setPlaybackSpeed(it.playbackSpeed)
        }
    }

    fun setNextPlaybackSpeedOnDismiss() {
        currentPlaybackSpeed.values.firstOrNull()?.let {
            audioServiceConnection.setPlaybackSpeed(it)
        }
    }
    fun configureRemainingTime(ms: Long): UiContent = sleepModeEndChapterFormatterUseCase(
        ms
    )

    fun event(event: PlaybackSpeedEvent) {
        when (event) {
            is PlaybackSpeedEvent.OnApplyClick -> {
                // Saves the pending key and speed and publishes the speed; the audio service
                // already has this speed from the selection event.
                val state = playbackSpeedState.value ?: return
                speed.value = state.playbackSpeed
                playbackSpeedDao.save(state.key, state.playbackSpeed)
            }

            is PlaybackSpeedEvent.OnPlaybackSelection -> {
                // Only the pending state changes here; nothing is saved until OnApplyClick.
                playbackSpeedState.value = playbackSpeedState.value?.copy(
                    key = event.key,
                    playbackSpeed = event.playbackSpeed)
                audioServiceConnection.setPlaybackSpeed(event.playbackSpeed)
            }
        }
    }

    fun event(event: SleepModeEvent) {
        when (event) {
            is SleepModeEvent.OnApplyClick -> {
                isSleepModeOff.value = uiState.value.key == SleepModeSelection.OFF
                // Stores whether the pending key is OFF alongside the key and time, falling back
                // to true if the event holds no value.
                dao.save(uiState.value.key, uiState.value.time, isSleepModeOff.value ?: true)
            }

            is SleepModeEvent.OnTimeSelection -> {
                // Retries until compareAndSet replaces the value read as oldState with a copy
                // carrying the new key and time, so a write that lands between the read and the
                // swap causes another attempt.
                do {
                    val oldState = uiState.value
                } while (!uiState.compareAndSet(
                        oldState, uiState.value.copy(key = event.key, time = event.time)
                    )
                )
            }
        }
    }

}
