/*
 * Names the seven playback speed choices; their names are persisted as strings.
 */
package oreilly.queue.audiobooks.playbackspeed.presentation.model

enum class PlaybackSelection {
    POINT_ZERO_FIVE,
    POINT_ZERO_SEVENTY_FIVE,
    ONE,
    ONE_POINT_TWENTY_FIVE,
    ONE_AND_A_HALF,
    ONE_POINT_SEVENTY_FIVE,
    TWO
}
