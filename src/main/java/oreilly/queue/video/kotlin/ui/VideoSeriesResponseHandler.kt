/*
 * Applies the result of loading a video series. On success it publishes the series to the view
 * model and then starts loading the initial clip. On failure it flags an error with the exception
 * message, and other states are ignored.
 */
package oreilly.queue.video.kotlin.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.update
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success

internal class VideoSeriesResponseHandler(
  private val response: Async<VideoSeries>,
  private val viewModel: VideoViewModel,
) {

  suspend fun handle() {
    when (response) {
      is Success -> {
        (viewModel.videoSeries as MutableLiveData<VideoSeries>).setValue(response())
        // Video series is loaded, now load initial video playback
        viewModel.populateInitialVideoClip()
      }

      is Fail -> {
        viewModel._uiState.update { it.copy(hasError = true, errorMessage = response.error.message) }
      }

      else -> {}
    }
  }
}
