/*
 * Feeds paged content elements to a RecyclerView, diffing them with one shared
 * ContentElementDiffUtil and binding through the interface's default implementation.
 */
package oreilly.queue.content

import androidx.paging.PagedListAdapter

import oreilly.queue.data.entities.content.ContentElement

internal val CONTENT_ELEMENT_DIFF_UTIL = ContentElementDiffUtil()

abstract class BasePagedListContentElementAdapter :
    PagedListAdapter<ContentElement, ContentElementItemHolder>(CONTENT_ELEMENT_DIFF_UTIL),
    BaseContentElementAdapterInterface<ContentElementItemHolder> {

    override fun onBindViewHolder(holder: ContentElementItemHolder, position: Int) {
        // The qualifier selects the interface's body, since the adapter superclass also declares
        // onBindViewHolder.
        super<BaseContentElementAdapterInterface>.onBindViewHolder(holder, position)
    }

    override fun getContentElement(position: Int): ContentElement? {
        return getItem(position)
    }

}
