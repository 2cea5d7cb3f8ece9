/*
 * Base RecyclerView adapter over a list of ContentElement. It forwards click handling, binding and
 * detail decoration to the default methods of BaseContentElementAdapterInterface, so subclasses
 * inherit that behaviour and can still override any step.
 */
package oreilly.queue.content

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import oreilly.queue.data.entities.content.ContentElement

abstract class BaseContentElementAdapter<T : ContentElementItemHolder>(
    elementsList: List<ContentElement>,
) :
    RecyclerView.Adapter<T>(), BaseContentElementAdapterInterface<T> {
    /**
     * Open so subclasses can replace the backing list. getContentElement indexes it directly, so a
     * position outside the list throws.
     */
    open var elements: List<ContentElement> = elementsList

    override fun getContentElement(position: Int): ContentElement = elements[position]
    override fun listItemClickListener(
        view: View,
        element: ContentElement,
        position: Int,
        holder: T,
    ) {
        super<BaseContentElementAdapterInterface>.listItemClickListener(
            view,
            element,
            position,
            holder
        )
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        super<BaseContentElementAdapterInterface>.onBindViewHolder(holder, position)
    }

    override fun decorateDetailView(context: Context, element: ContentElement, holder: T): Boolean {
        return super<BaseContentElementAdapterInterface>.decorateDetailView(
            context,
            element,
            holder
        )
    }
}
