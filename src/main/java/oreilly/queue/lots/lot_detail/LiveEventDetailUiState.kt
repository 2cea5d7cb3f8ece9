/*
 * Immutable snapshot of the live event detail screen. The defaults describe the first state: no
 * model, app bar expanded, upcoming page showing, not loading and no error.
 */
package oreilly.queue.lots.lot_detail

import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.utils.UiContent

data class LiveEventDetailUiState(
    val listEventDetailDisplayModel: LiveEventDisplayModel? = null,
    val appBarState: LiveEventDetailViewModel.AppBarState = LiveEventDetailViewModel.AppBarState.EXPANDED,
    val isUpcomingShowing: Boolean = true,
    val isRecordingShowing: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: UiContent? = null,
)
