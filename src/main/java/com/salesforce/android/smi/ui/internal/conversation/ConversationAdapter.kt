/*
 * Shows paged conversation entries in a RecyclerView and hands view-type choice, view creation and
 * binding to the injected AdapterDelegate. When it is attached to a RecyclerView it also tells the
 * delegate which entries were just inserted and which are on screen. It does this after each
 * insert, each layout change and each time scrolling stops. Entry lookups use peek, so reporting
 * these positions does not make the paging source load more pages.
 */
package com.salesforce.android.smi.ui.internal.conversation

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.view.AdapterDelegate
import java.util.logging.Logger

/**
 * RecyclerView Adapter for conversation messages in chat view.
 */
internal class ConversationAdapter(
    private val adapterDelegate: AdapterDelegate<UIConversationEntry>,
) : PagingDataAdapter<UIConversationEntry, RecyclerView.ViewHolder>(ConversationAdapterComparator) {

    /**
     * Named after the class's fully qualified name from the companion object.
     */
    private val logger = Logger.getLogger(className)

    /**
     * Returns null instead of throwing when the index is at or past itemCount, or when peek fails.
     * Failures are logged as a warning. peek is used rather than getItem so that reading entries
     * for the delegate does not trigger page loads.
     */
    private fun getEntrySafely(index: Int): UIConversationEntry? {
        return if (index < itemCount) {
            try {
                peek(index)
            } catch (e: Exception) {
                logger.warning(
                    "getItem called out of range: ${e.message}",
                )
                null
            }
        } else {
            null
        }
    }

    /**
     * Clamps each end of the range to the last valid index. With 5 items, (3, 9) becomes (3, 4)
     * and yields the entries at 3 and 4, each paired with its adapter position.
     */
    private fun getEntriesInRange(range: Pair<Int, Int>): List<Pair<UIConversationEntry, Int>> {
        val correctedRange = Pair(
            if (range.first < itemCount) range.first else itemCount - 1,
            if (range.second < itemCount) range.second else itemCount - 1,
        )
        // A (0, 0) range is treated separately and yields at most the single first entry.
        return if (correctedRange.first == 0 && correctedRange.second == 0) {
            listOfNotNull(getEntrySafely(0)?.run { Pair(this, 0) })
        } else {
            (correctedRange.first..correctedRange.second).mapNotNull { index ->
                getEntrySafely(index)?.let { entry -> Pair(entry, index) }
            }
        }
    }

    private fun getVisibleEntries(recyclerView: RecyclerView): List<Pair<UIConversationEntry, Int>>? {
        return getVisibleRange(recyclerView)?.let {
            getEntriesInRange(it)
        }
    }

    /**
     * Returns null when the layout manager is not a LinearLayoutManager, so nothing is dispatched
     * for other layouts.
     */
    private fun getVisibleRange(recyclerView: RecyclerView): Pair<Int, Int>? {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return null

        // Fully visible positions are preferred. If none exists (NO_POSITION, -1), the partially
        // visible position is used instead, and then 0.
        val firstVisible = lm.findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 }
            ?: lm.findFirstVisibleItemPosition().takeIf { it >= 0 }
            ?: 0

        val lastVisible = lm.findLastCompletelyVisibleItemPosition().takeIf { it >= 0 }
            ?: lm.findLastVisibleItemPosition().takeIf { it >= 0 }
            ?: 0

        return Pair(firstVisible, lastVisible)
    }

    /**
     * Reports the inserted entries together with the current visible range. For example, start 10
     * with count 3 covers positions 10 to 12.
     */
    private fun dispatchItemsInserted(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        val lastInsertedItem = positionStart + itemCount - 1
        // Skips reports whose start or computed end is negative.
        if (positionStart >= 0 && lastInsertedItem >= 0) {
            getVisibleRange(recyclerView)?.let { visibleRange ->
                adapterDelegate.itemsInserted(
                    getEntriesInRange(range = Pair(positionStart, lastInsertedItem)),
                    visibleRange,
                )
            }
        }
    }

    private fun dispatchVisibleItemsChanged(recyclerView: RecyclerView) {
        getVisibleEntries(recyclerView)?.let { visibleEntries ->
            adapterDelegate.visibleItemsChanged(
                visibleEntries,
            )
        }
    }

    /**
     * getItem may be null for a placeholder, and that null is passed straight to the delegate.
     */
    override fun getItemViewType(position: Int): Int {
        val conversationEntry = getItem(position)
        return adapterDelegate.getItemViewType(conversationEntry)
    }

    /**
     * Every call registers a new data observer, layout listener and scroll listener on the given
     * RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    dispatchItemsInserted(recyclerView, positionStart, itemCount)
                }
            },
        )

        // Re-reports visible entries after any layout pass, for example on a resize or after new
        // items are laid out.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            dispatchVisibleItemsChanged(recyclerView)
        }

        // Scroll listener to update visible items when scrolling stops.
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the idle state triggers a report, so nothing is sent while a fling or
                    // drag is still moving items.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        dispatchVisibleItemsChanged(recyclerView)
                    }
                }
            },
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegate.onBindViewHolder(holder, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegate.onCreateViewHolder(parent, viewType)
    }

    companion object {
        private val className = ConversationAdapter::class.java.name
    }
}
