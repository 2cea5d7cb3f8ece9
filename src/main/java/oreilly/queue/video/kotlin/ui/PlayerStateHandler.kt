/*
 * Maps one PlayerState event onto the view model: buffering and ready toggle loading, progress and
 * ready merge into the UI state flow, resize, end and cast events go to setters, and seek
 * completion clears the skipping flag and saves the chapter position. A new instance handles each
 * event, so nothing is kept between calls.
 */
package oreilly.queue.video.kotlin.ui

import kotlinx.coroutines.flow.update
import oreilly.queue.logging.AppLogger
import oreilly.queue.video.kotlin.service.PlayerState

internal class PlayerStateHandler(
  private val mediaState: PlayerState,
  private val viewModel: VideoViewModel,
) {

  fun handle() {
    AppLogger.d("4126", "mediaState: $mediaState")
    when (mediaState) {
      is PlayerState.Buffering -> {
        viewModel.setLoading(true)
      }

      is PlayerState.Initial -> AppLogger.d("4126", "Media Handler Initialized")

      is PlayerState.Playing -> {
        viewModel.setLoading(false)
        // Usage tracking changes only when the playing flag actually flips and no seek is running,
        // so repeated Playing events with the same value do nothing beyond clearing loading.
        if (mediaState.isPlaying != viewModel.isPlaying.value) {
          viewModel.setIsPlaying(mediaState.isPlaying)
          if (!viewModel.isSkipping) {
            if (viewModel.isPlaying.value == true) viewModel.startTrackingUsage() else viewModel.stopTrackingUsage()
          }
        }
      }

      is PlayerState.Progress -> {
        viewModel._uiState.update {
          it.copy(
              progress = mediaState.progress,
              bufferedProgress = mediaState.bufferedPercentage,
          )
        }
      }

      is PlayerState.Ready -> {
        viewModel.player.value = mediaState.player
        // Ready clears isLoading and hasEnded in the same update that stores the new duration.
        viewModel._uiState.update {
          it.copy(
              duration = mediaState.duration,
              isLoading = false,
              hasEnded = false,
          )
        }
      }

      is PlayerState.Resize -> viewModel.setVideoSize(mediaState.videoSize)

      is PlayerState.VideoEnded -> viewModel.setVideoEnded(true)

      is PlayerState.SeekEnded -> {
        // Seek has finished, so release the skipping lock
        viewModel.isSkipping = false

        // Whenever a seek to a new playback position or chapter occurs, we will record it
        viewModel.saveLastChapterPosition()
      }

      is PlayerState.CastConnected -> viewModel.setCastState(mediaState)

      is PlayerState.CastConnecting -> viewModel.setCastState(mediaState)

      is PlayerState.CastDisconnected -> viewModel.setCastState(null)

      is PlayerState.CastDisconnecting -> viewModel.setCastState(null)
    }
  }
}
