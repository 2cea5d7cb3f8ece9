/*
 * Defines a closed set of state values, so a when over PlayerState can cover every case without an
 * else branch; singleton objects carry nothing, data classes carry their payload.
 */
package oreilly.queue.video.kotlin.service

import androidx.media3.common.Player
import androidx.media3.common.VideoSize

sealed class PlayerState {

    object Initial : PlayerState()

    object CastDisconnecting : PlayerState()

    object CastDisconnected : PlayerState()

    /**
     * Both cast cases use the same deviceName text when no name is passed.
     */
    data class CastConnecting (val deviceName:String = "Connected Device") : PlayerState()

    data class CastConnected (val deviceName:String = "Connected Device") : PlayerState()

    data class Playing(val isPlaying: Boolean) : PlayerState()

    object VideoEnded : PlayerState()

    object SeekEnded : PlayerState()

    data class Progress(val progress: Long,val bufferedPercentage:Int) : PlayerState()

    data class Buffering(val progress: Long) : PlayerState()

    /**
     * Two Ready values are equal only when both duration and player compare equal.
     */
    data class Ready(val duration: Long, val player: Player) : PlayerState()

    data class Resize(val videoSize: VideoSize) : PlayerState()
}
