/*
 * Lets an ItemTouchHelper drag content rows vertically while the enable flag is set, and records
 * every position a move touched. The intended sequence is enableReorder, then the drags, then
 * reading itemsReorderIndex, then clearItemsReorderIndex; disableReorder stops new drags without
 * clearing what was recorded.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for the playlist items, active only in reorder mode. Each move is passed to
 * [itemMoveEvent] and both positions it touched are kept in [itemsReorderIndex] until saved.
 */
class PlaylistDetailReorderItemDragCallback(private val itemMoveEvent: ItemMoveEvent) :
    ItemTouchHelper.Callback() {

    private var isReorderEnabled = false
    /**
     * A linked set keeps positions in the order first touched and drops repeats. For example,
     * moving row 2 to 3 and then 3 to 4 records [2, 3, 4].
     */
    private val reorderIndexes = linkedSetOf<Int>()

    /**
     * Each read returns a new list, so later moves do not change a list the caller already holds.
     */
    val itemsReorderIndex: List<Int>
        get() = reorderIndexes.toList()

    fun enableReorder() {
        isReorderEnabled = true
    }

    fun disableReorder() {
        isReorderEnabled = false
    }

    fun clearItemsReorderIndex() {
        reorderIndexes.clear()
    }

    override fun isLongPressDragEnabled(): Boolean = isReorderEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (isReorderEnabled && viewHolder is PlaylistDetailItemAdapter.ItemViewHolder) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            makeMovementFlags(0, 0)
        }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Refusing a non-item target keeps a dragged row from being dropped onto an empty-state
        // row.
        if (target !is PlaylistDetailItemAdapter.ItemViewHolder) return false
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        reorderIndexes.add(fromPosition)
        reorderIndexes.add(toPosition)
        itemMoveEvent.onItemMove(fromPosition, toPosition)
        // Returning true tells ItemTouchHelper the move was accepted, so dragging continues from
        // the new position.
        return true
    }

    /**
     * Swiping is disabled, so this callback does nothing.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
