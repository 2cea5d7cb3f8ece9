/*
 * Holds the chosen timer; it defaults to OFF with -1, the time the fragment sends for OFF.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.state

import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection

data class SleepModeState(
    val key: SleepModeSelection = SleepModeSelection.OFF,
    val time: Long = -1L
)
