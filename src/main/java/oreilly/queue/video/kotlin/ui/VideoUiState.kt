/*
 * Immutable snapshot of what the video screen shows, which the handlers replace through copy. The
 * defaults describe an idle player at normal speed with no clip, error or cast session.
 */
package oreilly.queue.video.kotlin.ui

import androidx.media3.common.VideoSize
import oreilly.queue.video.kotlin.service.PlayerState

data class VideoUiState(
    val currentClipTitle: String = "",
    val lastTocIndex: Int = -1,
    val videoSize: VideoSize? = null,
    val bufferedProgress: Int = 0,
    val isExpanded: Boolean = false,
    val progress: Long = 0L,
    val duration: Long = 0L,
    val hasError: Boolean = false,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val hasEnded: Boolean = false,
    val isCCActive: Boolean = false,
    val playbackSpeed: Float = 1f,
    val castState: PlayerState? = null,
)
