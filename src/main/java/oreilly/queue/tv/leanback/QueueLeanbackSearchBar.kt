package oreilly.queue.tv.leanback

import android.content.Context
import android.util.AttributeSet

import androidx.leanback.widget.SearchBar

/**
 * The search bar of the queue_leanback_search_fragment layout: leanback's search bar, with its
 * speech orb, badge and text editor.
 */
class QueueLeanbackSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : SearchBar(context, attrs, defStyleAttr)
