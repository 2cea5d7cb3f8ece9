/*
 * Immutable state for the full-screen event info view: a title, optional info text and an optional
 * presenter list.
 */
package oreilly.queue.lots.lot_detail

import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto

data class LiveEventDetailEventInfoFullScreenUiState(
    val title: String,
    val info: String?,
    val instructor: List<LiveEventPresenterDto>?
)
