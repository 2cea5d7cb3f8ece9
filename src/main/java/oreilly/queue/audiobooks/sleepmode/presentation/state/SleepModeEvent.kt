/*
 * User actions sent to the view model: a timer choice with its milliseconds, then apply.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.state

import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection

sealed class SleepModeEvent {
    data class OnTimeSelection(
        val key: SleepModeSelection,
        val time: Long
    ) : SleepModeEvent()

    object OnApplyClick : SleepModeEvent()
}
