package oreilly.queue.video.kotlin.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import oreilly.queue.video.kotlin.service.PlayerState

/** Collects player state changes and handles each one on the main dispatcher. */
internal class PlayerStateCollector(
  private val scope: CoroutineScope,
  private val viewModel: VideoViewModel,
) {

  fun collect(state: PlayerState) {
    // Each state gets its own coroutine, so handling one event never blocks collection of the
    // next.
    scope.launch(viewModel.dispatcherFacade.mainDispatcher) { PlayerStateHandler(state, viewModel).handle() }
  }
}
