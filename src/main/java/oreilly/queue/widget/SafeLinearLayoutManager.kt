/*
 * Changes only the layout pass; scrolling and everything else behave as in LinearLayoutManager.
 */
package oreilly.queue.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import oreilly.queue.logging.AppLogger

/**
 * LinearLayoutManager that survives an adapter changed behind the list's back: the
 * inconsistency RecyclerView detects during layout is logged instead of crashing the app.
 */
class SafeLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.e(e)
        }
    }
}
