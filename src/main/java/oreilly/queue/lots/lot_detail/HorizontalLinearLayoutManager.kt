package oreilly.queue.lots.lot_detail

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager that stays horizontal whatever orientation is requested
 */
class HorizontalLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Any requested orientation, including VERTICAL from XML or callers, is replaced with
     * HORIZONTAL.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(RecyclerView.HORIZONTAL)
    }
}
