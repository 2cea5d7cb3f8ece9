/*
 * Sets a horizontal, non-reversed LinearLayoutManager at construction, so whoever uses this view,
 * from XML or code, only has to supply an adapter.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A single row of labels that scrolls sideways.
 */
class HorizontalLabelRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }
}
