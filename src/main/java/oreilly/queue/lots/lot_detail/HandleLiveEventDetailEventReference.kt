/*
 * Lets a flow of LiveEventDetailEvent values be collected straight into a
 * LiveEventDetailFragment's handleLiveEventDetailEvent, with the fragment held as the bound
 * receiver.
 */
package oreilly.queue.lots.lot_detail

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Adapts [LiveEventDetailFragment.handleLiveEventDetailEvent] to a suspending `(LiveEventDetailEvent) -> Unit` for flow collection
 */
private class HandleLiveEventDetailEventReference(receiver: Any?) :
    AdaptedFunctionReference(2, receiver, LiveEventDetailFragment::class.java, "handleLiveEventDetailEvent", "handleLiveEventDetailEvent(Loreilly/queue/lots/lot_detail/LiveEventDetailEvent;)V", 4),
    suspend (LiveEventDetailEvent) -> Unit {
    /**
     * The receiver is cast on every call, so a receiver of the wrong type fails only when the
     * first event arrives.
     */
    override suspend fun invoke(event: LiveEventDetailEvent) = (receiver as LiveEventDetailFragment).handleLiveEventDetailEvent(event)
}
