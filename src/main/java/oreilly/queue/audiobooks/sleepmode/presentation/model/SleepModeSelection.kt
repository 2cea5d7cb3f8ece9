/*
 * Sleep-timer choices that the bottom sheet maps onto its radio buttons.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.model

enum class SleepModeSelection {
    OFF,
    TBD,
    FIVE_MIN,
    TEN_MIN,
    FIFTEEN_MIN,
    THIRTY_MIN,
    FORTY_FIVE_MIN,
    ONE_HOUR,
}
