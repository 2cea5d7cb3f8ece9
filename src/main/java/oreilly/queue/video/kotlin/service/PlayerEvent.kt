/*
 * Defines a closed set of event values: cases with no payload are singleton objects, and cases
 * carrying a value are data classes compared by that value.
 */
package oreilly.queue.video.kotlin.service

sealed class PlayerEvent {

    object Stop : PlayerEvent()

    object PlayPause : PlayerEvent()

    object Play : PlayerEvent()

    object Pause : PlayerEvent()

    data class Seek(val newProgress: Int = 0) : PlayerEvent()

    object Forward : PlayerEvent()

    object Backward : PlayerEvent()

    /**
     * Built with no argument, seekAmount is 30000; SeekBackward has the same default.
     */
    data class SeekForward(val seekAmount: Int = 30000) : PlayerEvent()

    data class SeekBackward(val seekAmount: Int = 30000) : PlayerEvent()

    data class UpdateProgress(val newProgress: Float) : PlayerEvent()

    data class UpdatePlaybackSpeed(val playbackSpeed: Float) : PlayerEvent()

    object Replay : PlayerEvent()

    object StopCasting : PlayerEvent()
}
