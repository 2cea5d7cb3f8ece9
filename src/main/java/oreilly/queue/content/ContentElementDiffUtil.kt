/*
 * Tells DiffUtil when two content elements are the same item and when their contents changed.
 */
package oreilly.queue.content

import androidx.recyclerview.widget.DiffUtil

import oreilly.queue.data.entities.content.ContentElement

class ContentElementDiffUtil : DiffUtil.ItemCallback<ContentElement>() {

    override fun areItemsTheSame(oldItem: ContentElement, newItem: ContentElement): Boolean {
        // Null identifiers never match, even two nulls, so such elements are always replaced
        // rather than updated.
        return if (oldItem.identifier != null && newItem.identifier != null)
            oldItem.identifier == newItem.identifier else false
    }

    override fun areContentsTheSame(oldItem: ContentElement, newItem: ContentElement): Boolean {
        return oldItem == newItem
    }

}
