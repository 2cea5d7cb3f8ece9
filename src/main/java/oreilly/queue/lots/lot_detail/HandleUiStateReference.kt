/*
 * Lets a flow of LiveEventDetailUiState values be collected straight into the bound
 * LiveEventDetailFragment's handleUiState.
 */
package oreilly.queue.lots.lot_detail

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Adapts [LiveEventDetailFragment.handleUiState] to a suspending `(LiveEventDetailUiState) -> Unit` for flow collection
 */
private class HandleUiStateReference(receiver: Any?) :
    AdaptedFunctionReference(2, receiver, LiveEventDetailFragment::class.java, "handleUiState", "handleUiState(Loreilly/queue/lots/lot_detail/LiveEventDetailUiState;)V", 4),
    suspend (LiveEventDetailUiState) -> Unit {
    /**
     * The cast happens per call, so a receiver of the wrong type fails only once a state arrives.
     */
    override suspend fun invoke(state: LiveEventDetailUiState) = (receiver as LiveEventDetailFragment).handleUiState(state)
}
